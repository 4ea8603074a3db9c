/*
 * Outcome of LoginManager.login for one SSO login.
 */
package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LoginType;

import java.util.Map;

public interface LoginCallback {

    void onStart(LoginType loginType);

    /**
     * loginInfo is a plain string-to-string map, so any number or flag from the platform arrives
     * as text.
     */
    void onSuccess(LoginType loginType, int code, Map<String, String> loginInfo);

    void onError(LoginType loginType, int code, Exception e);

    void onCancel(LoginType loginType, int code);

    void onAlreadyBound();
}
