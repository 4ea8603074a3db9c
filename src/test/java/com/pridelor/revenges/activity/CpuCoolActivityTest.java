/*
 * Tests CpuCoolActivity against a simulated device from AppHost.device, with one installed app
 * that has a running service process. The activity must show the temperature reading and list the
 * app. Pressing the action button then runs the cooling, which should kill that app's background
 * processes, show the done text, drop the app from the list, stamp the last cool time and lower
 * the reported temperature. The @After step clears the cooled flag, the timestamp and the app
 * cache so each test starts uncooled.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.widget.TextView;
import com.core.cpu.device.AppHost;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.prefs.AppPreferences;
import java.util.Collections;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolActivityTest {

    /**
     * Each test gets a new directory for the simulated device files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        CpuManager.setCooled(false);
        AppPreferences.getInstance().putLong("KEY_LAST_COOL_TIME", 0);
        InstalledAppCache.getInstance().clear();
    }

    @Test
    public void coolKillsBackgroundAppsAndStoresTheCooledState() throws Exception {
        CpuManager.setCooled(false);
        // The first number is the reading the screen shows as "52" below.
        AppHost.device(tmp.newFolder(), 52000, 1800000);
        ToolHost.run(300); // readings taken before the device files were in place
        ToolHost.install("com.example.game", "Game");
        // The cache is cleared after installing, so the newly installed package is picked up.
        InstalledAppCache.getInstance().clear();
        ActivityManager am = ToolHost.app().getSystemService(ActivityManager.class);
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        // The process name carries a ":push" suffix, yet the kill is expected to target the bare
        // package "com.example.game".
        service.process = "com.example.game:push";
        shadowOf(am).setServices(Collections.singletonList(service));

        CpuCoolActivity activity = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        ToolHost.run(300);
        TextView temperature = activity.findViewById(R.id.temperature_text);
        assertEquals("52", temperature.getText().toString());
        assertTrue(ToolHost.texts(activity.findViewById(R.id.recycler_view)).contains("Game"));

        activity.findViewById(R.id.action_button).performClick();
        // Eight seconds of looper and background time lets the cooling sequence finish before the
        // results are checked.
        ToolHost.run(8000);

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(activity.getString(R.string.cpu_cool_done), temperature.getText().toString());
        assertFalse(ToolHost.texts(activity.findViewById(R.id.recycler_view)).contains("Game"));
        assertTrue(AppPreferences.getInstance().getLong("KEY_LAST_COOL_TIME", 0) > 0);
        // The temperature after cooling must be lower than the 52 read before.
        assertTrue(CpuManager.getTemperature() < 52);
    }
}
