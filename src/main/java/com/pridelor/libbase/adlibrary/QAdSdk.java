/*
 * Entry of the ad SDK. preInit keeps the application context and logs the channel; start, run once
 * the common SDKs are up, loads the ad config and the ad whitelist. No ad network is linked into
 * this build, so no ad is ever filled.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;

import com.pridelor.libbase.adlibrary.http.AdConfigManager;
import com.pridelor.libbase.qlog.QLog;

public class QAdSdk {

    private static final String TAG = "QAdSdk";
    private static final QAdSdk INSTANCE = new QAdSdk();

    public static Context sContext;

    private boolean started;

    public static QAdSdk getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String channel) {
        sContext = context.getApplicationContext();
        QLog.i(TAG, "preInit channel : " + channel);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        AdConfigManager.loadAdConfig();
        AdConfigManager.loadAdWhiteConfig();
    }
}
