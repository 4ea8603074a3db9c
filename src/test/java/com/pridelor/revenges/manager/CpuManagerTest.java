/*
 * Tests CpuManager against a fake sysfs tree that AppHost.device builds in a temporary folder. It
 * covers the manager's control thread and listener callbacks, the core count and frequency, and
 * how the temperature is chosen among thermal zones and lowered while cooled. tearDown points the
 * manager back at /sys and clears the cooled flag and last cool time, since these outlast a single
 * test.
 */
package com.pridelor.revenges.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.core.cpu.device.AppHost;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.prefs.AppPreferences;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuManagerTest {

    @Rule
    public TemporaryFolder sys = new TemporaryFolder();

    @After
    public void tearDown() {
        CpuManager.setCooled(false);
        AppPreferences.getInstance().putLong("KEY_LAST_COOL_TIME", 0);
        CpuManager.setSysRoot(new File("/sys"));
    }

    @Test
    public void readingsOfTheStartedManagerReachEveryListenerCallback() throws Exception {
        // Fakes a device whose reading of 52000 shows up below as 52, with two cores at 1000000
        // and 800000.
        AppHost.device(sys.getRoot(), 52000, 1000000, 800000);
        CpuManager manager = BaseApplication.getInstance().getCpuManager();
        assertEquals("manager_thread", manager.controlHandler.getLooper().getThread().getName());
        List<Object> heard = new ArrayList<>();
        manager.addScanListener(new CpuManager.ScanListener() {
            @Override public void onFrequenciesChanged(List<Integer> freqs) { heard.add(freqs); }
            @Override public void onFreqsUpdated(List<Integer> freqs) { heard.add(freqs); }
            @Override public void onCoresUpdated(List<Integer> freqs) { heard.add(freqs); }
            @Override public void onCoresScanned(List<Integer> freqs) { heard.add(freqs); }
            @Override public void onTemperatureChanged(int temperature, boolean valid) { heard.add(temperature + " " + valid); }
            @Override public void onTempUpdated(int temperature, boolean valid) { heard.add(temperature + " " + valid); }
            @Override public void onCoreStateChanged(int temperature, boolean valid) { heard.add(temperature + " " + valid); }
        });
        // Drops anything recorded before the clock moves, so only callbacks from the polling below
        // are compared.
        heard.clear();
        // Eleven seconds of main-looper time lets the periodic polling fire. The control thread's
        // looper and then the main looper are idled so that work passed between the two threads
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        shadowOf(manager.controlHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> freqs = Arrays.asList(1000000, 800000);
        // The last seven entries are the four frequency callbacks with both cores' values, then
        // the three temperature callbacks, each with 52 and valid = true.
        assertEquals(Arrays.asList(freqs, freqs, freqs, freqs, "52 true", "52 true", "52 true"),
                heard.subList(heard.size() - 7, heard.size()));
        assertEquals(2, CpuManager.coreCount);
        assertEquals(2000000, CpuManager.getFrequency());
    }

    @Test
    public void temperaturePrefersTheCpuZoneIsScaledWhileCooledAndMinus1000WithoutZone() throws Exception {
        AppHost.device(sys.getRoot(), 31, 1000000);
        write("class/thermal/thermal_zone0/type", "battery");
        write("class/thermal/thermal_zone1/type", "cpu-0");
        write("class/thermal/thermal_zone1/temp", "61000");
        // Zone 1's type names the CPU, so its 61000 is used in preference to the battery zone and
        // reported as 61.
        assertEquals(61, CpuManager.getTemperature());

        AppPreferences.getInstance().putLong("KEY_LAST_COOL_TIME",
                System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5));
        CpuManager.setCooled(true);
        // With cooling recorded five minutes ago and the cooled flag set, the same 61 is reported
        // as 48.
        assertEquals(48, CpuManager.getTemperature());
        new File(sys.getRoot(), "class/thermal/thermal_zone1/temp").delete();
        // Without zone 1's temp file, the reading comes from thermal_zone0, and while cooled it is
        // reported as 24.
        assertEquals(24, CpuManager.getTemperature());

        new File(sys.getRoot(), "class/thermal/thermal_zone0/temp").delete();
        // With no readable zone left, -1000 is returned.
        assertEquals(-1000, CpuManager.getTemperature());
    }

    /**
     * Writes text to a path under the temporary root, creating missing parent folders first.
     */
    private void write(String path, String text) throws Exception {
        File file = new File(sys.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }
}
