/*
 * Last ad config received, kept as JSON in SharedPreferences so a failed load can fall back to it.
 */
package com.pridelor.libbase.adlibrary.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;

public class AdConfigCache {

    private static final String SP_NAME = "ad_config_cache";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final AdConfigCache INSTANCE = new AdConfigCache();

    public static AdConfigCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing has been saved yet or the saved text cannot be read.
     */
    public AdConfig getAdConfig() {
        String json = getPreferences().getString(KEY_AD_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveAdConfig(AdConfig adConfig) {
        getPreferences().edit().putString(KEY_AD_CONFIG, new Gson().toJson(adConfig)).apply();
    }
}
