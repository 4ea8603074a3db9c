/*
 * Screen utilities of the bundled utility library: whether the device is a tablet, and the screen
 * size, density and refresh rate as one text.
 */
package com.pridelor.libbase.utilcode.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pridelor.libbase.BaseApplication;

public class ScreenUtils {

    public static boolean isTablet() {
        int layout = BaseApplication.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * For example "1080x2400,440,60.0".
     */
    public static String getScreenInfo() {
        WindowManager windowManager = (WindowManager) BaseApplication.getApp().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels + "," + metrics.densityDpi + "," + display.getRefreshRate();
    }
}
