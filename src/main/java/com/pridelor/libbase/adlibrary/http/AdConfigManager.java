/*
 * Fetches the ad config and the ad whitelist from the server, keeps each in a public static field,
 * and tracks each load with its own LoadState and queue of ConfigLoadListener callbacks. Callers
 * register through addConfigListener or addWhiteListener. These either answer at once or queue the
 * listener and start the load. The request callbacks later set the state and flush the queue
 * through dispatchListeners. A failed config load falls back to the copy in AdConfigCache and may
 * be retried, while a failed whitelist load is final; device-type submission runs apart on a
 * single-thread executor.
 */
package com.pridelor.libbase.adlibrary.http;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.adreview.AdReviewManager;
import com.pridelor.libbase.adlibrary.event.EventTracker;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdWhiteEntity;
import com.pridelor.libbase.adlibrary.utils.NetworkUtils;
import com.pridelor.libbase.adlibrary.utils.ThreadUtils;
import com.pridelor.libbase.advp.push.PushManager;
import com.pridelor.libbase.data.DataReporter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qcom.common.QApiResult;
import qcom.common.data.EmptyData;
import qcom.common.utils.LogUtils;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;
import qcom.zhouyou.http.exception.ApiException;

public class AdConfigManager {

    /**
     * Set from AdConfigCache at the start of each loadAdConfig call, replaced and cached on
     * success, and refilled from the cache after a failed load; it stays null when nothing is
     * cached.
     */
    public static AdConfig config;
    /**
     * Set only by a successful whitelist load, so it stays null after a failed load or while the
     * load is still running.
     */
    public static AdWhiteEntity adWhiteEntity;

    // 加载状态枚举
    public enum LoadState {
        NOT_LOADED, LOADING, LOADED, FAILED
    }

    // 配置加载状态管理
    private volatile static LoadState configState = LoadState.NOT_LOADED;
    /**
     * Listeners waiting for the config load; CopyOnWriteArrayList lets the UI-thread flush iterate
     * while addConfigListener adds from another thread, and each flushed listener is taken off the
     * list so a registration is answered once.
     */
    private final static List<ConfigLoadListener> configListeners = new CopyOnWriteArrayList<>();

    // 白名单加载状态管理
    private volatile static LoadState whiteState = LoadState.NOT_LOADED;
    /**
     * Same role for the whitelist load; both whitelist outcomes flush it.
     */
    private final static List<ConfigLoadListener> whiteListeners = new CopyOnWriteArrayList<>();


    /**
     * A single worker runs device-type submissions one at a time in call order, and
     * firstDeviceTypeSubmit is only read and written on that thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Lets one submission with an empty device type go out; later empty ones are dropped, while
     * non-empty ones always go out.
     */
    private static boolean firstDeviceTypeSubmit = true;

