/*
 * LoginManager listener with empty methods, so a caller overrides only what it needs. A
 * successful login reaches both onLoginSuccess and onAccountChanged.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager;

public class LoginAdapter implements LoginManager.LoginListener {

    public void onLoginSuccess(String data) {
    }

    public void onAccountChanged(String action) {
    }

    @Override
    public void onStart(String action) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onSuccess(String action) {
        onLoginSuccess(action);
        onAccountChanged(action);
    }
}
