/*
 * Facts about the installed app: its version code and package name.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
