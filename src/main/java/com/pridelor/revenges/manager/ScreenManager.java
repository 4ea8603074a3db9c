/*
 * Computes and caches the display size, DPI and diagonal in inches for one shared instance.
 * setActivity must run before any getter, because updateMetrics reads that activity's window
 * manager. The first getter fills every field, and later calls return the cached values because
 * width is no longer zero.
 */
package com.pridelor.revenges.manager;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class ScreenManager {

    private int width = 0;
    private int height = 0;
    private String diagonalInches;
    private WindowManager windowManager;

    private static class ScreenHolder {
        private static ScreenManager instance = new ScreenManager();
    }

    public static ScreenManager getInstance() {
        return ScreenHolder.instance;
    }

    private ScreenManager() {

    }

    private int xDpi = 0;
    private int yDpi = 0;

    private void updateMetrics() {
        // A nonzero width marks the metrics as computed; if the display reports width 0,
        // everything is recomputed on each call.
        if (width != 0) {
            return;
        }

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        xDpi    = (int)metrics.xdpi;
        yDpi    = (int)metrics.ydpi;
        width   = metrics.widthPixels;
        height  = metrics.heightPixels;

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                width = (Integer)mGetRawW.invoke(display);
                height = (Integer)mGetRawH.invoke(display);
            } catch (Exception e) {
            }
        }

        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                getRealSize.invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception e) {
            }
        }

        // The diagonal comes from the width and height in inches, e.g. 1080 by 1920 pixels at 480
        // dpi give 2.25 and 4.0 inches and a diagonal of about 4.59.
        double x = Math.pow(width / metrics.xdpi, 2.0);
        double y = Math.pow(height / metrics.ydpi, 2.0);
        double d = Math.sqrt(x + y);

        // "#.00" always shows two decimals and drops a leading zero below one, so 0.5 becomes
        // ".50".
        this.diagonalInches =  new DecimalFormat("#.00").format(d);
    }

    public int getHeight() {
        updateMetrics();
        return height;
    }

    public int getWidth() {
        updateMetrics();
        return width;
    }

    public String getDiagonalInches() {
        updateMetrics();
        return diagonalInches;
    }

    public int getXDpi() {
        updateMetrics();
        return xDpi;
    }

    public int getYDpi() {
        updateMetrics();
        return yDpi;
    }

    public void setActivity(Activity activity) {
        windowManager = activity.getWindowManager();
    }
}
