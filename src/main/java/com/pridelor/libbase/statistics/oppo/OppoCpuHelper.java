/*
 * The CPU architecture in the OPPO report: the device's preferred ABI.
 */
package com.pridelor.libbase.statistics.oppo;

import android.os.Build;

public class OppoCpuHelper {

    public static String getCpuArch() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }
}
