/*
 * Sign-in through the QQ and WeChat apps. The SSO SDKs are not part of this build, so no platform
 * counts as installed: isPlatformInstalled answers false and authorize reports an error saying the
 * platform is not installed.
 */
package com.pridelor.libbase.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.login.sso.bean.SsoPlatform;

public class SsoManager {

    private Context context;

    private SsoManager() {
    }

    private static class SingletonHolder {
        private static final SsoManager INSTANCE = new SsoManager();
    }

    public static SsoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isPlatformInstalled(Activity activity, SsoPlatform platform) {
        return false;
    }

    public void authorize(SsoPlatform platform, Activity activity, SsoAuthListener listener) {
        listener.onError(platform, new IllegalStateException(platform + " is not installed"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
