/*
 * Tests WarningNotifier as driven by a started MarvelService, with the CPU at 52 and the battery
 * at 31. It checks which threshold triggers a toast and with what value and message, that no
 * second toast appears within the 5-minute interval, and that the switch silences warnings.
 * lastWarningTime is static, so it is reset by reflection before and after each test to keep one
 * test's warning from suppressing the next.
 */
package com.pridelor.revenges.manager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.core.cpu.device.R;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.service.DeviceReadings;
import com.pridelor.revenges.service.MarvelService;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pridelor.revenges") // its clock is the test's clock
public class WarningNotifierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppPreferences prefs = AppPreferences.getInstance();

    @Before
    public void setUp() throws Exception {
        resetLastWarning();
        DeviceReadings.install(folder.getRoot()); // CPU 52, battery 31
        prefs.putBoolean("KEY_WARNING_SWITCH", true);
        // A 5-minute interval, 300000 ms, between warnings.
        prefs.putInt("KEY_WARNING_DURATION", 5 * 60 * 1000);
        prefs.putInt("KEY_WARNING_CPU", 50);
        prefs.putInt("KEY_WARNING_BAT", 45);
    }

    private static void startService() {
        Robolectric.buildService(MarvelService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        resetLastWarning();
        prefs.putBoolean("KEY_WARNING_SWITCH", false);
        prefs.putInt("KEY_WARNING_CPU", 45);
        prefs.putInt("KEY_WARNING_BAT", 45);
    }

    /**
     * Clears the static last-warning time; setLong gets a null instance because the field is
     * static.
     */
    private static void resetLastWarning() throws Exception {
        Field last = WarningNotifier.class.getDeclaredField("lastWarningTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static String shown(int id) {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void hotCpuShowsOneWarningPerInterval() {
        startService();
        DeviceReadings.advance(Duration.ofSeconds(10));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("52", shown(R.id.warning_value));
        assertEquals("CPU temperature is too high", shown(R.id.warning_message));

        // The first toast comes at 10 s. Twenty-eight more 10 s steps reach 290 s, only 280 s
        // after it and inside the 300 s interval. Twenty more seconds make it exactly 300 s, and
        // the second toast appears.
        for (int i = 0; i < 28; i++) {
            DeviceReadings.advance(Duration.ofSeconds(10));
        }
        assertEquals(1, ShadowToast.shownToastCount());
        DeviceReadings.advance(Duration.ofSeconds(20));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void batteryUsesItsOwnThresholdAndTheSwitchSilencesAll() {
        // A CPU threshold of 80 is above the 52 reading, so only the battery's 31, which is over
        // 30, can trigger.
        prefs.putInt("KEY_WARNING_CPU", 80);
        prefs.putInt("KEY_WARNING_BAT", 30);
        startService();
        DeviceReadings.advance(Duration.ofSeconds(10));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("31", shown(R.id.warning_value));
        assertEquals("Battery temperature is too high", shown(R.id.warning_message));

        prefs.putBoolean("KEY_WARNING_SWITCH", false);
        // Six minutes is longer than the 5-minute interval, so the missing second toast is due to
        // the switch alone.
        DeviceReadings.advance(Duration.ofMinutes(6));
        DeviceReadings.advance(Duration.ofSeconds(10));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
