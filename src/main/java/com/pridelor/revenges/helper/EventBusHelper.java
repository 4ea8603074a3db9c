/*
 * Names the kinds of EventMessage posted on the default EventBus between screens, presenters and
 * the service.
 */
package com.pridelor.revenges.helper;

public class EventBusHelper {

    public enum Type {
        SYNC_ALL,
        FLOAT_STATUS_TRANS,
        FLOAT_BUTTON_HIDE,
        FLOAT_BUTTON_SHOW,
        FLOAT_DESKTOP_SWITCH,
        FLOAT_DESKTOP_STYLE,
        FLOAT_DESKTOP_TRANS,
        PERMISSION_REQUEST,
        BOOST_COMPLETE,
        BOOST_SCAN,
        CLEAN_ITEM_CHECK,
        GAME_BOOST_ADD,
        GAME_BOOST_REMOVE,
        GAME_BOOST_EDIT_BEGIN,
        GAME_BOOST_EDIT_END
    }
}
