/*
 * Collects the signals that tell a person from a script: the size and pressure of the touch that
 * agreed to the privacy policy, and how long and how far in-app web pages were read. report sends
 * the touch record; browse records wait until flush, which runs once the SDKs are initialised.
 * Everything goes out as data events.
 */
package com.pridelor.libbase.advp;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdReporter {

    /**
     * Marker of a touch value not measured yet.
     */
    public static final float UNSET = -1.0f;

    private static final AdReporter INSTANCE = new AdReporter();

    private static volatile float touchSize = UNSET;
    private static volatile float touchPressure = UNSET;

    private final List<HashMap<String, Object>> pendingBrowses = new ArrayList<>();
    private boolean flushed;

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the latest touch measured on the privacy dialog.
     */
    public static void report(float size, float pressure) {
        touchSize = size;
        touchPressure = pressure;
    }

    /**
     * Sends the touch record, when a touch was measured.
     */
    public void report() {
        if (touchSize == UNSET && touchPressure == UNSET) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", touchSize);
        params.put("pressure", touchPressure);
        DataReporter.reportEvent(BaseApplication.getApp(), "advp_touch", params);
    }

    public void reportBrowse(long durationMillis, int scrollDistance) {
        addBrowse("advp_browse", durationMillis, scrollDistance);
    }

    public void reportBrowseLimited(long durationMillis, int scrollDistance) {
        addBrowse("advp_browse_limited", durationMillis, scrollDistance);
    }

    private synchronized void addBrowse(String eventId, long durationMillis, int scrollDistance) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", eventId);
        params.put("duration", durationMillis);
        params.put("scroll", scrollDistance);
        if (flushed) {
            send(params);
        } else {
            pendingBrowses.add(params);
        }
    }

    public synchronized void flush() {
        flushed = true;
        for (HashMap<String, Object> params : pendingBrowses) {
            send(params);
        }
        pendingBrowses.clear();
    }

    private void send(HashMap<String, Object> params) {
        String eventId = (String) params.remove("event");
        DataReporter.reportEvent(BaseApplication.getApp(), eventId, params);
    }
}
