/*
 * The library's default SharedPreferences store.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.BaseApplication;

public class SPUtils {

    private static final String SP_NAME = "libbase_sp";
    /**
     * Created lazily under the class lock in getInstance, so BaseApplication.getApp() must already
     * return the application on the first call.
     */
    private static SPUtils instance;

    private final SharedPreferences preferences;

    private SPUtils() {
        preferences = BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        // apply writes in the background, but a following getBoolean already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
