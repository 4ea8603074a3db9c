/*
 * Drives AppListFragment with two installed apps and fake usage statistics. It checks that the
 * list orders the apps by foreground time, that a row's open button launches its package, and that
 * a package-removed broadcast drops the row. Usage records are added through the UsageStatsManager
 * shadow. The installed-app cache is cleared after installing and again after the test, so entries
 * don't carry over between runs.
 */
package com.pridelor.revenges.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import com.pridelor.revenges.manager.InstalledAppCache;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    @After
    public void reset() {
        InstalledAppCache.getInstance().clear();
    }

    private static void used(String pkg, long millis) {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = ToolHost.app().getSystemService(UsageStatsManager.class);
        // Each record spans the last hour up to one second ago, and millis is the foreground time
        // that decides the order.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 1000)
                        .setTotalTimeInForeground(millis).build());
    }

    private static String names(View list) {
        List<String> names = new ArrayList<>();
        // Only the two test labels are kept, in view-tree order, so other texts in the list can't
        // disturb the comparison; the result reads like "[Beta, Alpha]".
        for (String t : ToolHost.texts(list)) if (t.equals("Alpha") || t.equals("Beta")) names.add(t);
        return names.toString();
    }

    @Test
    public void appsAreSortedByUsageAndOpenedFromTheList() throws Exception {
        ToolHost.install("com.example.alpha", "Alpha");
        ToolHost.install("com.example.beta", "Beta");
        // Clearing after the installs keeps the fragment from working from entries collected
        // before the two packages existed.
        InstalledAppCache.getInstance().clear();
        used("com.example.alpha", 1000);
        // Beta's 5000 ms beats Alpha's 1000 ms, so Beta is expected first.
        used("com.example.beta", 5000);
        ToolHost.service();

        FragmentActivity home = ToolHost.host(new AppListFragment());
        RecyclerView list = home.findViewById(R.id.recycler_view);
        ToolHost.until(() -> names(list).equals("[Beta, Alpha]"));
        assertEquals("[Beta, Alpha]", names(list));

        View beta = ToolHost.item(list, "Beta");
        beta.findViewById(R.id.open_button).performClick();
        Intent started = shadowOf(ToolHost.app()).getNextStartedActivity();
        assertEquals("com.example.beta", started.getComponent().getPackageName());

        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        // The broadcast is followed by 300 ms of ToolHost.run so the list can refresh before
        // Alpha's absence is checked.
        ToolHost.run(300);
        assertFalse(ToolHost.texts(list).contains("Alpha"));
    }
}
