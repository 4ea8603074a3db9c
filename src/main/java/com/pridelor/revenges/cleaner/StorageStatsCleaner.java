/*
 * Totals each installed app's cache bytes across all storage volumes using the platform storage
 * stats service, and reports apps with a non-zero total, leaving out this app itself. The scan
 * runs only when preferences allow cleaning and both system services exist; otherwise it just
 * posts 100. Its items carry only a package name and a size, and selecting one does nothing here.
 */
package com.pridelor.revenges.cleaner;

import android.app.usage.StorageStatsManager;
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
        // These strings are the service names for StorageManager and StorageStatsManager; a null
        // service sends the scan to the final postProgress(100).
        StorageManager storageManager = (StorageManager) BaseApplication.getInstance().getSystemService("storage");
        StorageStatsManager storageStatsManager = (StorageStatsManager) BaseApplication.getInstance().getSystemService("storagestats");
        if (AppPreferences.getInstance().isCleanAllowed() && !installedPackages.isEmpty() && storageManager != null && storageStatsManager != null) {
            String packageName = BaseApplication.getInstance().getPackageName();
            int size = 0;
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            for (PackageInfo packageInfo : installedPackages) {
                long j = 0;
                for (StorageVolume next : storageVolumes) {
                    try {
                        String uuid = next.getUuid();
                        // A volume with no UUID is queried as StorageManager.UUID_DEFAULT, and
                        // other UUID strings are parsed. Bytes from every volume add up: 4 MB on
                        // internal storage plus 1 MB on a card gives 5 MB.
                        j += storageStatsManager.queryStatsForPackage(uuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid), packageInfo.packageName, android.os.Process.myUserHandle()).getCacheBytes();
                    } catch (Exception e) {
                        // Volumes that cannot be queried are skipped.
                    }
                }
                StorageStatsItem storageStatsItem = new StorageStatsItem(packageInfo.packageName, j);
                // The own-package check ignores case, and a skipped package still advances
                // progress.
                if (storageStatsItem.size > 0 && !packageInfo.packageName.equalsIgnoreCase(packageName)) {
                    postItem(storageStatsItem);
                }
                size++;
                postProgress(size * 100 / installedPackages.size());
                Thread.yield();
            }
            // Returning here keeps the trailing postProgress(100) for the skipped-scan case only,
            // because the loop's last step already posts 100.
            return;
        }
        postProgress(100);
    }

    public static class StorageStatsItem extends CleanManager.CleanItem {
        StorageStatsItem(String str, long j) {
            this.type = 2;
            this.size = j;
            this.packageName = str;
        }

        @Override
        public void onSelected() {
        }
    }
}
