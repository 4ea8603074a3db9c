/*
 * Stands in for one of the maker's SDK loggers (qcom.common.utils.LogUtil): debug and error lines to logcat.
 */
package qcom.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
