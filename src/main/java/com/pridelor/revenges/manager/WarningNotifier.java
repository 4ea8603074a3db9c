/*
 * Shows a temperature warning toast when a CPU or battery reading reaches its threshold, with at
 * most one toast per configured interval. showWarning posts all its work to the main looper, so
 * the enable switch, interval, threshold and the shared lastWarningTime are only read and written
 * on the main thread. The getters read AppPreferences on every call, so a changed setting applies
 * to the next reading.
 */
package com.pridelor.revenges.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import core.app.base.util.DisplayUtil;
import library.base.res.DrawableIds;
import library.base.res.LayoutIds;
import library.base.res.StringIds;
import library.base.res.ViewIds;

import com.pridelor.move.theme.ThemeIcon;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.prefs.AppPreferences;

/**
 * 模塊工具：溫度超過閾值時顯示警告消息。
 */
public class WarningNotifier {

    // 上次顯示警告的時間（毫秒）
    private static long lastWarningTime = 0;

    /**
     * 在主線程中檢查閾值並顯示溫度警告。
     *
     * @param temperature 當前的溫度值。
     * @param type 0 表示 CPU，其他表示電池。
     */
    public static void showWarning(final int temperature, final int type) {
        // Posting to the main looper lets callers on any thread use this method, and the toast
        // view is inflated and shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 如果警告功能未啟用，直接返回
                if (!isWarningEnabled()) {
                    return;
                }

                // 檢查是否達到警告間隔時間
                if (System.currentTimeMillis() - lastWarningTime < getWarningInterval()) {
                    return;
                }

                // Any nonzero type selects the battery threshold; with the default of 45, a value
                // of 44 returns below and 45 goes on to show a warning.
                int currentThreshold = type == 0 ? getCpuThreshold() : getBatteryThreshold();

                // 如果當前值小於閾值，直接返回
                if (temperature < currentThreshold) {
                    return;
                }

                // The timestamp moves only once a toast will be shown, so readings dropped by the
                // switch, interval or threshold never restart the quiet period.
                lastWarningTime = System.currentTimeMillis();
                // The view is built from the application context, so no activity needs to be
                // running.
                final Context ctx = BaseApplication.getInstance().getApplicationContext();
                View view = DisplayUtil.inflate(ctx, LayoutIds.warning_toast);

                TextView valueView = (TextView) view.findViewById(ViewIds.warning_value);
                TextView msgView = (TextView) view.findViewById(ViewIds.warning_message);
                TextView unitView = (TextView) view.findViewById(ViewIds.warning_unit);
                ThemeIcon iconView = (ThemeIcon) view.findViewById(ViewIds.warning_icon);

                // Value and unit text are formatted by FormatHelper, while temperature itself was
                // compared with the threshold unformatted.
                valueView.setText(FormatHelper.formatTemperatureValue(temperature));
                unitView.setText(FormatHelper.getTemperatureUnit());

                int resId;
                // The same type test as the threshold choice picks the message and icon, so a
                // battery reading always pairs the battery threshold, text and icon.
                if (type == 0) {
                    msgView.setText(StringIds.cpu_temp_warning);
                    resId = DrawableIds.ic_cpu_warning;
                } else {
                    msgView.setText(StringIds.battery_temp_warning);
                    resId = DrawableIds.ic_battery_warning;
                }
                iconView.setImageResId(resId);

                DisplayUtil.showToast(ctx, view, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 獲取警告對話的時間間隔。
     *
     * @return 警告對話的時間間隔。
     */
    public static int getWarningInterval() {
        // Milliseconds, compared with differences of currentTimeMillis; the default 5 * 60 * 1000
        // = 300000 ms means a reading 200000 ms after the last toast is dropped.
        return AppPreferences.getInstance().getInt("KEY_WARNING_DURATION", 5 * 60 * 1000);
    }

    /**
     * 獲取電池溫度的警告閾值。
     *
     * @return 電池溫度的警告閾值。
     */
    public static int getBatteryThreshold() {
        // Compared with the raw value the caller passes; defaults to 45.
        return AppPreferences.getInstance().getInt("KEY_WARNING_BAT", 45);
    }

    /**
     * 獲取CPU溫度的警告閾值。
     *
     * @return CPU溫度的警告閾值。
     */
    public static int getCpuThreshold() {
        // Same default of 45 as the battery threshold, but stored under its own key.
        return AppPreferences.getInstance().getInt("KEY_WARNING_CPU", 45);
    }

    /**
     * 判斷當時是否啟用警告功能。
     *
     * @return 當時是否啟用警告功能。
     */
    public static boolean isWarningEnabled() {
        // Warnings stay off until this switch is saved as true.
        return AppPreferences.getInstance().getBoolean("KEY_WARNING_SWITCH", false);
    }
}
