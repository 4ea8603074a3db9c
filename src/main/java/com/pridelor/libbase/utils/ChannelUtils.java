/*
 * The distribution channel of the build, read from the app_channel string.
 */
package com.pridelor.libbase.utils;

import android.content.Context;

import com.pridelor.libbase.R;

import java.util.Locale;

public class ChannelUtils {

    public static String getAppChannel(Context context) {
        return context.getString(R.string.app_channel);
    }

    /**
     * English-market channels are named with an "en" prefix.
     */
    public static boolean isEnChannel(Context context) {
        return getAppChannel(context).toLowerCase(Locale.ROOT).startsWith("en");
    }
}
