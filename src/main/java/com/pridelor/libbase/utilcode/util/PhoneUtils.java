/*
 * Phone facts (from the bundled utility library): whether a SIM card is ready.
 */
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pridelor.libbase.BaseApplication;

public class PhoneUtils {

    public static boolean isSimCardReady() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
