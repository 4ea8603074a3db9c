/*
 * Set on a PayExecuteActivity by the application: the page asks for a login, or its pay was
 * cancelled.
 */
package com.pridelor.libbase.paylibrary.ui.callback;

public interface PayCallback {

    void onLoginRequired();

    void onPayCancel();
}
