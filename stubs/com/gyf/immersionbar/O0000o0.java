/*
 * Stands in for the immersive status-bar library's entry class under its obfuscated name
 * (com.gyf.immersionbar.O0000o0 = ImmersionBar): O000000o(Activity) = with(Activity).
 */
package com.gyf.immersionbar;

import android.app.Activity;

public class O0000o0 extends ImmersionBar {

    private O0000o0(Activity activity) {
        super(activity);
    }

    public static O0000o0 O000000o(Activity activity) {
        return new O0000o0(activity);
    }
}
