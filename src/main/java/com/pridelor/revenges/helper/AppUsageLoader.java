/*
 * Loads how long each of the given packages was in the foreground over the last seven days from
 * UsageStatsManager, on its own thread, and hands the result to the callback on the main thread.
 * Packages without usage data are left out of the map; without usage access the map is empty.
 * release drops a result still on its way.
 */
package com.pridelor.revenges.helper;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridelor.revenges.BaseApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUsageLoader {

    public interface UsageCallback {
        void onUsageLoaded(Map<String, Long> usages);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile UsageCallback callback;

    public void load(final List<String> packageNames, UsageCallback usageCallback) {
        callback = usageCallback;
        new Thread(() -> {
            final Map<String, Long> usages = new HashMap<>();
            try {
                UsageStatsManager manager = (UsageStatsManager) BaseApplication.getInstance()
                        .getSystemService(Context.USAGE_STATS_SERVICE);
                long end = System.currentTimeMillis();
                Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(
                        end - TimeUnit.DAYS.toMillis(7), end);
                for (String packageName : packageNames) {
                    UsageStats usageStats = stats.get(packageName);
                    if (usageStats != null) {
                        usages.put(packageName, usageStats.getTotalTimeInForeground());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mainHandler.post(() -> {
                UsageCallback current = callback;
                if (current != null) {
                    current.onUsageLoaded(usages);
                }
            });
        }, "app_usage_loader").start();
    }

    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
