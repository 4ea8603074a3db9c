/*
 * Event and page-visit reporting. Events (with optional extra values) are sent through the HTTP
 * client with the DataParams identity; events raised before init are kept and sent by init. Page
 * visits are timed from start (or resume) to end (or pause) and sent as a page event with the
 * seconds spent; reportPageResume and reportPagePause time the whole foreground session.
 */
package com.pridelor.libbase.data;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;

public class DataReporter {

    private static final String TAG = "DataReporter";
    private static final String EVENT_PATH = "data/event/report";
    private static final String EVENT_PAGE = "page_view";
    private static final String EVENT_SESSION = "app_use";

    /**
     * Null until init; while null, reportEvent queues events instead of sending them, and send
     * reads it for every event.
     */
    private static DataParams dataParams;
    /**
     * Each entry holds the event id at index 0 and its extra map, possibly null, at index 1, in
     * the order the events were raised.
     */
    private static final List<Object[]> pendingEvents = new ArrayList<>();
    /**
     * Keyed by page name, so a second start of the same page before its end replaces the first
     * start time.
     */
    private static final Map<String, Long> pageStartTimes = new HashMap<>();
    /**
     * Count of resumed activities; the session starts when it goes from 0 to 1 and ends when it
     * falls back to 0.
     */
    private static int resumedActivities;
    private static long sessionStart;

    public static synchronized void init(Context context, DataParams params) {
        dataParams = params;
        QLog.i(TAG, "init channel : " + params.getChannel());
        // Queued events go out in the order they were raised; the flush runs under the class lock,
        // so a reportEvent on another thread waits until the queue is cleared.
        for (Object[] event : pendingEvents) {
            send((String) event[0], (HashMap<String, Object>) event[1]);
        }
        pendingEvents.clear();
    }

    public static void reportEvent(Context context, String eventId) {
        reportEvent(context, eventId, null);
    }

    /**
     * Synchronized on the class like init, so an event is either queued before the flush or sent
     * after it, never lost between the two.
     */
    public static synchronized void reportEvent(Context context, String eventId, HashMap<String, Object> extra) {
        if (dataParams == null) {
            pendingEvents.add(new Object[]{eventId, extra});
            return;
        }
        send(eventId, extra);
    }

    public static void report(Context context, String eventId) {
        reportEvent(context, eventId, null);
    }

    public static void report(Context context, String eventId, HashMap<String, Object> extra) {
        reportEvent(context, eventId, extra);
    }

    public static synchronized void reportPageStart(Activity activity, String pageName) {
        pageStartTimes.put(pageName, SystemClock.elapsedRealtime());
    }

    public static void reportPageEnd(Activity activity, String pageName) {
        Long start;
        synchronized (DataReporter.class) {
            // remove makes each start report once; an end without a start, or a second end, finds
            // null and sends nothing.
            start = pageStartTimes.remove(pageName);
        }
        if (start == null) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("page", pageName);
        // Whole seconds by integer division: 2500 ms gives 2, and a visit shorter than one second
        // gives 0.
        extra.put("duration", (SystemClock.elapsedRealtime() - start) / 1000);
        reportEvent(activity, EVENT_PAGE, extra);
    }

    public static void onPageResume(Activity activity, String pageName) {
        reportPageStart(activity, pageName);
    }

    public static void onPagePause(Activity activity, String pageName) {
        reportPageEnd(activity, pageName);
    }

    public static synchronized void reportPageResume(Activity activity) {
        // The post-increment compares the old count, so only the first resume of a session sets
        // the start time; later resumes just raise the count.
        if (resumedActivities++ == 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    public static void reportPagePause(Activity activity) {
        long duration;
        synchronized (DataReporter.class) {
            // A pause with no resume returns without going below 0; otherwise the count drops and
            // only the pause that brings it to 0 reports, so two resumes then two pauses send one
            // app_use event.
            if (resumedActivities == 0 || --resumedActivities > 0) {
                return;
            }
            // The duration is taken under the lock, but the event is reported after the lock is
            // released; reportEvent takes the lock again itself.
            duration = (SystemClock.elapsedRealtime() - sessionStart) / 1000;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("duration", duration);
        reportEvent(activity, EVENT_SESSION, extra);
    }

    /**
     * Called only under the class lock and only once dataParams is set. The event id, user id,
     * OAID and channel, plus extra as a Gson JSON string when it is not null, are each passed to
     * O00000o on the object returned for EVENT_PATH.
     */
    private static void send(String eventId, HashMap<String, Object> extra) {
        QLog.i(TAG, "event : " + eventId + (extra == null ? "" : " " + extra));
        O0000OOo request = O000000o_2.O00000o0(EVENT_PATH);
        request.O00000o("eventId", eventId);
        request.O00000o("userId", dataParams.getUserId());
        request.O00000o("oaid", dataParams.getOaid());
        request.O00000o("channel", dataParams.getChannel());
        if (extra != null) {
            request.O00000o("extra", new Gson().toJson(extra));
        }
        // Both outcomes only log, so a failed event is neither retried nor queued again.
        request.O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
                QLog.d(TAG, "sent " + eventId);
            }

            @Override
            public void onError(O0000O0o_2 e) {
                QLog.d(TAG, "send " + eventId + " failed : " + e.getMessage());
            }
        }) {
        });
    }
}
