/*
 * Data-binding variable ids of this library's layouts (the BR of the library).
 */
package com.pridelor.libbase;

public final class BindingIds {

    public static final int _all = 0;

    public static final int click = 1;

    public static final int vm = 2;
}
