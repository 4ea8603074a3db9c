/*
 * Provides the compact RAM widget. KEY_WIDGET_RAM_SMALL is saved as true when the first instance
 * is placed and false when the last is removed. onUpdate builds the compact RAM RemoteViews and
 * hands them, with this class, to WidgetUpdater.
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
public class WidgetRamSmall extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_RAM_SMALL", false);
    }

    @Override
    public void onEnabled(Context context) {
        AppPreferences.getInstance().putBoolean("KEY_WIDGET_RAM_SMALL", true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // A single view is built per update and applied by class, not by the passed widget ids.
        RemoteViews widget = WidgetFactory.buildRamCompactWidget(context);

        WidgetUpdater.updateWidget(context, widget, WidgetRamSmall.class);
    }
}
