/*
 * Tests the power saver's sleep mode. One case moves the sleep window relative to the current time
 * and checks that the screen-off timeout changes only once now falls inside the window. The other
 * compares PowerSaverHelper.getExtraTime for a daytime window and for one across midnight. Both
 * change the shared PowerSaverManager and the MODE_SLEEP_* preferences, so the original window is
 * captured when the instance is built and restored after each test.
 */
package com.pridelor.revenges.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.prefs.AppPreferences;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerSaverHelperTest {

    /**
     * Read when the test instance is built, before any test alters the window, so reset can put
     * the original back.
     */
    private final int begin = PowerSaverHelper.getSleepBegin();
    private final int end = PowerSaverHelper.getSleepEnd();

    @After
    public void reset() {
        PowerSaverManager.getInstance().setEnabled(false);
        PowerSaverManager.getInstance().setMode("SAVER_MODE_LONG_LIFE");
        AppPreferences.getInstance().putInt("MODE_SLEEP_BEGIN", begin);
        AppPreferences.getInstance().putInt("MODE_SLEEP_END", end);
    }

    /**
     * Sets the window as minute offsets from now. Adding 1440 before the modulo keeps negative
     * offsets in range: at 00:30 (minute 30) an offset of -60 gives (30 - 60 + 1440) % 1440 =
     * 1410, which is 23:30.
     */
    private static void window(int fromNow, int toNow) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        AppPreferences.getInstance().putInt("MODE_SLEEP_BEGIN", (minute + fromNow + 1440) % 1440);
        AppPreferences.getInstance().putInt("MODE_SLEEP_END", (minute + toNow + 1440) % 1440);
    }

    @Test
    public void sleepModeChangesSettingsOnlyInsideItsWindow() throws Exception {
        // Grants this package the write-settings app op, under which an app may change system
        // settings such as the screen-off timeout.
        shadowOf(ToolHost.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), ToolHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ContentResolver resolver = ToolHost.app().getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);

        // The window opens an hour from now, so enabling sleep mode must leave the 120000 ms
        // timeout untouched.
        window(60, 120);
        PowerSaverManager.getInstance().setMode("SAVER_MODE_SLEEP");
        PowerSaverManager.getInstance().setEnabled(true);
        ToolHost.run(500);
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        // The window now runs from an hour ago to an hour ahead, so the requested display update
        // must apply the 15000 ms sleep timeout.
        window(-60, 60);
        PowerSaverManager.getInstance().requestDisplayUpdate();
        ToolHost.until(() -> Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0) == 15000);
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void sleepExtraTimeCountsTheWindowAcrossMidnight() {
        // A sticky battery broadcast at level 80 of 100 gives getExtraTime a battery level to work
        // from.
        ToolHost.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        PowerSaverManager.getInstance().setMode("SAVER_MODE_SLEEP");
        AppPreferences.getInstance().putInt("MODE_SLEEP_BEGIN", 6 * 60);
        AppPreferences.getInstance().putInt("MODE_SLEEP_END", 22 * 60);
        // 06:00 to 22:00 is a 16-hour window.
        int sixteenHours = PowerSaverHelper.getExtraTime();
        AppPreferences.getInstance().putInt("MODE_SLEEP_BEGIN", 22 * 60);
        AppPreferences.getInstance().putInt("MODE_SLEEP_END", 6 * 60);
        // 22:00 to 06:00 wraps midnight and spans 8 hours. The assertion expects half the 16-hour
        // result, within 1, which holds only if the wrap is counted as 8 hours rather than as a
        // negative span.
        int eightHours = PowerSaverHelper.getExtraTime();

        assertTrue(sixteenHours > 0);
        assertEquals(sixteenHours / 2, eightHours, 1);
    }
}
