/*
 * Reports the answer to a runtime permission request that included the phone-state permission.
 */
package com.pridelor.libbase.utils;

import android.Manifest;
import android.app.Activity;

import com.pridelor.libbase.data.DataReporter;

import java.util.HashMap;

public class PhoneStatePermissionEventUtil {

    /**
     * Sends one pa_phone_state event, granted "1" or "0" plus the activity's simple class name,
     * when the request included READ_PHONE_STATE; otherwise nothing is reported.
     */
    public static void phoneStatePermissionEvent(String[] permissions, boolean granted, Activity activity) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("granted", granted ? "1" : "0");
                params.put("page", activity.getClass().getSimpleName());
                DataReporter.reportEvent(activity, "pa_phone_state", params);
                // Stops at the first match, so a permission listed twice is reported once.
                return;
            }
        }
    }
}
