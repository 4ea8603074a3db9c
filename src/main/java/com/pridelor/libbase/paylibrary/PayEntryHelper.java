/*
 * Shows a pay entry banner in a given container and opens the right payment screen when it is
 * tapped. It reads cached state from PayPreferences, namely the pay config and the "HAS_PAY" flag
 * written by PayDataLoader, and when that state is missing it runs PayDataLoader.loadPayFlow and
 * renders once the flow reports success. Taps go to startPay, which either opens
 * PaySuccessActivity or PayExecuteActivity, or shows a network error toast and refetches the
 * config.
 */
package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.util.LogUtil;
import qcom.common.util.ResourceUtils;
import qcom.common.util.ToastUtils;

public class PayEntryHelper {

    /**
     * A null container is ignored, so callers need no null check.
     */
    public void show(ViewGroup container) {
        if(container == null)
            return;
        showEntry(container);
    }

    private void showEntry(ViewGroup container) {
        PayConfigData payConfigData = PayPreferences.getInstance().getPayConfig();
        String hasPay = PayPreferences.getInstance().getString("HAS_PAY");
        // Both the config and a non-empty HAS_PAY are needed to render from cache; missing either
        // runs the full load flow first.
        if (payConfigData != null && !TextUtils.isEmpty(hasPay)) {
            renderBanner(container);
        } else {
            // The lambda is onNetSuccess, fired after the goPay step, so rendering does not wait
            // for the banner request; if any step fails, nothing is rendered.
            new PayDataLoader().loadPayFlow(() -> {
                refreshBanner(container);
            });
        }
    }

    private void refreshBanner(ViewGroup container) {
        renderBanner(container);
    }

    private void renderBanner(ViewGroup container) {
        if (container == null) {
            return;
        }
        boolean isOpen = PayPreferences.getInstance().isOpen();
        LogUtil.log("pay isOpen:" + isOpen);
        // When pay is not open, the container is left untouched.
        if (!isOpen) {
            return;
        }
        PayConfigData payConfigData = PayPreferences.getInstance().getPayConfig();

        // The container becomes visible before the destroyed activity check, so it can stay
        // visible with no banner added.
        container.setVisibility(View.VISIBLE);
        Context context = container.getContext();
        if (context != null) {
            // Skips inflating and the image load when the container belongs to a finished
            // activity.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            int layoutID = ResourceUtils.getLayoutId(context, "qnet_layout_banner");
            ImageView bannerView = (ImageView) LayoutInflater.from(context).inflate(layoutID, container, false);
            container.addView(bannerView);
            bannerView.setOnClickListener(view -> onBannerClick(view));
            String imagePath = payConfigData.getEntryIcon();
            LogUtil.log("entryIconPath:" + imagePath);
            // The same default drawable id is passed to both chained Glide calls after load.
            int defaultID = ResourceUtils.getDrawableId(context, "qnet_pay_vip");
            Glide.with(bannerView)
                    .load(imagePath)
                    .O000000o(defaultID)
                    .O00000o0(defaultID)
                    .into(bannerView);
        }
    }

    private void onBannerClick(View view) {
        startPay(view.getContext());
    }

    /**
     * 跳转到支付页面，如果未曾获取到支付状态进行初始化
     */
    public void startPay(Context context) {
        // When pay is not open, the page is not opened on this tap; the user sees an error toast
        // while the config is fetched again with callbacks that do nothing.
        if (isPayOpen()) {
            openPayPage(context);
        } else {
            if (context != null) {
                ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                new PayDataLoader().loadPayConfig(new PayDataLoader.PayCallback() {
                    @Override
                    public void onNetFailure() {
                    }

                    @Override
                    public void onNetSuccess() {
                    }
                });
            }
        }
    }

    private void openPayPage(Context context) {
        String hasPay = PayPreferences.getInstance().getString("HAS_PAY");
        // Example: HAS_PAY "1" opens PaySuccessActivity, while "0" or any other non-empty value
        // opens PayExecuteActivity.
        if (isPayOpen() && !TextUtils.isEmpty(hasPay)) {
            Intent intent;
            if (hasPay.equals("1")) {
                intent = new Intent(context, PaySuccessActivity.class);
            } else {
                intent = new Intent(context, PayExecuteActivity.class);
            }
            // Needed because the context may not be an Activity, such as a view's application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context != null) {
                ToastUtils.showToast(context, context.getString(R.string.qnet_text_ad_net_error));
                PayTracker.report(null);
            }
        }
    }

    public boolean isPayOpen() {
        return PayPreferences.getInstance().isOpen();
    }

    public boolean isMustPay() {
        boolean mustPay = PayPreferences.getInstance().isMustPay();
        QLog.log("mustPay:" + mustPay);
        return mustPay;
    }

    public boolean isPayAvailable() {
        return PayPreferences.getInstance().isPayAvailable();
    }

    public boolean hasPaid() {
        String hasPay = PayPreferences.getInstance().getString("HAS_PAY");
        // A null or empty HAS_PAY counts as unpaid; only the exact value "1" counts as paid.
        return !TextUtils.isEmpty(hasPay) && hasPay.equals("1");
    }


    public void preloadPayFlow() {
        // Fetches only the goPay data, not the full flow, and ignores failures through the default
        // onNetFailure.
        new PayDataLoader().goPay(new PayDataLoader.PayCallback() {
            @Override
            public void onNetSuccess() {
            }
        });
    }
}
