/*
 * Ids of the data-binding variables of the login layouts.
 */
package com.pridelor.libbase.login;

public class BR {
    public static final int _all = 0;

    public static final int click = 1;

    public static final int clickHandler = 2;

    public static final int viewModel = 3;
}
