/*
 * Build switches of the pay flow: whether a purchase needs a logged-in user, and whether login is
 * asked only after paying.
 */
package com.pridelor.libbase.appbase.utils;

public class AppFlags {

    private static final boolean LOGIN_REQUIRED = false;
    private static final boolean PAY_AFTER_LOGIN = false;

    public static boolean isLoginRequired() {
        return LOGIN_REQUIRED;
    }

    public static boolean isPayAfterLogin() {
        return PAY_AFTER_LOGIN;
    }
}
