/*
 * Gathers helpers for installed and running apps: uninstalling, finding and killing cleanable
 * background processes, guessing the foreground app, sizing a package and prompting for usage
 * access. Several paths branch on the platform level and on hasUsageStatsPermission. When access
 * is granted they use UsageStatsManager events. Otherwise they use the running-process list from
 * ProcessUtils. killBackgroundApps takes its targets from getCleanableProcesses, which filters
 * each package through isCleanable. Package sizes come back through an IPackageStatsObserver
 * callback, not as return values.
 */
package com.pridelor.revenges.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.TextUtils;

import app.aidl.pm.IPackageStatsObserver;
import app.res.values.Dimens;
import app.res.values.Strings;

import com.pridelor.libbase.utils.ProxyUtils;
import com.pridelor.move.theme.ThemeDialog;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.PermissionActivity;
import com.pridelor.revenges.prefs.AppPreferences;
import com.pridelor.revenges.utils.process.ProcessUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * <p/>
 * 与android系统知识相关的辅助类
 */
public class AppUtils2 {

    /**
     * 卸载应用程序
     */
    public static void uninstall(final Context context, final String packageName) {
        // The package: scheme URI names the app to remove, and ACTION_DELETE hands it to the
        // system uninstall screen. Nothing is removed directly here.
        final Uri packageUri = Uri.parse("package:" + packageName);

        final Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(intent);


    }

    /**
     * 残忍地杀死后台
     */
    public static void killBackgroundApps(final Context context) {

        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only processes that pass isCleanable are killed. The launcher, this app, whitelisted
        // packages and system packages keep running.
        final List<RunningAppProcessInfo> processes = getCleanableProcesses(context);

        if (processes != null) {
            for (int j = 0; j < processes.size(); j++) {
                final RunningAppProcessInfo info = processes.get(j);
                // Processes built from running services on API 24+ have a null pkgList. For those,
                // the package is recovered from the process name by dropping any ':suffix', so
                // 'com.x:remote' becomes 'com.x'.
                if (info.pkgList != null) {
                    for (final String pkg : info.pkgList) {
                        am.killBackgroundProcesses(pkg);
                    }
                } else {
                    am.killBackgroundProcesses(stripProcessSuffix(info.processName));
                }

            }
        }


    }

