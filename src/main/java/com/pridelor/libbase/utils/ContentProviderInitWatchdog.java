/*
 * Watches the delayed content-provider install: if markInitialized is not called within the
 * deadline given to start, the main thread's stack is logged and a timeout is reported.
 */
package com.pridelor.libbase.utils;

import android.os.Looper;

import com.pridelor.libbase.error.SdkInitTimeOutException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ContentProviderInitWatchdog {

    /**
     * One daemon thread runs every timeout check, so a pending check does not keep the process
     * alive.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ContentProviderInitWatchdog");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Volatile because the scheduler thread reads it while markInitialized writes it on the
     * caller's thread.
     */
    private static volatile boolean initialized = false;
    private static ScheduledFuture<?> timeoutTask;

    /**
     * Only arms a check when no task is stored; repeated calls return early, and only after
     * markInitialized clears the task can start arm a new one.
     */
    public static synchronized void start(long timeoutMillis) {
        if (timeoutTask != null) {
            return;
        }
        initialized = false;
        timeoutTask = scheduler.schedule(() -> {
            // The flag is read again when the delay runs out, so a markInitialized that comes
            // after the task has begun still stops the report.
            if (!initialized) {
                onTimeout();
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized void markInitialized() {
        initialized = true;
        if (timeoutTask != null) {
            // cancel(true) stops a check that has not run yet; the flag set above covers one that
            // is already running.
            timeoutTask.cancel(true);
            timeoutTask = null;
        }
    }

    private static void onTimeout() {
        // Logs the main thread's stack one frame per line, showing where it was when the deadline
        // passed.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            QLog.log("MainThreadStack", element.toString());
        }
        CrashReporter.report(new SdkInitTimeOutException("ContentProviderInitWatchdog timeout"));
    }
}
