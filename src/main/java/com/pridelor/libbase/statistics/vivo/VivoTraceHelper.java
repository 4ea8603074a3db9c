/*
 * The package that installed this app (the store the install came from), empty when unknown.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

public class VivoTraceHelper {

    public static String getTracePkg(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
