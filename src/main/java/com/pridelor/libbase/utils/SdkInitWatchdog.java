/*
 * Watches for an initialization that must finish within a deadline. start schedules a one-shot
 * check on a single background thread, and markInitialized sets a volatile flag and cancels that
 * check. If the check runs while the flag is still false, onTimeout logs each frame of the main
 * thread's stack and reports a timeout exception to the crash reporter.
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

public class SdkInitWatchdog {
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private static volatile boolean initialized = false;

    private static ScheduledFuture<?> timeoutTask;

    public static void start(long timeoutMillis) {
        // After the first call, any later start is ignored until markInitialized clears the task,
        // so the first deadline wins.
        if (timeoutTask != null) return;
        timeoutTask = scheduler.schedule(() -> {
            if (!initialized) {
                onTimeout();
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public static void markInitialized() {
        initialized = true;
        if (timeoutTask != null) {
            timeoutTask.cancel(true);
            timeoutTask = null;
        }
    }

    private static void onTimeout() {
        //step1: 打印主线程堆栈
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stack = mainThread.getStackTrace();
        for (StackTraceElement element : stack) {
            QLog.log("MainThreadStack", element.toString());
        }

        //step2：上报错误
        CrashReporter.report(new SdkInitTimeOutException("SdkInitWatchdog 初始化超时"));
    }
}
