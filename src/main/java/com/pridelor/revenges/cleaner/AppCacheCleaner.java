/*
 * Sizes each installed package's cache folder under /Android/data on the device's storage roots
 * and reports the non-empty ones as clean items. Selecting an item deletes those folders.
 */
package com.pridelor.revenges.cleaner;

import android.content.pm.PackageInfo;
import android.os.Handler;

import com.pridelor.libbase.utils.ProxyUtils;
import com.pridelor.revenges.BaseApplication;

import base.core.lib.utils.FileUtil;

import java.util.List;

public class AppCacheCleaner extends CleanManager.CleanTask {
    public AppCacheCleaner(Handler handler) {
        super(handler, 2);
    }

    @Override
    protected void scan() {
        // The storage roots are read once and reused for every package during the scan.
        List<PackageInfo> installedPackages = ProxyUtils.getInstalledPackages();
        List<String> storageRoots = FileUtil.getStorageRoots(BaseApplication.getInstance());
        if (installedPackages.isEmpty()) {
            postProgress(100);
            return;
        }
        int scanned = 0;
        for (PackageInfo packageInfo : installedPackages) {
            AppCacheItem appCacheItem = new AppCacheItem(packageInfo.packageName, storageRoots);
            if (appCacheItem.size > 0) {
                postItem(appCacheItem);
            }
            scanned++;
            // Each package counts once toward progress, whether or not its cache held any bytes.
            postProgress(scanned * 100 / installedPackages.size());
            Thread.yield();
        }
    }

    public static class AppCacheItem extends CleanManager.CleanItem {
        public AppCacheItem(String packageName, List<String> storageRoots) {
            this.type = 2;
            this.size = 0;
            // The stored path is relative; FileUtil.resolvePaths combines it with the roots, both
            // here for sizing and again in clean for deletion.
            String cachePath = "/Android/data/" + packageName + "/cache";
            this.path = cachePath;
            this.packageName = packageName;
            for (String path : FileUtil.resolvePaths(cachePath, storageRoots)) {
                this.size += FileUtil.getSize(path);
            }
        }

        @Override
        public void clean() {
            // The roots are fetched again at deletion time rather than kept from the scan.
            for (String path : FileUtil.resolvePaths(this.path, FileUtil.getStorageRoots(BaseApplication.getInstance()))) {
                FileUtil.delete(path);
            }
        }
    }
}
