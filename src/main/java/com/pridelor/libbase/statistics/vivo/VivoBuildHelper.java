/*
 * The ROM build number in the vivo report.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;

import com.pridelor.libbase.utils.SystemPropertiesHelper;

public class VivoBuildHelper {

    public static String getBuildNumber() {
        return SystemPropertiesHelper.get("ro.vivo.os.build.display.id", Build.DISPLAY);
    }
}
