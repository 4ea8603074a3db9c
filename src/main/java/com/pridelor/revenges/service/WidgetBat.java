/*
 * Provides the battery home-screen widget. onEnabled and onDisabled save KEY_WIDGET_BAT as true
 * when the first instance is placed and false when the last one is removed. onUpdate builds the
 * battery RemoteViews and hands them, with this class, to WidgetUpdater.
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
public class WidgetBat extends AppWidgetProvider {
    @Override
    public void onDisabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_BAT", false);
    }

    @Override
    public void onEnabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_BAT", true);
    }

    /**
     * appWidgetIds is not used; one view is built and applied for this provider class.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 创建配置好的 RemoteViews 对象
        RemoteViews widget = WidgetFactory.buildBatteryWidget(context);

        // 更新小部件视图
        WidgetUpdater.updateWidget(context, widget, WidgetBat.class);
    }
}
