/*
 * Provides the CPU home-screen widget. KEY_WIDGET_CPU records whether at least one instance
 * exists: true from onEnabled for the first one placed, false from onDisabled after the last is
 * removed. onUpdate builds the CPU RemoteViews and passes them to WidgetUpdater.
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
 * 小部件提供类，用于提供显示 CPU 信息的小部件。
 */
public class WidgetCpu extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {
        // 禁用小部件时的回调方法，存储状态为不可用
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_CPU", false);
    }

    @Override
    public void onEnabled(Context context) {
        // 启用小部件时的回调方法，存储状态为可用
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_CPU", true);
    }

    /**
     * The update ignores appWidgetIds and targets every instance through the class handed to
     * WidgetUpdater.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 更新小部件的回调方法
        RemoteViews widget = WidgetFactory.buildCpuWidget(context);
        // 使用工具类更新小部件视图
        WidgetUpdater.updateWidget(context, widget, WidgetCpu.class);
    }
}
