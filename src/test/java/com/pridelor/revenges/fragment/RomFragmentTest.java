/*
 * End-to-end test of junk cleaning. It plants a 4096-byte APK in Download and fakes 2048 cache
 * bytes for an installed app through the shadow storage services, then opens the cleaner from the
 * ROM fragment and waits for the shared CleanManager to reach SCANNED. It checks the category
 * details screen and the cleaner's groups, presses clean and waits for CLEANED. The preference
 * keys it touches outlive the test, which is why @After zeroes them.
 */
package com.pridelor.revenges.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.core.cpu.device.R;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.activity.RomCleanActivity;
import com.pridelor.revenges.activity.RomCleanAppInfoActivity;
import com.pridelor.revenges.cleaner.CleanManager;
import com.pridelor.revenges.prefs.AppPreferences;
import java.io.File;
import java.nio.file.Files;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RomFragmentTest {

    @After
    public void reset() {
        // Zeroes the APK count and last clean time so a later test does not start from values this
        // scan and clean wrote.
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
        AppPreferences.getInstance().putLong("KEY_LAST_CLEAN_TIME", 0);
    }

    @Test
    public void junkIsFoundListedByCategoryAndDeletedByTheCleaner() throws Exception {
        // Also cleared before scanning, so the count starts at zero even if an earlier test left
        // it set.
        AppPreferences.getInstance().putLong("KEY_GARBAGE_APK_FOUND", 0);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        // 4096 zero bytes; this size is half of the total asserted at the end.
        Files.write(apk.toPath(), new byte[4096]);
        // An app with cache bytes on the primary volume, as the storage stats service reports it.
        ToolHost.install("com.example.notes", "Notes");
        StorageVolume volume = new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal", Process.myUserHandle(), "mounted").build();
        shadowOf(ToolHost.app().getSystemService(StorageManager.class)).addStorageVolume(volume);
        StorageStats stats = new StorageStats();
        // StorageStats has no public setter for its cache figure, so the field is written by
        // reflection; 2048 is the second part of the expected total.
        ReflectionHelpers.setField(stats, "cacheBytes", 2048L);
        shadowOf(ToolHost.app().getSystemService(StorageStatsManager.class))
                .addStorageStats(UUID.fromString(volume.getUuid()), "com.example.notes", Process.myUserHandle(), stats);
        ToolHost.service();
        CleanManager cleaner = BaseApplication.getInstance().getCleanManager();

        FragmentActivity home = ToolHost.host(new RomFragment());
        ToolHost.run(500);
        // No usage-access settings screen on this device, so the cleaner opens at once.
        home.findViewById(R.id.bottom_container).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(RomCleanActivity.class.getName(), open.getComponent().getClassName());
        RomCleanActivity clean = Robolectric.buildActivity(RomCleanActivity.class, open).setup().get();
        // Waits until the scan started by opening RomCleanActivity finishes; the assertion after
        // it makes a wait that ends early fail at this point.
        ToolHost.until(() -> cleaner.getState() == CleanManager.State.SCANNED);
        assertEquals(CleanManager.State.SCANNED, cleaner.getState());

        View list = home.findViewById(R.id.recycler_view);
        ToolHost.run(300);
        ToolHost.item(list, home.getString(R.string.garbage_type6_title)).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        // The tapped row is the sixth garbage type, so the details intent carries 6.
        assertEquals(6, details.getIntExtra("garbage_type", 0));
        RomCleanAppInfoActivity info = Robolectric.buildActivity(RomCleanAppInfoActivity.class, details).setup().get();
        ToolHost.run(300);
        assertTrue(ToolHost.texts(info.findViewById(R.id.recycler_view)).contains("old.apk"));

        // The scan started with this first open; each group, titled for what it holds, lists its items.
        View groups = clean.findViewById(R.id.recycler_view);
        View apkGroup = ToolHost.item(groups, "Obsolete APKs");
        View cacheGroup = ToolHost.item(groups, "App cache");
        apkGroup.performClick();
        cacheGroup.performClick();
        ToolHost.run(300);
        assertTrue(ToolHost.texts(apkGroup).contains("old.apk"));
        assertTrue(ToolHost.texts(cacheGroup).contains("Notes"));

        clean.findViewById(R.id.boost_button).performClick();
        // The file check and the total are read only after CLEANED, because the clean runs
        // asynchronously.
        ToolHost.until(() -> cleaner.getState() == CleanManager.State.CLEANED);
        assertFalse(apk.exists());
        // 4096 APK bytes plus 2048 cache bytes gives 6144, so the total proves both sources were
        // deleted and counted.
        assertEquals(4096 + 2048, AppPreferences.getInstance().getLastCleanSize());
    }
}
