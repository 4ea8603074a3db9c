/*
 * Marks the point from which privacy-relevant collection may run: init is called once consent is
 * given and the common SDKs are up.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

public class PrivacyManager {

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private Context context;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        QLog.i("PrivacyManager", "init");
    }
}
