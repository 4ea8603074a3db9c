/*
 * Crash and exception reporting. init installs a handler for uncaught exceptions that asks the
 * configured callback for its log map and extra bytes, reports the crash and then hands it to the
 * previous handler. report sends a caught exception with its stack trace, the app channel and the
 * device id through the HTTP client; before init the exception is only logged.
 */
package com.pridelor.libbase.qlog.crashreport;

import android.content.Context;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;

/**
 * Everything is static, so one configuration serves the whole process: the channel and device id
 * are read when a report is sent, which lets setAppChannel and setDeviceId be called before or
 * after init. Crashes and caught exceptions take the same send path and differ only in the type
 * number, 1 or 2. Every failure inside send is caught and logged, so a report never throws back
 * into its caller or into the crash handler.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";
    private static final String REPORT_PATH = "log/crash/report";
    private static final int TYPE_CRASH = 1;
    private static final int TYPE_EXCEPTION = 2;

    private static boolean initialized;
    /**
     * Null until init; send then skips the callback and sends only the fixed fields.
     */
    private static CrashReportConfig reportConfig;
    private static String appChannel = "";
    private static String deviceId = "";

    public static void init(Context context, CrashReportConfig config) {
        reportConfig = config;
        initialized = true;
        // The handler set before init is kept so each crash still goes on to it after being
        // reported; when none was set, the new handler returns once the send has started.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            send(TYPE_CRASH, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        QLog.i(TAG, "init " + context.getPackageName());
    }

    public static void setAppChannel(Context context, String channel) {
        // Null is stored as an empty string, so send always has a value for the channel field; the
        // context is not used.
        appChannel = channel == null ? "" : channel;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // The warning is logged whether or not init has run; only the send waits for init.
        Log.w(TAG, "report", throwable);
        if (initialized) {
            send(TYPE_EXCEPTION, throwable);
        }
    }

    public static void reportException(Throwable throwable) {
        report(throwable);
    }

    private static void send(int type, Throwable throwable) {
        try {
            // The category is the exception's class name, such as java.lang.IllegalStateException;
            // a null message becomes the text "null" through String.valueOf.
            String category = throwable.getClass().getName();
            String message = String.valueOf(throwable.getMessage());
            O0000OOo request = O000000o_2.O00000o0(REPORT_PATH);
            request.O00000o("type", String.valueOf(type));
            request.O00000o("category", category);
            request.O00000o("message", message);
            request.O00000o("stack", stackTraceOf(throwable));
            request.O00000o("channel", appChannel);
            request.O00000o("deviceId", deviceId);
            // Callback entries are added after the fixed fields, and the level passed to the
            // callback is always "error".
            CrashCallback callback = reportConfig == null ? null : reportConfig.callback;
            if (callback != null) {
                Map<String, String> logMap = callback.getLogMap(type, category, message, "error");
                if (logMap != null) {
                    for (Map.Entry<String, String> entry : logMap.entrySet()) {
                        request.O00000o(entry.getKey(), entry.getValue());
                    }
                }
                byte[] extra = callback.getExtraBytes(type, category, message, "error");
                if (extra != null) {
                    // The extra bytes are decoded as UTF-8 text before being added as one field.
                    request.O00000o("extra", new String(extra, StandardCharsets.UTF_8));
                }
            }
            request.O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
                @Override
                public void onSuccess(EmptyData data) {
                    QLog.i(TAG, "report sent");
                }

                @Override
                public void onError(O0000O0o_2 e) {
                    QLog.i(TAG, "report failed : " + e.getMessage());
                }
            }) {
            });
        } catch (Throwable error) {
            // Any throwable lands here, including one from the callback, so that reporting a crash
            // cannot raise a new one inside the uncaught-exception handler.
            Log.w(TAG, "send failed", error);
        }
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace also writes causes and suppressed exceptions, so the stack field carries
        // the whole chain.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static class CrashReportConfig {

        private CrashCallback callback;

        public void setCallback(CrashCallback callback) {
            this.callback = callback;
        }
    }

    public interface CrashCallback {

        /**
         * eventType receives the exception's message, and level is always "error" when send calls
         * it.
         */
        Map<String, String> getLogMap(int type, String category, String eventType, String level);

        byte[] getExtraBytes(int type, String category, String eventType, String level);
    }
}
