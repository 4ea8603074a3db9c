/*
 * Provides the RAM home-screen widget. KEY_WIDGET_RAM is saved as true when the first instance is
 * placed and false once the last one is removed. onUpdate builds the RAM RemoteViews and passes
 * them with this class to WidgetUpdater.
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
 * 这是一个提供显示RAM信息的控件的类。
 */
public class WidgetRam extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_RAM", false);
    }

    @Override
    public void onEnabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_RAM", true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // Built once per update; the passed widget ids are not consulted.
        RemoteViews widget = WidgetFactory.buildRamWidget(context);

        WidgetUpdater.updateWidget(context, widget, WidgetRam.class);
    }
}