    /**
     * Uses the StorageStatsManager path on Android O and later when usage access is granted, and
     * the hidden getPackageSizeInfo call otherwise. Either way the result arrives through
     * observer.onGetStatsCompleted.
     */
    public static void getPackageSize(final Context context, final String packageName, final IPackageStatsObserver.Stub observer) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasUsageStatsPermission(context)) {
            queryStorageSize(context, packageName, observer);
        } else {
            queryPackageSizeLegacy(context, packageName, observer);
        }

    }


    private static void queryStorageSize(final Context context, final String packageName, final IPackageStatsObserver.Stub observer) {

        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumes = mStorageManager.getStorageVolumes();
        UserHandle user = Process.myUserHandle();

        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);

        // All bytes are added into codeSize, so cacheSize and dataSize stay 0. Readers of codeSize
        // see app bytes plus data bytes, summed over every volume.
        final PackageStats stats = new PackageStats(packageName);

        stats.codeSize = 0;
        stats.cacheSize = 0;
        stats.dataSize = 0;

        for (StorageVolume storage : storageVolumes) {

            // A failing volume, such as a bad UUID string or a failed query, is only logged, so
            // the remaining volumes still add to the total.
            try {
                String uuidStr = storage.getUuid();
                // A volume without a UUID string is taken to be the default internal volume,
                // StorageManager.UUID_DEFAULT.
                UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);

                StorageStats stat = storageStatsManager.queryStatsForPackage(uuid, packageName, user);
                stats.codeSize += (stat.getAppBytes() + stat.getDataBytes());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The observer is always told success is true here, even if every volume failed and
            // the total is 0.
            observer.onGetStatsCompleted(stats, true);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private static void queryPackageSizeLegacy(final Context context, final String packageName, final IPackageStatsObserver.Stub observer) {
        PackageManager pm = context.getPackageManager();
        try {
            Class<?> clazz = pm.getClass();
            // Above API 16 the hidden method also takes a user id. It comes from the static
            // UserHandle.myUserId, invoked by reflection, so the pm instance passed to invoke is
            // ignored.
            if (Build.VERSION.SDK_INT > 16) {
                Method myUserId = UserHandle.class.getDeclaredMethod("myUserId");
                int userId = (int) myUserId.invoke(pm);
                // getDeclaredMethod searches only pm's concrete class. If that class does not
                // declare the method, the exception path below takes over.
                Method mGetPackageSizeInfo = clazz.getDeclaredMethod("getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class);
                mGetPackageSizeInfo.invoke(pm, packageName, userId, observer);
            } else {
                Method mGetPackageSizeInfo = clazz.getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                mGetPackageSizeInfo.invoke(pm, packageName, observer);

            }
        } catch (Exception e) {

            // Fallback: report the APK file length as codeSize. File.length gives 0 for a path it
            // cannot read.
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                long size = new File(ai.sourceDir).length();
                final PackageStats stats = new PackageStats(ai.packageName);
                stats.codeSize = size;
                stats.cacheSize = 0;
                stats.dataSize = 0;

                observer.onGetStatsCompleted(stats, true);
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    // If the fallback also fails, the observer still gets a callback, with null
                    // stats and success false, so a caller waiting on it receives an answer.
                    observer.onGetStatsCompleted(null, false);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    //获取通知栏高度
    public static int getTopBarHeight() {
        // Reads a fixed dimension resource through the application instance. The real status bar
        // is not measured.
        return BaseApplication.getInstance().getResources().getDimensionPixelOffset(Dimens.topBarHeight);
    }


    /**
     * Resolves the activity that answers the HOME intent and returns its package. Returns null
     * when that package is 'android', or when anything throws, for example on a null resolveInfo.
     */
    private static String getHomePackageName() {
        String name = null;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo =
                    BaseApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
            //优先返回第三方桌面应用
            if (!resolveInfo.activityInfo.packageName.equals("android")) {
                name = resolveInfo.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    public static String getForegroundPackage(final Context context) {

        // Usage events are preferred from API 22 when access is granted. Otherwise process
        // importance is used.
        if (Build.VERSION.SDK_INT >= 22 && hasUsageStatsPermission(context)) {
            return getForegroundPackageByUsage(context);

        } else {
            return getForegroundPackageByProcess(context);
        }
    }

    private static String getForegroundPackageByUsage(final Context context) {

        UsageStatsManager sUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        long endTime = System.currentTimeMillis();
        // Only the last 60 seconds (60 * 1000 ms) are scanned, so an app with no events in that
        // window cannot be returned.
        long beginTime = endTime - 60 * 1000;
        UsageEvents events = null;
        try {
            events = sUsageStatsManager.queryEvents(beginTime, endTime);
        } catch (Exception e) {
            return null;
        }
        if (events == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();

        UsageEvents.Event event1 = new UsageEvents.Event();

        UsageEvents.Event event2 = null;

        while (events.getNextEvent(event1)) {
            // Events without a package or class name are skipped, and so are this app's own
            // events, so the result never names the caller.
            if (event1.getPackageName() == null || event1.getClassName() == null || event1.getPackageName().equals(context.getPackageName())) {
                continue;
            }

            try {
                ApplicationInfo info = pm.getApplicationInfo(event1.getPackageName(), PackageManager.GET_META_DATA);

                // System apps are skipped. If the lookup throws, the event is not skipped and
                // still competes for latest.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    //is system app
                    continue;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keeps the event with the latest timestamp, whatever its event type. For example, A
            // at t=100 followed by B at t=250 selects B. getNextEvent fills the object it is
            // given, so a new event1 is needed to keep event2 intact.
            if (event2 == null || event2.getTimeStamp() < event1.getTimeStamp()) {
                event2 = event1;
                // 保留已选中的事件，后续事件读入新的对象
                event1 = new UsageEvents.Event();
            }
        }

        if (event2 == null) {
            return null;
        } else {
            return event2.getPackageName();
        }
    }

    private static String getForegroundPackageByProcess(final Context context) {

        // Returns the first process that is not this app, not a system app and has
        // IMPORTANCE_FOREGROUND. processName is used as the package name.
        List<RunningAppProcessInfo> procList = ProcessUtils.getRunningProcesses(context);

        PackageManager pm = context.getPackageManager();


        if (procList == null || procList.isEmpty()) {
            return null;
        }


        for (int i = 0; i < procList.size(); i++) {
            if (procList.get(i).processName.equals(context.getPackageName())) {
                continue;
            }
            try {
                // A process name with a ':suffix' fails this lookup. The exception is only logged,
                // so that process is still considered.
                ApplicationInfo info = pm.getApplicationInfo(procList.get(i).processName, PackageManager.GET_META_DATA);

                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    //is system app
                    continue;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (procList.get(i).importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return procList.get(i).processName;
            }
        }

        return null;
    }

    //获取底部虚拟菜单键高度
    public static int getBottomBarHeight() {
        return BaseApplication.getInstance().getResources().getDimensionPixelOffset(Dimens.bottomBarHeight);
    }


    /**
     * type picks the filter. 1 keeps non-system apps other than this one, 0 keeps system apps, and
     * any other value returns ProxyUtils' list unfiltered.
     */
    public static List<PackageInfo> getInstalledPackages(final Context context, final int type) {
        List<PackageInfo> allPkg = ProxyUtils.getInstalledPackages();
        if (type == 1) {
            List<PackageInfo> filtered = new ArrayList<>();
            for (PackageInfo info : allPkg) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                    filtered.add(info);
                }
            }
            return filtered;
        } else if (type == 0) {
            List<PackageInfo> filtered = new ArrayList<>();
            for (PackageInfo info : allPkg) {
                // Comparing with 1 works because FLAG_SYSTEM is the lowest bit, so the masked
                // value is either 0 or 1.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    filtered.add(info);
                }
            }
            return filtered;
        } else {
            return allPkg;
        }
    }

    public static String stripProcessSuffix(final String packageName) {
        // Cuts at the first colon: 'com.a:push' gives 'com.a'. A name with no colon, or one
        // starting with ':' (index 0), is returned unchanged.
        final int index = packageName.indexOf(':');
        if (index > 0) {
            return packageName.substring(0, index);
        }
        return packageName;
    }

    public static int getProcessMemory(final Context context, final RunningAppProcessInfo info) {
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            final android.os.Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{
                    info.pid});

            // PSS is reported in kilobytes and multiplied by 1024 to give bytes, so 20480 gives
            // 20971520. The int holds up to 2097151 KB. Any exception yields 0.
            return infos[0].getTotalPss() * 1024;
        } catch (Exception e) {

        }
        return 0;
    }

    public static List<String> getRunningAppPackages(Context context) {
        // A HashSet drops duplicates, since one package can appear in many events. It is copied
        // into a new list on every return path.
        final Set<String> runningApps = new HashSet<>();

        // While AppPreferences reports the boost as not expired, the result is always empty.
        if (!AppPreferences.getInstance().isBoostExpired()) {
            return new ArrayList<>(runningApps);
        }
        if (Build.VERSION.SDK_INT >= 22 && hasUsageStatsPermission(context)) {
            UsageStatsManager sUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

            long endTime = System.currentTimeMillis();
            // The window is one hour: 60 * 60 * 1000 = 3600000 ms.
            long beginTime = endTime - 60 * 60 * 1000;
            UsageEvents events;

            try {
                events = sUsageStatsManager.queryEvents(beginTime, endTime);
            } catch (Exception e) {
                return new ArrayList<>(runningApps);
            }
            if (events == null) {
                return new ArrayList<>(runningApps);
            }


            PackageManager pm = context.getPackageManager();

            UsageEvents.Event event = new UsageEvents.Event();

            while (events.getNextEvent(event)) {

                if (event.getPackageName() == null || event.getPackageName().equals(context.getPackageName())) {
                    continue;
                }
                try {

                    ApplicationInfo info = pm.getApplicationInfo(event.getPackageName(), PackageManager.GET_META_DATA);

                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        //is system app
                        continue;
                    }
                    info.loadIcon(pm);
                    // Only packages whose lookup succeeds and that are not system apps are added.
                    // A failing lookup drops the event.
                    runningApps.add(event.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else {

            List<RunningAppProcessInfo> procList = ProcessUtils.getRunningProcesses(context);

            PackageManager pm = context.getPackageManager();

            if (procList == null || procList.isEmpty()) {
                return new ArrayList<>(runningApps);
            }

            for (int i = 0; i < procList.size(); i++) {
                if (procList.get(i).processName.equals(context.getPackageName())) {
                    continue;
                }
                try {
                    // Unlike the usage path, a failing lookup here, for example on a ':suffix'
                    // name, does not exclude the process, and its raw name is added.
                    ApplicationInfo info = pm.getApplicationInfo(procList.get(i).processName, PackageManager.GET_META_DATA);

                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        //is system app
                        continue;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                runningApps.add(procList.get(i).processName);
            }
        }

        return new ArrayList<>(runningApps);
    }


    public static List<RunningAppProcessInfo> getCleanableProcesses(final Context context) {
        final List<RunningAppProcessInfo> processes;
        // On API 24+ only running services are visible. Up to 100 are read and turned into one
        // RunningAppProcessInfo per distinct process, each with a null pkgList.
        if (Build.VERSION.SDK_INT >= 24) {
            processes = new ArrayList<>();
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
            final List<String> added = new ArrayList<>();
            for (final ActivityManager.RunningServiceInfo inf : services) {
                // added is a list, so each membership test is linear over at most 100 entries.
                if (added.contains(inf.process)) {
                    continue;
                }
                added.add(inf.process);
                final RunningAppProcessInfo p = new RunningAppProcessInfo(inf.process, inf.pid, null);
                processes.add(p);
            }
        } else {
            processes = ProcessUtils.getRunningProcesses(context);
        }

        // Removal goes through the iterator so entries can be dropped while the list is walked.
        final Iterator<RunningAppProcessInfo> it = processes.iterator();
        while (it.hasNext()) {
            final RunningAppProcessInfo info = it.next();
            final String[] pkgs = info.pkgList;
            boolean isCleanable = true;
            if (pkgs != null) {
                for (final String pkg : pkgs) {
                    // A process is cleanable only if every package in it is. The first protected
                    // package ends the scan.
                    isCleanable = isCleanable(pkg);
                    if (!isCleanable) {
                        break;
                    }
                }
            } else {
                final String processName = stripProcessSuffix(info.processName);
                isCleanable = isCleanable(processName);
            }
            if (!isCleanable) {
                it.remove();
            }
        }
        return processes;
    }

    /**
     * 取得当前版本名称
     */
    public static String getVersionName(Context context) {
        // Starts empty so that a lookup failure returns "" rather than null.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean hasUsageStatsPermission(final Context context) {

        // Access is inferred: a UsageStats query from epoch 0 to now comes back non-empty only
        // when usage access is granted. Below API 22 the answer is always false.
        if (Build.VERSION.SDK_INT >= 22) {
            final UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (mUsageStatsManager == null) {
                return false;
            }
            final List<UsageStats> stats = mUsageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis());
            return stats != null && !stats.isEmpty();
        }
        return false;
    }


    /*
     *  usageAccess 界面是否可以打开
     */
    public static boolean isUsageAccessSettingsAvailable(final Context context) {
        final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        final List<ResolveInfo> results = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves for the usage-access settings action, meaning
        // that screen can be opened.
        return results.size() > 0;
    }


    /**
     * Checks return false early, in this order: launcher, this app, built-in whitelist, stored
     * whitelist, system flag. A package PackageManager cannot find passes the system check and
     * counts as cleanable. The HOME intent is resolved again on each call.
     */
    private static boolean isCleanable(final String packageName) {

        //1、不能也是默认桌面
        if (TextUtils.equals(getHomePackageName(), packageName)) {
            return false;
        }
        // 2、不能是本应用
        if (BaseApplication.getInstance().getPackageName().equals(packageName)) {
            return false;
        }
        // 3、不能白名单包名
        if (CleanWhitelist.defaultPackages.contains(packageName)) {
            return false;
        }
        // 2、不能是已经加入清理名单的包名
        if (AppPreferences.getInstance().getStringSet("KEY_CLEAN_WHITELIST").contains(packageName)) {
            return false;
        }


        // 4、不能是系统app
        try {
            final ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName,
                    0).applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return false;
            }
        } catch (final PackageManager.NameNotFoundException ignore) {

        }
        return true;
    }


    public static List<PackageInfo> getAllInstalledPackages() {

        try {

            // Any exception becomes an empty list, so callers get a list instead of an exception.
            return BaseApplication.getInstance().getPackageManager().getInstalledPackages(0);

        } catch (Exception e) {

        }

        return new ArrayList<>();
    }


    // should request permission
    public static boolean shouldRequestUsageAccess(final Context context) {

        // A prompt makes sense only when the level supports usage stats, access is not yet granted
        // and the settings screen exists.
        return Build.VERSION.SDK_INT >= 22 && !hasUsageStatsPermission(context) && AppUtils2.isUsageAccessSettingsAvailable(context);
    }

    // should request permission
    public static boolean shouldRequestUsageAccessQ(final Context context) {

        // Same test starting at API 29. requestUsageAccess uses this stricter variant.
        return Build.VERSION.SDK_INT >= 29 && !hasUsageStatsPermission(context) && AppUtils2.isUsageAccessSettingsAvailable(context);
    }


    @SafeVarargs
    public static <T> void executeAsyncTask(final AsyncTask<T, ?, ?> asyncTask, final T... params) {
        try {
            // From API 11 tasks go to the shared THREAD_POOL_EXECUTOR and run in parallel instead
            // of queueing serially. Exceptions, such as IllegalStateException from running a task
            // twice, are swallowed.
            if (Build.VERSION.SDK_INT >= 11) {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else {
                asyncTask.execute(params);
            }
        } catch (Exception e) {

        }

    }


    // 是否权限应该被请求？
    public static boolean requestUsageAccess(final Context context, final ThemeDialog.ThemeDialogListener listener) {

        // Returns true after showing the dialog. False means no dialog was shown, and listener is
        // never called.
        if (AppUtils2.shouldRequestUsageAccessQ(context)) {

            final ThemeDialog dialog = new ThemeDialog(context, true, true);
            dialog.setContentText(Strings.permissionDialogContent);
            dialog.setTitleText(Strings.usageAccessDialogTitle);
            dialog.setListener(new ThemeDialog.ThemeDialogListener() {
                @Override
                public void onPositiveClick() {

                    Intent intent = new Intent(context, PermissionActivity.class);
                    // The settings action is passed to PermissionActivity as the 'permission_name'
                    // extra.
                    intent.putExtra("permission_name", Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    context.startActivity(intent);
                    dialog.dismiss();
                    // The caller's listener is optional and is notified only after the dialog is
                    // dismissed.
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                }

                @Override
                public void onNegativeClick() {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                }
            });
            dialog.show();
            return true;
        }
        return false;

    }


}
