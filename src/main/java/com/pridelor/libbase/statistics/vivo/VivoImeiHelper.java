/*
 * The IMEI in the vivo report, as collected after privacy consent.
 */
package com.pridelor.libbase.statistics.vivo;

import android.content.Context;

import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;

public class VivoImeiHelper {

    public static String getImei(Context context) {
        return PrivacyDeviceInfoCache.getInstance().getImei();
    }
}
