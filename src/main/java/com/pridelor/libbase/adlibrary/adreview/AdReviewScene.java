/*
 * Plain stand-in for the ad service's scene, which is not part of this build: instead of the
 * service's targeting data it holds only the situation an ad would be shown in, as the review rules
 * see it: the device brand and the app channel.
 */
package com.pridelor.libbase.adlibrary.adreview;

import android.os.Build;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.utils.ChannelUtils;

import java.util.Locale;

public class AdReviewScene {

    private final String brand;
    private final String channel;

    public AdReviewScene(String brand, String channel) {
        this.brand = brand;
        this.channel = channel;
    }

    public static AdReviewScene current() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        return new AdReviewScene(brand, ChannelUtils.getAppChannel(BaseApplication.getApp()));
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }
}
