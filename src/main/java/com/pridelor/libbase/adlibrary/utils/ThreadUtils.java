/*
 * Runs work on the main thread.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the task at once when called on the main thread, and otherwise posts it to the main
 * looper's queue to run later.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
