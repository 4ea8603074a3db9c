/*
 * Plain stand-in for the ad service's app-level manager, which is not part of this build: it loads
 * no ad and only keeps the switch: ads are turned off for VIP users and after a purchase. show
 * opens the splash-ad screen for a scene while ads are on and the review rules allow them.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Intent;

import com.pridelor.libbase.adlibrary.adreview.AdReviewManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewScene;
import com.pridelor.libbase.qlog.QLog;

public class AdManager {

    private static final String TAG = "AppAdManager";
    public static final String EXTRA_SCENE = "scene";
    private static final AdManager INSTANCE = new AdManager();

    private volatile boolean adEnabled = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
        QLog.i(TAG, "setAdEnabled : " + enabled);
    }

    public void show(Activity activity, String scene, Class<?> adActivityClass) {
        if (!adEnabled || !AdReviewManager.getInstance().review(AdReviewScene.current())) {
            QLog.i(TAG, "show skipped : " + scene);
            return;
        }
        Intent intent = new Intent(activity, adActivityClass);
        intent.putExtra(EXTRA_SCENE, scene);
        activity.startActivity(intent);
    }
}
