/*
 * Process-wide session state of the scaffold: the privacy-consent flag, which runtime permissions
 * were already requested, the phone-state request pacing, the intervals the app config sends, the
 * moment the app went to the background and the params cached before SDK init. The consent flag
 * and the permission marks are kept in SharedPreferences so they survive a restart.
 */
package com.pridelor.libbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.LinkedHashMap;

public class AppSession {

    /**
     * SPUtils flag telling that the MMKV values were moved to SharedPreferences.
     */
    public static final String KEY_IS_MIGRATED = "is_migrated";

    private static final String SP_NAME = "app_session";
    /**
     * True while the privacy dialog still has to be agreed; a fresh install starts with it set.
     */
    private static final String KEY_PRIVACY_PENDING = "privacy_pending";
    private static final String KEY_PERMISSION_PREFIX = "permission_requested_";
    private static final String KEY_PHONE_STATE_TIME = "phone_state_request_time";

    private static final AppSession INSTANCE = new AppSession();

    private SharedPreferences preferences;
    private LinkedHashMap<String, String> cachedParams = new LinkedHashMap<>();
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private boolean adShowing;
    private long backgroundTime;
    private int startedActivities;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        preferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Counts started activities, so the moment the last one stops is taken as the time the app
        // went to the background.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities <= 0) {
                    startedActivities = 0;
                    backgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * True while the privacy dialog has not been agreed yet.
     */
    public boolean isPrivacyPending() {
        return getPreferences().getBoolean(KEY_PRIVACY_PENDING, true);
    }

    public void setPrivacyPending(boolean pending) {
        getPreferences().edit().putBoolean(KEY_PRIVACY_PENDING, pending).apply();
    }

    /**
     * Before consent the app runs restricted: no device ids are handed out.
     */
    public boolean isRestrictedMode() {
        return isPrivacyPending();
    }

    public void markPermissionRequested(String permission) {
        getPreferences().edit().putBoolean(KEY_PERMISSION_PREFIX + permission, true).apply();
    }

    public boolean isPermissionRequested(String permission) {
        return getPreferences().getBoolean(KEY_PERMISSION_PREFIX + permission, false);
    }

    /**
     * The phone-state request may be shown again once the interval (hours) from the app config has
     * passed since the last one.
     */
    public boolean canRequestPhoneState() {
        long last = getPreferences().getLong(KEY_PHONE_STATE_TIME, 0L);
        return System.currentTimeMillis() - last >= intervals * 3600_000L;
    }

    /**
     * Starts a new pacing period from now.
     */
    public void resetPhoneStateRequest() {
        getPreferences().edit().putLong(KEY_PHONE_STATE_TIME, System.currentTimeMillis()).apply();
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    public void setTwoStageInterval(int twoStageInterval) {
        this.twoStageInterval = twoStageInterval;
    }

    public void setSaveInterval(int saveInterval) {
        this.saveInterval = saveInterval;
    }

    /**
     * Hands over the params cached so far and starts a new, empty cache.
     */
    public LinkedHashMap<String, String> pollCachedParams() {
        LinkedHashMap<String, String> params = cachedParams;
        cachedParams = new LinkedHashMap<>();
        return params;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public long getBackgroundTime() {
        return backgroundTime;
    }
}