    /**
     * Starts a config load unless one is running or has succeeded; NOT_LOADED and FAILED both
     * allow a new attempt.
     */
    public static void loadAdConfig() {

        // 先使用缓存的配置
        config = AdConfigCache.getInstance().getAdConfig();

        // 状态检查（允许重试加载）
        if (configState == LoadState.LOADING || configState == LoadState.LOADED) {
            // The request already in flight, or the earlier success, is what answers any queued
            // listeners.
            return;
        }

        // Set before the request is sent, so a second call or addConfigListener sees LOADING and
        // queues instead of starting another request.
        configState = LoadState.LOADING;

        long startTime = System.currentTimeMillis();

        O000000o_2.O00000o0("ad/gormore/config")
                .O000000o(1)
                .O000000o(1800L)
                .O00000Oo(1800L)
                .O00000o0(1800L)
                .O000000o(new O00000Oo_2<QApiResult<AdConfig>, AdConfig>(new O0000Oo0<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        onConfigReceived(adConfig);
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        LogUtils.e(" initAdConfig onError " + " code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        EventTracker.trackError("ad_e_cfg", e.getCode(), e.getMessage());
                        // Only error code 1009 triggers the connectivity check; other codes are
                        // only logged and tracked.
                        if (e.getCode() == ApiException.ERROR.UNKNOWNHOST_ERROR) {
                            checkUnknownHost();
                        }
                        // Null makes applyAdConfig reload the cached config, so listeners still
                        // find the last saved config after a failure.
                        applyAdConfig(null);
                        // FAILED rather than NOT_LOADED still lets the next addConfigListener
                        // queue its listener and retry through loadAdConfig.
                        configState = LoadState.FAILED;
                        // Listeners are flushed on failure too, so onConfigLoaded does not mean
                        // success and config may be null.
                        dispatchListeners(configListeners);
                    }

                    void onConfigReceived(AdConfig adConfig) {
                        // The config is assigned and cached before the state change and the flush,
                        // so every listener flushed next reads the new value.
                        applyAdConfig(adConfig);
                        configState = LoadState.LOADED;
                        LogUtils.d("initAdConfig adConfig : " + adConfig.toString() + " time : " + (System.currentTimeMillis() - startTime));
                        dispatchListeners(configListeners);
                    }
                }) {
                });
    }

    /**
     * Refetches the config whatever configState is and never touches the state or the listener
     * queues; on success config and the cache are replaced, and on failure the current config is
     * kept.
     */
    public static void updateAdConfig() {
        LogUtils.d("updateAdConfig");
        long startTime = System.currentTimeMillis();
        O000000o_2.O00000o0("ad/gormore/config")
                .O000000o(1)
                .O000000o(1800L)
                .O00000Oo(1800L)
                .O00000o0(1800L)
                .O000000o(new O00000Oo_2<QApiResult<AdConfig>, AdConfig>(new O0000Oo0<AdConfig>() {
                    @Override
                    public void onSuccess(AdConfig adConfig) {
                        onConfigReceived(adConfig);
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        LogUtils.e(" updateAdConfig onError " + " code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        EventTracker.trackError("ad_e_cfg", e.getCode(), e.getMessage());
                        if (e.getCode() == ApiException.ERROR.UNKNOWNHOST_ERROR) {
                            checkUnknownHost();
                        }
                    }

                    void onConfigReceived(AdConfig adConfig) {
                        applyAdConfig(adConfig);
                        LogUtils.d("updateAdConfig adConfig : " + adConfig.toString() + " time : " + (System.currentTimeMillis() - startTime));
                    }
                }) {
                });
    }

    // 添加配置加载监听器
    public static synchronized void addConfigListener(ConfigLoadListener listener) {
        // Runs under the class lock, and loadAdConfig sets LOADING before returning, so two
        // registrations cannot both see NOT_LOADED and start two loads.
        switch (configState) {
            case LOADED:
                // 直接广播结果
                ThreadUtils.runOnUiThread(listener::onConfigLoaded);
                break;
            case FAILED:
                LogUtils.d("上一次广告配置加载失败 , 重新加载");
                //  尝试重新加载
                configListeners.add(listener);
                // The listener is queued before the retry, so the retry's callback flushes it.
                loadAdConfig();
                break;

            case NOT_LOADED:
                LogUtils.d("广告配置未加载 , 进行加载");
                // 进入加载队列
                configListeners.add(listener);
                loadAdConfig();
                break;
            default:
                LogUtils.d("adConfig加载中, 进入等待逻辑");
                // 加载中进入等待队列
                configListeners.add(listener);
                // LOADING only queues the listener, and the running request flushes it.
                break;
        }
    }

    /**
     * Only posts the flush to ThreadUtils.runOnUiThread; the list is iterated and cleared later on
     * that thread, outside this lock.
     */
    private synchronized static void dispatchListeners(List<ConfigLoadListener> listeners) {
        ThreadUtils.runOnUiThread(() -> notifyListeners(listeners));
    }

    private static void notifyListeners(List<ConfigLoadListener> listeners) {
        LogUtils.d("notifyListeners");
        if (listeners != null) {
            LogUtils.d("notifyListeners size : " + listeners.size());
            for (ConfigLoadListener listener : listeners) {
                // Taking off only the listeners being called means a later load or update does not
                // call them again, while one added during this flush waits for the next one.
                listeners.remove(listener);
                listener.onConfigLoaded();
            }
        }
    }

    /**
     * Null restores the cached config without writing the cache; a non-null config becomes current
     * and is saved as the fallback for later failures.
     */
    private static void applyAdConfig(AdConfig adConfig) {
        if (adConfig == null) {
            config = AdConfigCache.getInstance().getAdConfig();
            if (config != null) {
                LogUtils.d("使用上次缓存的adConfig : " + config.toString());
            }
        } else {
            config = adConfig;
            AdConfigCache.getInstance().saveAdConfig(adConfig);
        }
    }

    public static synchronized void addWhiteListener(ConfigLoadListener listener) {
        // Unlike the config, FAILED answers at once with no retry, because loadAdWhiteConfig
        // returns early on FAILED.
        switch (whiteState) {
            case LOADED:
            case FAILED:
                // 直接广播结果
                ThreadUtils.runOnUiThread(listener::onConfigLoaded);
                break;
            case NOT_LOADED:
                LogUtils.d("广告白名单未加载 , 进行加载");
                // 进入加载队列
                whiteListeners.add(listener);
                loadAdWhiteConfig();
                break;
            default:
                LogUtils.d("广告白名单加载中, 进入等待逻辑");
                // 加载中进入等待队列
                whiteListeners.add(listener);
                break;
        }
    }


    public static void loadAdWhiteConfig() {

        // Any state but NOT_LOADED returns, so the whitelist is requested at most once, since
        // nothing here sets whiteState back to NOT_LOADED.
        if (whiteState == LoadState.LOADING || whiteState == LoadState.LOADED || whiteState == LoadState.FAILED) {
            return;
        }
        whiteState = LoadState.LOADING;

        long startTime = System.currentTimeMillis();

        O000000o_2.O00000o0("ad/white/app/config")
                .O000000o(1)
                .O000000o(1800L)
                .O00000Oo(1800L)
                .O00000o0(1800L)
                .O000000o(new O00000Oo_2<QApiResult<AdWhiteEntity>, AdWhiteEntity>(new O0000Oo0<AdWhiteEntity>() {
                    @Override
                    public void onSuccess(AdWhiteEntity adWhiteEntity) {
                        onWhiteReceived(adWhiteEntity);
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        LogUtils.e(" initAdWhiteConfig onError " + " code :" + e.getCode() + " msg :" + e.getMessage() + " time : " + (System.currentTimeMillis() - startTime));
                        whiteState = LoadState.FAILED;
                        // Failure passes null review rules, while success always passes a map,
                        // empty if the server sent none.
                        AdReviewManager.getInstance().setReviewRules(null);
                        dispatchListeners(whiteListeners);
                    }

                    void onWhiteReceived(AdWhiteEntity adWhiteEntity) {
                        AdConfigManager.adWhiteEntity = adWhiteEntity;
                        whiteState = LoadState.LOADED;
                        LogUtils.d("initAdWhiteConfig adWhiteEntity : " + adWhiteEntity.toString() + " time : " + (System.currentTimeMillis() - startTime));

                        HashMap<String, String> adReviewRules = adWhiteEntity.getAdReviewRules();
                        if (adReviewRules == null) {
                            adReviewRules = new HashMap<>();
                        }
                        AdReviewManager.getInstance().setReviewRules(adReviewRules);

                        List<String> pushList = adWhiteEntity.getPushList();
                        if (pushList != null) {
                            for (String advtKey : pushList) {
                                // Null or empty keys are skipped; each other key is passed to
                                // PushManager.register with QAdSdk.sContext.
                                if (!TextUtils.isEmpty(advtKey)) {
                                    PushManager.getInstance().register(QAdSdk.sContext, advtKey);
                                }
                            }
                        }

                        // The flush comes after setReviewRules and the register calls, so
                        // listeners run with both already done.
                        dispatchListeners(whiteListeners);
                    }
                }) {
                });
    }

    /**
     * Returns at once; the request is built and sent on the executor thread.
     */
    public static void submitDeviceTypeAsync(final String deviceType) {
        executor.execute(() -> submitDeviceType(deviceType));
    }

    private static void submitDeviceType(final String deviceType) {
        // Example: calls with "", "", then "pad" send one request without deviceType, skip the
        // second call, and then send one with deviceType=pad.
        if (TextUtils.isEmpty(deviceType)) {
            // 设备类型为空时仅首次提交
            if (!firstDeviceTypeSubmit) {
                return;
            } else {
                firstDeviceTypeSubmit = false;
            }
        }

        LogUtils.d("submitDeviceType : " + deviceType);
        O0000OOo request = O000000o_2.O00000o0("ad/client/review/device/push")
                .O000000o(1800L)
                .O00000Oo(1800L)
                .O00000o0(1800L)
                .O00000o(true);
        // The deviceType parameter is added only when non-empty, so the one allowed empty
        // submission goes out without it.
        if (!TextUtils.isEmpty(deviceType)) {
            request.O00000o("deviceType", deviceType);
        }
        request.O000000o(new O00000Oo_2<QApiResult<EmptyData>, EmptyData>(new O0000Oo0<EmptyData>() {
            @Override
            public void onSuccess(EmptyData data) {
                onSubmitSuccess(data);
            }

            @Override
            public void onError(O0000O0o_2 e) {
                // Failures are only logged; there is no retry, and firstDeviceTypeSubmit stays
                // false.
                LogUtils.e(" submitDeviceType onError " + " code :" + e.getCode() + " msg :" + e.getMessage());
            }

            void onSubmitSuccess(EmptyData data) {
                LogUtils.d("submitDeviceType onSuccess");
            }
        }) {
        });
    }

    /**
     * Reached only for error code 1009 on config requests; reports ad_e_rns through DataReporter
     * when NetworkUtils says the device is connected, and nothing otherwise.
     */
    private static void checkUnknownHost() {
        LogUtils.d("checkUnknownHostException");
        NetworkUtils.checkConnected(new NetworkUtils.NetworkListener() {
            @Override
            public void onResult(boolean isConnected) {
                LogUtils.d("checkUnknownHostException isConnected : " + isConnected);
                if (isConnected) {
                    DataReporter.report(QAdSdk.sContext, "ad_e_rns");
                }
            }
        });
    }


    // 监听器接口
    public interface ConfigLoadListener {
        /**
         * Posted through ThreadUtils.runOnUiThread after a load succeeds or fails; it carries no
         * result, so an implementation reads AdConfigManager.config or adWhiteEntity itself.
         */
        void onConfigLoaded();
    }
}
