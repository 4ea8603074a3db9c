/*
 * Whether the SDK-init work that runs once per install (the market statistics report) is still
 * to run.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.BaseApplication;

/**
 * Keeps one boolean in its own SharedPreferences file. It reads true until setFirstInit(false) is
 * stored, so a fresh install or cleared app data starts as a first init.
 */
public class InstallCache {

    private static final String SP_NAME = "install_cache";
    private static final String KEY_FIRST_INIT = "first_init";
    private static final InstallCache INSTANCE = new InstallCache();

    public static InstallCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstInit() {
        // The default of true means a missing key counts as not yet run.
        return getPreferences().getBoolean(KEY_FIRST_INIT, true);
    }

    public void setFirstInit(boolean firstInit) {
        // apply writes to disk in the background, but an isFirstInit made right after already sees
        // the new value.
        getPreferences().edit().putBoolean(KEY_FIRST_INIT, firstInit).apply();
    }
}
