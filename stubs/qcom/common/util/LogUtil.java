/*
 * Stands in for one of the maker's SDK loggers (qcom.common.util.LogUtil): one debug line to logcat.
 */
package qcom.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
