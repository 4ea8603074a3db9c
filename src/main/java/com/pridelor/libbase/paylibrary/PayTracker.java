/*
 * Reports a pay entry that could not open its page.
 */
package com.pridelor.libbase.paylibrary;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataReporter;

import java.util.HashMap;

public class PayTracker {

    public static void report(Object data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", String.valueOf(data));
        DataReporter.reportEvent(BaseApplication.getApp(), "pay_entry_error", params);
    }
}
