/*
 * Pushes freshly built RemoteViews to each home-screen widget type the user has enabled.
 * refreshWidgets checks one AppPreferences flag per widget provider class and, when it is set,
 * builds the layout through WidgetFactory and passes it to updateWidget.
 */
package com.pridelor.revenges.helper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.WidgetBat;
import com.pridelor.revenges.service.WidgetBatSmall;
import com.pridelor.revenges.service.WidgetCpu;
import com.pridelor.revenges.service.WidgetCpuSmall;
import com.pridelor.revenges.service.WidgetMarvel;
import com.pridelor.revenges.service.WidgetRam;
import com.pridelor.revenges.service.WidgetRamSmall;

public class WidgetUpdater {

    // update enabled widgets
    public static void refreshWidgets(Context ctx) {
        // Each flag defaults to false, so a widget is refreshed only once its key holds true.
        // Views are built before updateWidget, outside its try block, so a failure while building
        // reaches the caller.
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_MARVEL", false)) {
            updateWidget(ctx, WidgetFactory.buildCombinedWidget(ctx), WidgetMarvel.class);
        }
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_CPU", false)) {
            updateWidget(ctx, WidgetFactory.buildCpuWidget(ctx), WidgetCpu.class);
        }
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_RAM", false)) {
            updateWidget(ctx, WidgetFactory.buildRamWidget(ctx), WidgetRam.class);
        }
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_BAT", false)) {
            updateWidget(ctx, WidgetFactory.buildBatteryWidget(ctx), WidgetBat.class);
        }

        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_CPU_SMALL", false)) {
            updateWidget(ctx, WidgetFactory.buildCpuCompactWidget(ctx), WidgetCpuSmall.class);
        }
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_RAM_SMALL", false)) {
            updateWidget(ctx, WidgetFactory.buildRamCompactWidget(ctx), WidgetRamSmall.class);
        }
        if (AppPreferences.getInstance().getBoolean("KEY_WIDGET_BAT_SMALL", false)) {
            updateWidget(ctx, WidgetFactory.buildBatteryCompactWidget(ctx), WidgetBatSmall.class);
        }
    }

    public static void updateWidget(Context ctx, RemoteViews widget, Class<?> cls) {
        // Updating by ComponentName replaces the views of every placed instance of cls; any
        // exception is swallowed, so one failing update does not stop the later ones.
        try {
            AppWidgetManager m = AppWidgetManager.getInstance(ctx);
            ComponentName name = new ComponentName(ctx, cls);
            m.updateAppWidget(name, widget);
        } catch (Exception ex) {
            // if something goes wrong just move on
        }
    }

}
