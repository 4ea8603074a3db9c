/*
 * The MAC address in the vivo report, as collected after privacy consent.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;

public class VivoMacHelper {

    public static String getMac(Context context) {
        return PrivacyDeviceInfoCache.getInstance().getMacAddress();
    }
}
