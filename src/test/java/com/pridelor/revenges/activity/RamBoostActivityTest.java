/*
 * Tests RamBoostActivity, which is started with a byte count in the "ram_boost_size" extra. Two
 * apps are installed, each with a running service, and one of them is whitelisted. The test
 * subscribes itself to the default EventBus to capture posted messages. It checks the size
 * display, the toggle icon of each row, that only the non-whitelisted app is killed, the done
 * text, a single BOOST_COMPLETE event carrying the size, and the stored boost time. The @After
 * step unregisters the test and clears every store it touched.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.helper.EventBusHelper;
import com.pridelor.revenges.helper.EventMessage;
import com.pridelor.revenges.helper.FormatHelper;
import com.pridelor.revenges.manager.InstalledAppCache;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.prefs.AppPreferences;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets both app rows be bound as RecyclerView children at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RamBoostActivityTest {

    private final List<EventMessage> posted = new ArrayList<>();

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and calls it on the
     * main thread, so the list is filled without locking.
     */
    public void onEventMainThread(EventMessage message) {
        posted.add(message);
    }

    @After
    public void reset() {
        // The default bus is process-wide, so a test instance left registered would keep receiving
        // events from later tests.
        EventBus.getDefault().unregister(this);
        MemoryManager.setFakeEnabled(false);
        AppPreferences.getInstance().putLong("KEY_LAST_BOOST_TIME", 0);
        AppPreferences.getInstance().putStringSet("KEY_CLEAN_WHITELIST", Collections.emptySet());
        InstalledAppCache.getInstance().clear();
    }

    /**
     * Only the process name is set, and the boost screen is expected to match it against package
     * names.
     */
    private static ActivityManager.RunningServiceInfo service(String process) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.process = process;
        return info;
    }

    @Test
    public void boostKillsAppsOutsideTheWhitelistAndReportsTheFreedSize() throws Exception {
        ToolHost.install("com.example.alpha", "Alpha");
        ToolHost.install("com.example.beta", "Beta");
        InstalledAppCache.getInstance().clear();
        AppPreferences.getInstance().putStringSet("KEY_CLEAN_WHITELIST",
                new HashSet<>(Collections.singletonList("com.example.alpha")));
        ActivityManager am = ToolHost.app().getSystemService(ActivityManager.class);
        // Both apps appear as running services; only beta is outside the whitelist.
        shadowOf(am).setServices(Arrays.asList(service("com.example.beta"), service("com.example.alpha")));
        EventBus.getDefault().register(this);
        // 300 MiB in bytes, which the screen must show with the unit "MB".
        long size = 300L * 1024 * 1024;

        Intent intent = new Intent(ToolHost.app(), RamBoostActivity.class).putExtra("ram_boost_size", size);
        RamBoostActivity activity = Robolectric.buildActivity(RamBoostActivity.class, intent).setup().get();
        ToolHost.run(300);
        TextView sizeText = activity.findViewById(R.id.size_text);
        assertEquals(FormatHelper.formatSizeValue(size), sizeText.getText().toString());
        assertEquals("MB", ((TextView) activity.findViewById(R.id.unit_text)).getText().toString());
        android.view.View recycler = activity.findViewById(R.id.recycler_view);
        // The whitelisted app's row shows toggle_on, and the other row shows toggle_off.
        assertEquals(R.drawable.toggle_on, toggleOf(ToolHost.item(recycler, "Alpha")));
        assertEquals(R.drawable.toggle_off, toggleOf(ToolHost.item(recycler, "Beta")));

        activity.findViewById(R.id.boost_button).performClick();
        ToolHost.run(6000);

        // Robolectric records the package of the most recent killBackgroundProcesses call, so beta
        // must be the last package killed.
        assertEquals("com.example.beta", shadowOf(am).getBackgroundPackage());
        assertEquals(activity.getString(R.string.boost_done), sizeText.getText().toString());
        assertTrue(ToolHost.texts(recycler).contains(FormatHelper.formatBytes(size)));
        // Exactly one event is posted, of type BOOST_COMPLETE, and its payload is the same byte
        // count passed in the intent.
        assertEquals(1, posted.size());
        assertEquals(EventBusHelper.Type.BOOST_COMPLETE, posted.get(0).type);
        assertEquals(size, posted.get(0).payload);
        assertTrue(AppPreferences.getInstance().getLong("KEY_LAST_BOOST_TIME", 0) > 0);
    }

    private static int toggleOf(android.view.View row) {
        ImageView icon = row.findViewById(R.id.action_icon);
        // The shadow gives the resource id the icon's drawable was created from, which lets the
        // toggle state be compared by id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
