/*
 * Tests the broadcasts the app reacts to. Boot completion starts MarvelService only while the
 * notification switch is on, and each Wi-Fi or Bluetooth state change brings one display update to
 * PowerSaverManager listeners. DeviceReadings.advance runs the loopers after each broadcast, so
 * the receiver has acted before the check.
 */
package com.pridelor.revenges.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiManager;
import com.pridelor.revenges.manager.PowerSaverManager;
import com.pridelor.revenges.prefs.AppPreferences;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarvelReceiveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Turns the notification switch back on, since the boot test leaves it as it was last set.
        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", true);
    }

    @Test
    public void bootStartsTheServiceOnlyWhenNotificationsAreOn() {
        // Clears earlier service starts, so getNextStartedService reports only what these boot
        // broadcasts cause.
        shadowOf(app).clearStartedServices();
        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        DeviceReadings.advance(Duration.ofMillis(1));
        assertNull(shadowOf(app).getNextStartedService());

        AppPreferences.getInstance().putBoolean("KEY_NOTIFY_SWITCH", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        DeviceReadings.advance(Duration.ofMillis(1));
        assertEquals(MarvelService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wifiAndBluetoothChangesUpdateThePowerSaverDisplay() {
        // A one-element array lets the anonymous listener increment a count held in a final local.
        final int[] updates = new int[1];
        PowerSaverManager.PowerSaverListener listener = new PowerSaverManager.PowerSaverListener() {
            public void onEnabledChanged(boolean enabled) {
            }

            public void onRefresh() {
            }

            public void onModeChanged(String mode) {
            }

            public void onDisplayUpdate() {
                updates[0]++;
            }
        };
        PowerSaverManager.getInstance().addListener(listener);
        try {
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
            DeviceReadings.advance(Duration.ofMillis(1));
            // The count is cumulative: exactly one update per broadcast gives 1 after Wi-Fi and
            // then 2 after Bluetooth.
            assertEquals(1, updates[0]);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
            DeviceReadings.advance(Duration.ofMillis(1));
            assertEquals(2, updates[0]);
        } finally {
            // Removed in finally so the shared singleton keeps no listener from this test, even
            // when an assertion fails.
            PowerSaverManager.getInstance().removeListener(listener);
        }
    }
}
