/*
 * Totals each installed app's cache bytes across all storage volumes using the platform storage
 * stats service, and reports apps with a non-zero total, leaving out this app itself. The scan
 * runs only when preferences allow cleaning and both system services exist; otherwise it just
 * posts 100. Its items carry only a package name and a size, and selecting one does nothing here.
 */
package com.pridelor.revenges.cleaner;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.pridelor.libbase.utils.ProxyUtils;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.prefs.AppPreferences;

import java.util.List;
import java.util.UUID;

public class StorageStatsCleaner extends CleanManager.CleanTask {
    public StorageStatsCleaner(Handler handler) {
        super(handler, 2);
    }

    @Override
    protected void scan() {
        List<PackageInfo> installedPackages = ProxyUtils.getInstalledPackages();
        // A null service sends the scan to the final postProgress(100).
        StorageManager storageManager = (StorageManager) BaseApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
        StorageStatsManager storageStatsManager = (StorageStatsManager) BaseApplication.getInstance().getSystemService(Context.STORAGE_STATS_SERVICE);
        if (AppPreferences.getInstance().isCleanAllowed() && !installedPackages.isEmpty() && storageManager != null && storageStatsManager != null) {
            String ownPackageName = BaseApplication.getInstance().getPackageName();
            int scanned = 0;
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            for (PackageInfo packageInfo : installedPackages) {
                long cacheBytes = 0;
                for (StorageVolume volume : storageVolumes) {
                    try {
                        String uuid = volume.getUuid();
                        // A volume with no UUID is queried as StorageManager.UUID_DEFAULT, and
                        // other UUID strings are parsed. Bytes from every volume add up: 4 MB on
                        // internal storage plus 1 MB on a card gives 5 MB.
                        cacheBytes += storageStatsManager.queryStatsForPackage(uuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid), packageInfo.packageName, android.os.Process.myUserHandle()).getCacheBytes();
                    } catch (Exception e) {
                        // Volumes that cannot be queried are skipped.
                    }
                }
                StorageStatsItem storageStatsItem = new StorageStatsItem(packageInfo.packageName, cacheBytes);
                // The own-package check ignores case, and a skipped package still advances
                // progress.
                if (storageStatsItem.size > 0 && !packageInfo.packageName.equalsIgnoreCase(ownPackageName)) {
                    postItem(storageStatsItem);
                }
                scanned++;
                postProgress(scanned * 100 / installedPackages.size());
                Thread.yield();
            }
            // Returning here keeps the trailing postProgress(100) for the skipped-scan case only,
            // because the loop's last step already posts 100.
            return;
        }
        postProgress(100);
    }

    public static class StorageStatsItem extends CleanManager.CleanItem {
        StorageStatsItem(String packageName, long cacheBytes) {
            this.type = 2;
            this.size = cacheBytes;
            this.packageName = packageName;
        }

        @Override
        public void clean() {
        }
    }
}
