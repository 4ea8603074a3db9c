/*
 * The library's logger. Every level writes to Logcat under the given tag (the app's package name
 * when no tag is given); lines are written only after init, which takes the tag default.
 */
package com.pridelor.libbase.qlog;

import android.content.Context;
import android.util.Log;

public class QLog {

    private static String defaultTag = "QLog";
    private static boolean initialized;

    public static void init(Context context) {
        defaultTag = context.getPackageName();
        initialized = true;
    }

    public static void log(String msg) {
        i(defaultTag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String msg) {
        i(defaultTag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (initialized) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (initialized) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (initialized) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (initialized) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (initialized) {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }
}
