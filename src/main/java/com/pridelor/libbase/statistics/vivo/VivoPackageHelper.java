/*
 * The reporting app's package in the vivo report.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

public class VivoPackageHelper {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
