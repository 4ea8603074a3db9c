/*
 * The URL scheme of the installed OPPO market's deep links; empty when no OPPO market is present.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;
import android.content.pm.PackageManager;

public class OppoPackageInfo {

    public static String getScheme(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.heytap.market", 0);
            return "oaps:";
        } catch (PackageManager.NameNotFoundException e) {
            try {
                packageManager.getPackageInfo("com.oppo.market", 0);
                return "oaps:";
            } catch (PackageManager.NameNotFoundException ignored) {
                return "";
            }
        }
    }
}
