/*
 * Signs the user out and tells the screens that follow the login state. A sign-out clears the
 * stored user and the userId header, then calls every registered OnLoginExit and the one passed
 * in. The login check set by the application runs before checkLogin hands back.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.model.HttpHeaders;

public class AuthStateManager {

    private final ArrayList<OnLoginExit> loginExitListeners = new ArrayList<>();
    private LoginCheck loginCheck;

    private AuthStateManager() {
    }

    private static class SingletonHolder {
        private static final AuthStateManager INSTANCE = new AuthStateManager();
    }

    public static AuthStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setLoginCheck(LoginCheck loginCheck) {
        this.loginCheck = loginCheck;
    }

    /**
     * Runs the login check for a signed-in user, then hands back through onLoginExit.
     */
    public void checkLogin(Activity activity, OnLoginExit onLoginExit) {
        if (loginCheck != null) {
            loginCheck.onCheck();
        }
        if (onLoginExit != null) {
            onLoginExit.onLoginExit();
        }
    }

    /**
     * Signs the user out; onLoginExit, when given, is called after the registered listeners.
     */
    public void setOnLoginExit(OnLoginExit onLoginExit) {
        exitLogin(onLoginExit);
    }

    public void addLoginExitListener(OnLoginExit listener) {
        if (listener != null) {
            loginExitListeners.add(listener);
        }
    }

    /**
     * The sign-out action of the profile page: signs out, then calls listener.
     */
    public void addLoginExitListener(Context context, OnLoginExit listener) {
        exitLogin(listener);
    }

    public void removeLoginExitListener(OnLoginExit listener) {
        loginExitListeners.remove(listener);
    }

    private void exitLogin(OnLoginExit onLoginExit) {
        UserInfoManager.getInstance().clearUserInfo();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userId", "");
        O000000o_2.O000000o().O000000o(httpHeaders);
        for (OnLoginExit listener : new ArrayList<>(loginExitListeners)) {
            listener.onLoginExit();
        }
        if (onLoginExit != null) {
            onLoginExit.onLoginExit();
        }
    }

    public interface OnLoginExit {
        void onLoginExit();
    }

    public interface LoginCheck {
        void onCheck();
    }
}
