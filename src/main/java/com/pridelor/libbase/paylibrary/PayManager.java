/*
 * Billing entry of the app. The billing SDK is not part of this build: no order is ever paid, so
 * isVip answers false and the pay listeners are kept but never called.
 */
package com.pridelor.libbase.paylibrary;

import android.content.Context;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import java.util.ArrayList;

public class PayManager {

    private final ArrayList<PayListener> payListeners = new ArrayList<>();

    private PayManager() {
    }

    private static class SingletonHolder {
        private static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String channel) {
        // Nothing to set up without a billing SDK.
    }

    public void addPayListener(PayListener listener) {
        payListeners.add(listener);
    }

    public boolean isVip() {
        return false;
    }

    public interface PayListener {

        default void onPaySuccess() {
        }

        void onPayComplete(String orderId, PayExecuteActivity.PayResult result);
    }
}
