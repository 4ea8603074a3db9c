/*
 * Application base of the apps built on the scaffold. It runs the whole library start-up of
 * BaseApp and then hands each stage to the app through its hooks: fAttachBaseContext after the
 * base context is attached, fOnCreate after the library's onCreate, fOnConfigurationChanged after
 * the library has handled a configuration change. MMKV is opened first, since the pay and user
 * stores read it before the consent-gated SDK start-up runs.
 */
package com.pridelor.libbase.scafflibbase;

import android.content.Context;
import android.content.res.Configuration;

import com.pridelor.libbase.appbase.BaseApp;
import com.tencent.mmkv.MMKV;

public abstract class BaseScaffApplication extends BaseApp {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        fAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        MMKV.initialize(this);
        super.onCreate();
        fOnCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fOnConfigurationChanged(newConfig);
    }

    protected void fAttachBaseContext(Context base) {
    }

    public void fOnCreate() {
    }

    public void fOnConfigurationChanged(Configuration newConfig) {
    }
}
