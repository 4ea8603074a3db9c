/*
 * Device and app facts the OPPO market's device report asks for.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.pridelor.libbase.utils.DeviceUuidFactory;

/**
 * Read-only helpers that gather values for the OPPO report from the package manager, Build fields,
 * the connectivity service and DeviceUuidFactory. Nothing is cached: each call asks the system
 * again, and a failure falls back to 0, an empty string, "NONE" or the older market name instead
 * of throwing. getNetworkType and getStorePackage use the application from BaseApplication; the
 * others use the context passed in.
 */
public class OppoInfoHelper {

    private static final String STORE_PACKAGE = "com.heytap.market";
    private static final String OLD_STORE_PACKAGE = "com.oppo.market";

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The getters below turn this null into 0 or an empty string.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the int field, deprecated since API 28 in favour of getLongVersionCode.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getPlatform() {
        // No space is added, so release 13 gives "Android13".
        return "Android" + Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.DISPLAY;
    }

    public static String getDeviceId(Context context) {
        return new DeviceUuidFactory(context).getDeviceUuidStr();
    }

    /**
     * "WIFI", "MOBILE" or "NONE".
     */
    public static String getNetworkType() {
        Context context = com.pridelor.libbase.BaseApplication.getApp();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or no capabilities all end in "NONE".
        NetworkCapabilities capabilities = manager == null || manager.getActiveNetwork() == null
                ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "NONE";
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transport reports
        // "WIFI"; other transports such as Ethernet give "NONE".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "MOBILE" : "NONE";
    }

    /**
     * The installed OPPO market package, newer name first.
     */
    public static String getStorePackage() {
        PackageManager packageManager = com.pridelor.libbase.BaseApplication.getApp().getPackageManager();
        try {
            packageManager.getPackageInfo(STORE_PACKAGE, 0);
            return STORE_PACKAGE;
        } catch (PackageManager.NameNotFoundException e) {
            // The older name is returned without checking that it is installed, so a device with
            // neither market also gets it.
            return OLD_STORE_PACKAGE;
        }
    }
}
