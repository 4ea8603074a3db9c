/*
 * User choices of the library's prompts: whether the rate prompt may still be shown.
 */
package com.pridelor.libbase.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.BaseApplication;

/**
 * A process-wide singleton over the user_config_cache preferences file; getPreferences fetches the
 * file through BaseApplication.getApp() on every call, so the application object must exist before
 * any method here runs.
 */
public class UserConfigCache {

    private static final String SP_NAME = "user_config_cache";
    private static final String KEY_EVALUATE_TIP = "evaluate_tip_enabled";
    private static final UserConfigCache INSTANCE = new UserConfigCache();

    public static UserConfigCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setEvaluateTipEnabled(boolean enabled) {
        // apply writes in the background, so the new value reads back at once but may not be on
        // disk yet.
        getPreferences().edit().putBoolean(KEY_EVALUATE_TIP, enabled).apply();
    }

    public boolean isEvaluateTipEnabled() {
        // True when nothing was ever stored, so the rate prompt stays allowed until
        // setEvaluateTipEnabled(false) is called.
        return getPreferences().getBoolean(KEY_EVALUATE_TIP, true);
    }
}
