/*
 * Checks that an installed app with recent usage appears in RamRunningActivity's list, and that
 * its details button opens the system app-details page for that package. The usage stats and a
 * resume event are seeded in the shadow UsageStatsManager before the activity is built.
 */
package com.pridelor.revenges.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import com.core.cpu.device.R;
import com.pridelor.revenges.ToolHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class RamRunningActivityTest {

    @Test
    public void runningAppDetailsButtonOpensTheAppDetailsPage() throws Exception {
        // A boost in an earlier test of this run would keep the running list empty for 5 minutes.
        com.pridelor.revenges.prefs.AppPreferences.getInstance().putLong("KEY_LAST_BOOST_TIME", 0);
        ToolHost.install("com.example.game", "Game");
        UsageStatsManager usm = ToolHost.app().getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        // The stats cover the last ten minutes up to one second ago, with one minute in the
        // foreground.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                        .setFirstTimeStamp(now - 600000).setLastTimeStamp(now - 1000)
                        .setTotalTimeInForeground(60000).build());
        // A resume event from one minute ago marks the game as recently active.
        shadowOf(usm).addEvent("com.example.game", now - 60000, UsageEvents.Event.ACTIVITY_RESUMED);

        RamRunningActivity activity = Robolectric.buildActivity(RamRunningActivity.class).setup().get();
        // One second of looper and background time lets the list load before the row is looked up.
        ToolHost.run(1000);
        View item = ToolHost.item(activity.findViewById(R.id.recycler_view), "Game");
        item.findViewById(R.id.details_button).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The details intent names the app through a "package:" URI.
        assertEquals("package:com.example.game", started.getDataString());
    }
}
