package com.pridelor.revenges.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import com.core.cpu.device.AppHost;
import com.pridelor.revenges.manager.MemoryManager;
import java.io.File;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The device the background tests read: CPU 52 °C, battery 80 % at 31 °C, RAM 75 % used. */
public final class DeviceReadings {

    /** 2026-01-01: the app's own time windows start at 0, so the clock starts at a real date. */
    public static final long NOW = 1767225600000L;

    private DeviceReadings() {
    }

    public static void install(File root) throws Exception {
        SystemClock.setCurrentTimeMillis(NOW);
        AppHost.device(root, 52000, 1800000, 1200000);
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = MemoryManager.getTotalMemory() / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Moves the clock on and lets every thread of the app handle what is due, in order. */
    public static void advance(Duration duration) {
        ShadowSystemClock.advanceBy(duration);
        for (int round = 0; round < 2; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
