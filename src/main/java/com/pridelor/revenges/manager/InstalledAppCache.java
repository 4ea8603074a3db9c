/*
 * Builds on first use, and then caches, a list of installed packages with icon, label and version
 * name, shared through one holder-created instance. getApps fills the list and keeps it until
 * clear drops it, and hasWonderApp scans that same list for a single package name.
 */
package com.pridelor.revenges.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppCache {

    private List<AppInfo> apps;

    private InstalledAppCache() {

    }

    private static class InstalledAppCacheHolder{
        /**
         * Created by class initialization on the first getInstance call, so no explicit locking is
         * needed for the instance.
         */
        static InstalledAppCache instance = new InstalledAppCache();
    }

    public static InstalledAppCache getInstance(){
        return InstalledAppCacheHolder.instance;
    }

    /**
     * After this, the next getApps call queries the package manager again.
     */
    public void clear() {
        synchronized (this) {
            apps = null;
        }
    }

    public static class AppInfo {
        public String packageName;
        public String label;
        public String versionName;
        public Drawable icon;
    }

    private static final String WONDER_PACKAGE_NAME = "com.pridelor.wonder";

    public boolean hasWonderApp() {
        for (AppInfo info : getApps()) {
            if (info.packageName.equals(WONDER_PACKAGE_NAME)) {
                return true;
            }
        }
        return false;
    }

    // get application packages with icon and label
    public List<AppInfo> getApps() {
        // The list is built outside the lock, so two threads may both build one; only the first
        // result is stored under the lock, and both callers return that stored list.
        if (apps == null) {
            List<AppInfo> result = new ArrayList<>();
            Context context = BaseApplication.getInstance();
            List<PackageInfo> packages = AppUtils2.getInstalledPackages(context, 1);
            PackageManager pm = context.getPackageManager();

            for (PackageInfo info : packages) {
                try {
                    AppInfo appInfo = new AppInfo();
                    appInfo.icon = info.applicationInfo.loadIcon(pm);
                    // A label that is not a String throws ClassCastException, and that package is
                    // skipped by the catch below, as is any package whose icon or label fails to
                    // load.
                    appInfo.label = (String)info.applicationInfo.loadLabel(pm);
                    appInfo.versionName = info.versionName;
                    appInfo.packageName = info.packageName;
                    int flags = info.applicationInfo.flags;
                    result.add(appInfo);
                } catch (Throwable ignore) {
                }
            }
            if (apps == null) {
                synchronized (this) {
                    if (apps == null) {
                        apps = result;
                    }
                }
            }
        }

        return apps;
    }

}
