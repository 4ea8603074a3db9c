/*
 * Outcome of one SsoManager.authorize call.
 */
package com.pridelor.libbase.login.sso;

import com.pridelor.libbase.login.sso.bean.SsoPlatform;

import java.util.Map;

public interface SsoAuthListener {

    void onStart(SsoPlatform platform);

    void onSuccess(SsoPlatform platform, Map<String, String> loginInfo);

    /**
     * In this build SsoManager.authorize calls only this method, with an IllegalStateException
     * naming the platform.
     */
    void onError(SsoPlatform platform, Throwable t);

    void onCancel(SsoPlatform platform);
}
