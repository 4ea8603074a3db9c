/*
 * Stores the pay data the server gives (config, order, banner and the single values PayDataLoader
 * puts) in MMKV. Pay is open only when a saved server config opens it.
 */
package com.pridelor.libbase.paylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.net.data.BannerData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.tencent.mmkv.MMKV;

public class PayPreferences {

    private static final String KEY_PAY_CONFIG = "pay_config";
    private static final String KEY_GO_PAY = "pay_go_pay";
    private static final String KEY_BANNER = "pay_banner";

    private PayPreferences() {
    }

    private static class SingletonHolder {
        private static final PayPreferences INSTANCE = new PayPreferences();
    }

    public static PayPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public PayConfigData getPayConfig() {
        String json = getString(KEY_PAY_CONFIG);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, PayConfigData.class);
    }

    public void savePayConfig(PayConfigData payConfigData) {
        put(KEY_PAY_CONFIG, new Gson().toJson(payConfigData));
    }

    public void saveGoPay(GoPayData goPayData) {
        put(KEY_GO_PAY, new Gson().toJson(goPayData));
    }

    public void saveBanner(BannerData bannerData) {
        put(KEY_BANNER, new Gson().toJson(bannerData));
    }

    public boolean isOpen() {
        PayConfigData payConfigData = getPayConfig();
        return payConfigData != null && payConfigData.isOpen();
    }

    public boolean isMustPay() {
        PayConfigData payConfigData = getPayConfig();
        return payConfigData != null && payConfigData.isMustPay();
    }

    /**
     * Pay can be offered once pay is open and an order from pay/goPay is stored.
     */
    public boolean isPayAvailable() {
        return isOpen() && !TextUtils.isEmpty(getString("HAS_PAY"));
    }
}
