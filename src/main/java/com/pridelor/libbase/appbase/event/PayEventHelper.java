/*
 * Records that a purchase had to go through login first, with the screen it started from.
 */
package com.pridelor.libbase.appbase.event;

import android.app.Activity;

import com.pridelor.libbase.data.DataReporter;

import java.util.HashMap;

public class PayEventHelper {

    public static void recordPayEvent(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", activity.getClass().getSimpleName());
        DataReporter.reportEvent(activity, "pay_to_login", params);
    }
}
