/*
 * Provides the compact battery widget. KEY_WIDGET_BAT_SMALL is saved as true when the first
 * instance is placed and false when the last is removed. onUpdate builds the compact battery
 * RemoteViews and hands them to WidgetUpdater for this class.
 */
package com.pridelor.revenges.service;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.pridelor.revenges.helper.WidgetFactory;
import com.pridelor.revenges.helper.WidgetUpdater;
import com.pridelor.revenges.prefs.AppPreferences;

/**
 * 这个类用于提供显示电池信息的小部件。
 */
public class WidgetBatSmall extends AppWidgetProvider {
    @Override
    public void onDisabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_BAT_SMALL", false);
    }

    @Override
    public void onEnabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_BAT_SMALL", true);
    }

    /**
     * The passed widget ids are ignored; WidgetUpdater receives the provider class instead.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 创建配置好的 RemoteViews 对象
        RemoteViews widget = WidgetFactory.buildBatteryCompactWidget(context);

        // 更新小部件视图
        WidgetUpdater.updateWidget(context, widget, WidgetBatSmall.class);
    }
}
