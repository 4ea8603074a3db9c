/*
 * Singleton store of persisted app settings: the order-paid flag, VIP page show count and time,
 * last ad time, splash ad interval, ad interval limit and registration state. Every accessor reads
 * or writes the default MMKV instance, fetched on each call. Registration state also uses SPUtils
 * and is read from SP once the migration flag is set there.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.AppSession;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.SPUtils;
import com.tencent.mmkv.MMKV;

/**
 * 存储基本配置信息
 */

public class AppConfigStore {

    /**
     * Tag used in the order-pay log lines.
     */
    private static final String TAG = "O000000o";
    private AppConfigStore() {
        //Do nothing
    }
    /**
     * 是否注册
     */
    private final static String KEY_IS_REGISTER = "is_register";

    private final static String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";

    /**
     * 显示vip开通页面的次数
     */
    private final static String KEY_VIP_PAGE_COUNT = "show_vip_page_count";

    /**
     * 显示vip开通页面的时间(当日某一时间)
     */
    private final static String KEY_VIP_PAGE_TIME = "show_vip_page_time";

    /**
     * 最后广告展示时间(时间戳)
     */
    private final static String KEY_AD_LAST_TIME = "show_ad_last_time";

    /**
     * 开屏广告间隔时间(秒)
     */
    private final static String KEY_AD_LIMIT_SPLASH = "show_ad_limit_splash";

    /**
     * 广告间隔限制
     */
    private final static String KEY_AD_LIMIT_INTERVALS = "show_ad_limit_intervals";


    private static class InstanceHolder {
        /**
         * The holder class creates the single instance on the first getInstance call.
         */
        private static final AppConfigStore INSTANCE = new AppConfigStore();
    }

    public static AppConfigStore getInstance() {
        return AppConfigStore.InstanceHolder.INSTANCE;
    }

    public void setOrderPayTrue() {
        QLog.i(TAG, "setOrderPayTrue");
        getMmkv().encode(KEY_IS_ORDER_PAY, true);
    }

    public void setOrderPayFalse() {
        QLog.i(TAG, "setOrderPayFalse");
        getMmkv().encode(KEY_IS_ORDER_PAY, false);
    }

    public boolean isOrderPay() {
        QLog.i(TAG, "getOrderPay");
        // Returns false when the flag was never written.
        return getMmkv().decodeBool(KEY_IS_ORDER_PAY, false);
    }

    public void setVipPageCount(int count) {
        getMmkv().encode(KEY_VIP_PAGE_COUNT, count);
    }

    public int getVipPageCount() {
       return getMmkv().decodeInt(KEY_VIP_PAGE_COUNT, 0);
    }

    public void setVipPageTime(long time) {
        getMmkv().encode(KEY_VIP_PAGE_TIME, time);
    }

    public long getVipPageTime() {
        return getMmkv().decodeLong(KEY_VIP_PAGE_TIME, 0);
    }

    public void setAdLastTime(long time) {
        getMmkv().encode(KEY_AD_LAST_TIME, time);
    }

    public int getAdLimitSplash() {
        // Seconds that onForeground requires in the background before the splash ad. Defaults to
        // 15 when no value is stored.
        return getMmkv().decodeInt(KEY_AD_LIMIT_SPLASH, 15);
    }

    public long getAdLastTime() {
        return getMmkv().decodeLong(KEY_AD_LAST_TIME, 15L);
    }

    public int getAdLimitIntervals() {
        // Returns 0 when no limit was stored.
        return getMmkv().decodeInt(KEY_AD_LIMIT_INTERVALS, 0);
    }

    /**
     * Writes false to both MMKV and SP, so isRegister returns false whether or not migration has
     * happened.
     */
    public void resetRegister() {
        getMmkv().encode(KEY_IS_REGISTER, false);
        SPUtils.getInstance().put(KEY_IS_REGISTER, false);
    }

    /**
     * 当前是否处于注册激活阶段
     */
    public boolean isRegister() {
        //已迁移时读取SP中的值
        if (SPUtils.getInstance().getBoolean(AppSession.KEY_IS_MIGRATED, false)) {
            // Both stores default to true, so a fresh install counts as being in the registration
            // phase.
            return SPUtils.getInstance().getBoolean(KEY_IS_REGISTER, true);
        }
        return getMmkv().decodeBool(KEY_IS_REGISTER, true);
    }

    private MMKV getMmkv() {
        // Fetched anew on each call in single-process mode.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY");
    }
}
