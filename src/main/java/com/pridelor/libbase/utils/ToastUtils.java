/*
 * Toasts of the library. The "Safe" variants may be called from any thread: they post to the main
 * looper when called elsewhere.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastSafe(Context context, String message) {
        runOnMain(() -> showLongToast(context, message));
    }

    /**
     * Shows the message for the given milliseconds: a long toast from 2000 ms on, else a short one.
     */
    public static void showToastSafe(Context context, String message, int durationMillis) {
        int duration = durationMillis >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        runOnMain(() -> Toast.makeText(context, message, duration).show());
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
