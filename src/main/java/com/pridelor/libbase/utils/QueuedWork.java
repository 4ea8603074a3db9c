/*
 * Runs work on the main thread: at once when already there, otherwise posted to the main looper.
 */
package com.pridelor.libbase.utils;

import android.os.Handler;
import android.os.Looper;

public class QueuedWork {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runInMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
