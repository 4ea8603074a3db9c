/*
 * Provides the combined device widget. KEY_WIDGET_MARVEL is saved as true when the first instance
 * is placed and false when the last is removed. Unlike the other providers, onUpdate does not
 * build the combined RemoteViews at once but posts that work to run later.
 */
package com.pridelor.revenges.service;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import com.pridelor.revenges.helper.WidgetFactory;
import com.pridelor.revenges.helper.WidgetUpdater;
import com.pridelor.revenges.prefs.AppPreferences;

/**
 * 这个类表示显示设备综合信息的小部件。
 */
public class WidgetMarvel extends AppWidgetProvider {
    @Override
    public void onDisabled(Context context) {
        // 禁用小部件时的回调方法，存储状态为不可用
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_MARVEL", false);
    }

    @Override
    public void onEnabled(Context context) {
        // 启用小部件时的回调方法，存储状态为可用
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_MARVEL", true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // new Handler() binds to the calling thread's looper, the main thread for provider
        // callbacks, so the view is built after onUpdate returns rather than during it.
        new Handler().post(() -> {
            // 更新小部件的回调方法
            RemoteViews widget = WidgetFactory.buildCombinedWidget(context);
            // 使用工具类更新小部件视图
            WidgetUpdater.updateWidget(context, widget, WidgetMarvel.class);
        });
    }
}
