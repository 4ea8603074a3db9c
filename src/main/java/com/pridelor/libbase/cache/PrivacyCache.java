/*
 * Record of the user's agreement to the privacy policy and when it was given.
 */
package com.pridelor.libbase.cache;

import android.content.Context;

import com.pridelor.libbase.BaseApplication;

/**
 * Stores the agreement flag and the current wall-clock time in milliseconds in its own preferences
 * file; nothing here reads them back.
 */
public class PrivacyCache {

    private static final String SP_NAME = "privacy_cache";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_AGREED_TIME = "agreed_time";
    private static final PrivacyCache INSTANCE = new PrivacyCache();

    public static PrivacyCache getInstance() {
        return INSTANCE;
    }

    public void saveAgreed() {
        // Both values go in one edit, and a later call overwrites the stored time.
        BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AGREED, true)
                .putLong(KEY_AGREED_TIME, System.currentTimeMillis())
                .apply();
    }
}
