/*
 * Pairs an EventBusHelper.Type with an optional payload, which the one-argument constructor leaves
 * null.
 */
package com.pridelor.revenges.helper;

public class EventMessage {

    public EventMessage(EventBusHelper.Type type) {
        this(type, null);
    }

    public EventMessage(EventBusHelper.Type type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public EventBusHelper.Type type;
    public Object payload;
}
