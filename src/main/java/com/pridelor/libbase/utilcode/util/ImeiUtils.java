/*
 * Phone utilities of the bundled utility library: the IMEI, "" when the platform does not hand it
 * out (no permission, or Android 10 and later).
 */
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pridelor.libbase.BaseApplication;

public class ImeiUtils {

    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) BaseApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
