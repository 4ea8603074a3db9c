/*
 * Reports ad errors as data events with their code and message.
 */
package com.pridelor.libbase.adlibrary.event;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataReporter;

import java.util.HashMap;

public class EventTracker {

    public static void trackError(String eventId, int code, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", message);
        DataReporter.reportEvent(BaseApplication.getApp(), eventId, params);
    }
}
