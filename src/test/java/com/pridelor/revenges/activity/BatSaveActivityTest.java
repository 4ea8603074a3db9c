/*
 * Drives BatSaveActivity, the power-saver screen, in Robolectric. Before each test, setup seeds a
 * sticky battery broadcast at 80 of 100 while discharging, grants this app the write-settings
 * app-op and sets the screen-off timeout to 120000 ms. It then builds the activity and runs 500 ms
 * so the mode list is bound. Tests find list items by their title, click rows and dialog buttons,
 * and read the results back from PowerSaverManager, AppPreferences and Settings.System. The @After
 * step puts the shared manager back to disabled in long-life mode, so later tests start from the
 * same state.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.prefs.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 2400dp height lets the RecyclerView lay out all four mode items at once. ToolHost.item can
 * only find rows that exist as RecyclerView children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BatSaveActivityTest {

    private ActivityController<BatSaveActivity> controller;
    private BatSaveActivity activity;
    private View list;

    @Before
    public void start() throws Exception {
        // Level 80 over scale 100 is the "80" the first test expects on screen; BatteryManager
        // reports temperature in tenths of a degree, so 310 is 31.0.
        ToolHost.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        AppOpsManager appOps = ToolHost.app().getSystemService(AppOpsManager.class);
        // The app-op is granted for the app's own uid and package before the activity exists, so
        // the screen sees permission to change system settings from the start.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                ToolHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // This two-minute baseline is the value the toggle test expects back once the saver is
        // turned off.
        Settings.System.putInt(ToolHost.app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        controller = Robolectric.buildActivity(BatSaveActivity.class).setup();
        activity = controller.get();
        // ToolHost.run alternates looper time with short real sleeps, so background loading can
        // finish before the list is looked up.
        ToolHost.run(500);
        list = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void reset() {
        PowerSaverManager.getInstance().setEnabled(false);
        PowerSaverManager.getInstance().setMode("SAVER_MODE_LONG_LIFE");
    }

    private int timeout() throws Exception {
        return Settings.System.getInt(ToolHost.app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @Test
    public void confirmedModeAppliesItsSettingsAndTheToggleRestoresThem() throws Exception {
        // The failure message prints every visible text in the list.
        assertTrue(ToolHost.texts(list).toString(), ToolHost.texts(list).contains("80"));
        // item() throws when no bound row shows the title, so these four lookups also assert that
        // each mode is listed.
        View classic = ToolHost.item(list, activity.getString(R.string.saver_classic_title));
        ToolHost.item(list, activity.getString(R.string.saver_long_life_title));
        ToolHost.item(list, activity.getString(R.string.saver_sleep_title));
        ToolHost.item(list, activity.getString(R.string.saver_custom_title));

        classic.findViewById(R.id.action_area).performClick();
        // Clicking a mode's action area opens a confirmation dialog, and the mode is applied
        // through that dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        ToolHost.run(1000);

        assertTrue(PowerSaverManager.getInstance().isEnabled());
        assertEquals("SAVER_MODE_CLASSIC", AppPreferences.getInstance().getString("KEY_SAVER_MODE", ""));
        // The classic mode sets the screen-off timeout to 30 seconds.
        assertEquals(30000, timeout());

        activity.findViewById(R.id.ivToggle).performClick();
        ToolHost.run(1000);
        // Turning the saver off with the toolbar toggle puts back the 120000 ms value that was in
        // place before the mode was applied.
        assertEquals(120000, timeout());
    }

    @Test
    public void sleepTimeAndCustomModeChoicesAreStored() throws Exception {
        View sleep = ToolHost.item(list, activity.getString(R.string.saver_sleep_title));
        sleep.findViewById(R.id.sleep_begin_row).performClick();
        ToolHost.run(200);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime followed by a direct positive-button call mimics a user choice. The time is
        // stored as minutes since midnight: 22 * 60 + 30 = 1350.
        picker.updateTime(22, 30);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        ToolHost.run(200);
        assertEquals(22 * 60 + 30, AppPreferences.getInstance().getInt("MODE_SLEEP_BEGIN", 0));

        View custom = ToolHost.item(list, activity.getString(R.string.saver_custom_title));
        // Preferences can carry values over from earlier tests, so the test reads the current flag
        // first and only checks that one click flips it.
        boolean wifi = AppPreferences.getInstance().getBoolean("MODE_CUSTOM_WIFI", false);
        custom.findViewById(R.id.biWiFi).performClick();
        assertEquals(!wifi, AppPreferences.getInstance().getBoolean("MODE_CUSTOM_WIFI", false));
    }

    @Test
    public void sleepTimePickerReopenedByRotationTakesAnAnswer() throws Exception {
        ToolHost.item(list, activity.getString(R.string.saver_sleep_title))
                .findViewById(R.id.sleep_begin_row).performClick();
        ToolHost.run(200);
        Dialog first = ShadowDialog.getLatestDialog();
        // recreate() destroys and rebuilds the activity, so the latest dialog must be a new picker
        // that is already showing, not the first one.
        controller.recreate();
        ToolHost.run(200);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker != first && picker.isShowing());
        // No assertion follows, so the test passes if answering the reopened picker throws
        // nothing.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        ToolHost.run(200);
    }
}
