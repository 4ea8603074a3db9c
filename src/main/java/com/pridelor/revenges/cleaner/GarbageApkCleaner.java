/*
 * Scans the APK files recorded by the clean manager's database helper and reports each file still
 * on disk as a removable item. scan first calls refreshApkPathsIfDue to rebuild stale paths, then
 * reads the list. It parses each archive for its package name and posts items and progress through
 * the CleanTask base. Selecting an item deletes its file.
 */
package com.pridelor.revenges.cleaner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.prefs.AppPreferences;

import base.core.lib.utils.FileUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GarbageApkCleaner extends CleanManager.CleanTask {
    public GarbageApkCleaner(Handler handler) {
        // Passes 6, the same value GarbageApkItem stores as its type.
        super(handler, 6);
    }

    @Override
    protected void scan() {
        // Runs before the query, so a refresh that is due shows up in the list read next.
        refreshApkPathsIfDue();
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        List<String> apkPaths = BaseApplication.getInstance().getCleanManager().getDbHelper().queryApkPaths();
        // With no paths, progress jumps straight to 100 once and no items are posted.
        if (apkPaths.isEmpty()) {
            postProgress(100);
            return;
        }
        int scanned = 0;
        for (String apkPath : apkPaths) {
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
            // getPackageArchiveInfo yields null for a file it cannot parse, and the path is then
            // used as the package name.
            String packageName = packageArchiveInfo != null ? packageArchiveInfo.packageName : apkPath;
            CleanManager.CleanItem cleanItem = new GarbageApkItem(apkPath, packageName);
            // Items of zero size, such as a path whose file is gone, are not posted but still
            // count toward progress.
            if (cleanItem.size > 0) {
                postItem(cleanItem);
            }
            scanned++;
            // Integer percent of paths processed: with 3 paths this posts 33, 66, then 100.
            postProgress(scanned * 100 / apkPaths.size());
            Thread.yield();
        }
    }

    // Refreshes the stored APK file list at most once every six hours.
    public void refreshApkPathsIfDue() {
        GarbageDbHelper dbHelper = BaseApplication.getInstance().getCleanManager().getDbHelper();
        AppPreferences prefs = AppPreferences.getInstance();
        // The stamp is written before refreshApkFiles runs, so the next refresh waits six hours
        // even if this one fails. Example: a stamp 7 hours old passes the check, and a missing
        // stamp reads as 0 and always passes.
        if (System.currentTimeMillis() - prefs.getLong("KEY_GARBAGE_APK_FOUND", 0) > TimeUnit.HOURS.toMillis(6)) {
            prefs.putLong("KEY_GARBAGE_APK_FOUND", System.currentTimeMillis());
            dbHelper.refreshApkFiles();
        }
    }

    public static class GarbageApkItem extends CleanManager.CleanItem {
        public GarbageApkItem(String apkPath, String packageName) {
            this.type = 6;
            this.size = 0;
            this.path = apkPath;
            this.label = apkPath;
            this.packageName = packageName;
            this.size = FileUtil.getSize(apkPath);
        }

        @Override
        public void clean() {
            FileUtil.delete(this.path);
        }
    }
}
