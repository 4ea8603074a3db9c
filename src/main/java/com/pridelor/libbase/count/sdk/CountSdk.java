/*
 * Counts the launches of the app: init, run once per process, adds one to the stored count and
 * remembers the first launch time.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.qlog.QLog;

public class CountSdk {

    private static final String SP_NAME = "count_sdk";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch_time";
    private static final CountSdk INSTANCE = new CountSdk();

    /**
     * Kept only in memory, so the count goes up once per process and again in each new process.
     */
    private boolean initialized;

    public static CountSdk getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two threads calling init together still add only one; any later call returns
     * at once without touching storage.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        int count = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        SharedPreferences.Editor editor = preferences.edit().putInt(KEY_LAUNCH_COUNT, count);
        // The time is written only while the key is absent, so it keeps the earliest launch and
        // later launches never overwrite it.
        if (!preferences.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
        QLog.i("CountSdk", "launch count : " + count);
    }
}
