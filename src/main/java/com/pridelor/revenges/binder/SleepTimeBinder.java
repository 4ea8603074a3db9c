/*
 * Builds a detail panel with sleep-time rows above the power-save options, fills in the same fixed
 * summary values PowerSaveBinder shows, and lets the user edit the sleep begin and end times. Both
 * times are minutes from midnight read through PowerSaverHelper. A row click opens a
 * TimePickerFragment seeded with that time split into hour and minute. The picked time is stored
 * back as minutes in AppPreferences, the row text is redrawn, and PowerSaverManager is asked for a
 * display update.
 */
package com.pridelor.revenges.binder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import core.app.res.LayoutIds;
import core.app.res.StringIds;
import core.app.res.ViewIds;
import core.app.base.util.DisplayUtil;

import com.pridelor.revenges.fragment.TimePickerFragment;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.helper.PowerSaverHelper;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.model.MarvelModel;
import com.pridelor.revenges.prefs.AppPreferences;

import androidx.fragment.app.FragmentActivity;

/**
 * Sleep time settings
 */

public class SleepTimeBinder extends MarvelItemPresenter {
    /**
     * One listener serves both rows; onTimeClick tells them apart by view id, and a click from any
     * other view does nothing.
     */
    private View.OnClickListener clickListener = v -> onTimeClick(v);

    private void onTimeClick(View v) {
        AppPreferences pref = AppPreferences.getInstance();
        TimePickerFragment timePickerFragment = null;
        // The stored minutes are split into hour and minute. For example, 1410 gives hour 1410 /
        // 60 = 23 and minute 1410 − 23 × 60 = 30.
        if (v.getId() == ViewIds.sleepBeginRow) {
            int sleepBegin = PowerSaverHelper.getSleepBegin();
            int hour = sleepBegin / 60;
            timePickerFragment = new TimePickerFragment();
            Bundle bundle = new Bundle();
            // The picker receives its starting time through the time_hour and time_minute bundle
            // keys.
            bundle.putInt("time_hour", hour);
            bundle.putInt("time_minute", sleepBegin - (hour * 60));
            timePickerFragment.setArguments(bundle);
            // The picked time is saved as the begin time, and the preferences instance from this
            // click is reused.
            timePickerFragment.setListener((hourOfDay, minute) -> saveStartTime(pref, hourOfDay, minute));
            // The cast needs the view's context to be a FragmentActivity so that its support
            // fragment manager can host the picker.
            timePickerFragment.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "StartTimePicker");
        } else if (v.getId() == ViewIds.sleepEndRow) {
            int sleepEnd = PowerSaverHelper.getSleepEnd();
            int hour = sleepEnd / 60;
            timePickerFragment = new TimePickerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("time_hour", hour);
            bundle.putInt("time_minute", sleepEnd - (hour * 60));
            timePickerFragment.setArguments(bundle);
            // The picked time is saved as the end time, under its own preference key.
            timePickerFragment.setListener((hourOfDay, minute) -> saveEndTime(pref, hourOfDay, minute));
            timePickerFragment.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "EndTimePicker");
        }
    }

    private void saveStartTime(AppPreferences pref, int hourOfDay, int minute) {
        // Stored as minutes since midnight. For example, 23:30 becomes 23 × 60 + 30 = 1410, the
        // same form that onTimeClick splits apart.
        pref.putInt("MODE_SLEEP_BEGIN", (hourOfDay * 60) + minute);
        // The text is read back through PowerSaverHelper rather than formatted from the picked
        // hour and minute.
        viewFinder.find(ViewIds.sleepBeginText).text(FormatHelper.formatClock(PowerSaverHelper.getSleepBegin()));
        PowerSaverManager.getInstance().requestDisplayUpdate();
    }

    private void saveEndTime(AppPreferences pref, int hourOfDay, int minute) {
        // Stored like the begin time, as hour × 60 + minute, under MODE_SLEEP_END.
        pref.putInt("MODE_SLEEP_END", (hourOfDay * 60) + minute);
        viewFinder.find(ViewIds.sleepEndText).text(FormatHelper.formatClock(PowerSaverHelper.getSleepEnd()));
        PowerSaverManager.getInstance().requestDisplayUpdate();
    }

    @Override
    protected void bindModel(MarvelModel model) {
        ViewGroup panel = (ViewGroup) view.findViewById(ViewIds.detailPanel);
        // Clearing first stops a rebind from duplicating rows. The sleep-time layout is added
        // before the power-save layout.
        panel.removeAllViews();
        panel.addView(DisplayUtil.inflateInto(panel, LayoutIds.sleepTimeOptions));
        panel.addView(DisplayUtil.inflateInto(panel, LayoutIds.powerSaveOptions));

        // These ids come from the power-save layout added just above.
        viewFinder.find(ViewIds.wifiStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.bluetoothStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.dataStatus).textRes(StringIds.stateOff);

        viewFinder.find(ViewIds.brightnessValue).text("20%");

        viewFinder.find(ViewIds.screenTimeoutValue).text("15s");

        viewFinder.find(ViewIds.syncStatus).textRes(StringIds.stateOff);


        // Sleep begin and end time
        viewFinder.find(ViewIds.sleepBeginText).text(FormatHelper.formatClock(PowerSaverHelper.getSleepBegin()));

        viewFinder.find(ViewIds.sleepEndText).text(FormatHelper.formatClock(PowerSaverHelper.getSleepEnd()));

        // Both rows share the same listener, which picks the begin or end time by view id.
        viewFinder.find(ViewIds.sleepBeginRow).clicked(clickListener);
        viewFinder.find(ViewIds.sleepEndRow).clicked(clickListener);

    }
}
