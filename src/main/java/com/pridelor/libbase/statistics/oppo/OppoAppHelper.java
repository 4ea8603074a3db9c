/*
 * The app channel in the OPPO report.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;

import com.pridelor.libbase.utils.ChannelUtils;

public class OppoAppHelper {

    public static String getAppChannel(Context context) {
        return ChannelUtils.getAppChannel(context);
    }
}
