/*
 * Shown instead of the pay page when the server reports the order as paid (HAS_PAY "1"): the
 * order number and a button that closes the page.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.paylibrary.PayPreferences;

public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ((TextView) findViewById(R.id.tv_pay_order_num)).setText(PayPreferences.getInstance().getString("ORDER_NUM"));
        findViewById(R.id.tv_pay_done).setOnClickListener(v -> finish());
    }
}
