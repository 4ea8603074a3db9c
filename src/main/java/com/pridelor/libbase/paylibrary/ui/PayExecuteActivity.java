/*
 * Pay page: shows the product and price that pay/goPay stored and a pay button. The application
 * sets its callbacks when the page is created; the pay click listener may ask for a login before
 * the pay goes on. The billing SDK is not part of this build, so payNow leaves the order unpaid:
 * it shows that pay is not available and reports the pay as cancelled.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.PayPreferences;
import com.pridelor.libbase.paylibrary.ui.callback.PayCallback;
import com.pridelor.libbase.utils.ToastUtils;

public class PayExecuteActivity extends BaseActivity {

    private PayCallback payCallback;
    private PayClickListener payClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_execute);
        ((TextView) findViewById(R.id.tv_pay_name)).setText(PayPreferences.getInstance().getString("KEY_PAY_NAME"));
        ((TextView) findViewById(R.id.tv_pay_price)).setText(PayPreferences.getInstance().getString("WX_PRICE"));
        findViewById(R.id.tv_pay_button).setOnClickListener(v -> onPayClick());
        findViewById(R.id.tv_pay_close).setOnClickListener(v -> close());
    }

    private void onPayClick() {
        if (payClickListener != null) {
            payClickListener.onPayClick(this::payNow, "wx");
        } else {
            payNow();
        }
    }

    public void payNow() {
        ToastUtils.showShortToast(this, getString(R.string.pay_not_available));
        if (payCallback != null) {
            payCallback.onPayCancel();
        }
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setPayListener(PayManager.PayListener payListener) {
        // No order is ever paid here, so there is no result to hand to the listener.
    }

    public void setPayClickListener(PayClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    public void setPayResult(Object payResult) {
        // The pay parameters are not needed: payNow pays nothing.
    }

    public void finishPay() {
        close();
    }

    public void closePayPage() {
        close();
    }

    public void close() {
        finish();
    }

    public interface PayClickListener {
        void onPayClick(PayFinishCallback finishCallback, String code);
    }

    public interface PayFinishCallback {
        void onFinish();
    }

    public static class PayResult {
    }
}
