/*
 * Wires app start-up for ads, login, payment, VIP status, data reporting and crash reporting, then
 * keeps ad visibility and the pay flow in step with login and VIP changes. onCreate
 * pre-initialises the ad SDK and login credentials. initCommonSdk sets common HTTP headers and
 * runs the login and data set-up on the calling thread. It then starts a worker thread for
 * third-party SDKs, VIP info, payment and ad start, which ends by flagging the base view model and
 * notifying SdkInitCallBackManager. Pay, login, logout and VIP listeners all feed
 * AdManager.setAdEnabled and ShareAppViewModel, and a lifecycle callback attaches the pay handlers
 * to every PayExecuteActivity.
 */
package com.pridelor.libbase.appbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;

import com.kwad.sdk.api.proxy.app.AdSdkFileProvider;
import com.pridelor.libbase.AppSession;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.R;
import com.pridelor.libbase.adlibrary.AdPreloadManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.http.AdConfigManager;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.bean.HomeTabBean;
import com.pridelor.libbase.appbase.event.PayEventHelper;
import com.pridelor.libbase.appbase.ui.MainActivity;
import com.pridelor.libbase.appbase.utils.AppFlags;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.data.DataParams;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.AuthStateManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.ui.AccountActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.paylibrary.PayDataLoader;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.callback.PayCallback;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.PushLogManager;
import com.pridelor.libbase.utilcode.util.PhoneUtils;
import com.pridelor.libbase.utils.AudioRecordUtil;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.pridelor.libbase.utils.LogMapUtils;
import com.pridelor.libbase.utils.OaidUtil;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.utils.ScaffProviderUtil;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.CommonSdkInit;
import qcom.common.activity.ActivityStack;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;

public class BaseApp extends BaseApplication {

    private static final String TAG = BaseApp.class.getSimpleName();
    private static final String EXTRA_PAY_LOGIN_ASKED = "pay_login_asked";

    /**
     * Finish callback from the most recent pay click. Each new click overwrites it.
     */
    private PayExecuteActivity.PayFinishCallback mPayBeforeEventFinishCallBack;

    /**
     * getHomeDefaultTabBeans returns this list itself, so callers that change it change this
     * field. Nothing in this class fills it.
     */
    private ArrayList<HomeTabBean> homeDefaultTabBeans = new ArrayList<>();
    /**
     * Shared app-wide view model. It must be set in onCreate before any listener below or
     * updateLocalOrderPay touches it.
     */
    private ShareAppViewModel mShareAppViewModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched first because updateLocalOrderPay at the end of onCreate dereferences
        // mShareAppViewModel.
        mShareAppViewModel = getAppViewModelProvider().get(ShareAppViewModel.class);
        String appChannel = getAppChannel();
        QAdSdk.getInstance().preInit(getApplicationContext(), appChannel);
        QLog.i(TAG, "QAdSdk.getInstance().preInit end");
        // Uses the VIP info VipInfoManager holds at this moment. With pay-after-login on and a VIP
        // user, it marks the order as paid in the shared view model.
        updateLocalOrderPay();

        //登录预初始化
        preInitLoginSdk();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The ad SDK's file provider is white-listed before super.attachBaseContext runs.
        List<String> whiteList = new ArrayList<>();
        whiteList.add(AdSdkFileProvider.class.getName());
        ScaffProviderUtil.addProviderWhiteList(whiteList);
        super.attachBaseContext(base);
    }

    @Override
    protected void onForeground() {
        // Skips when an ad is already on screen or when a subclass opts out through
        // disableOnForegroundAd.
        if (!AppSession.getInstance().isAdShowing() && !disableOnForegroundAd()) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity instanceof MainActivity) {
                QLog.i(TAG, "onForeground showSplashAd");
                //后台停留秒数达到开屏广告间隔才展示
                boolean isCanShowAd = ((System.currentTimeMillis() - AppSession.getInstance().getBackgroundTime()) / 1000) >= AppConfigStore.getInstance().getAdLimitSplash();
                // Compares whole seconds spent in the background with the splash interval from
                // AppConfigStore (default 15). Backgrounded at 100000 ms and resumed at 112000 ms
                // gives 12 s, which is below 15, so no ad shows. Resumed at 116000 ms gives 16 s,
                // so the splash ad shows.
                if (isCanShowAd) {
                    // Reached only when MainActivity is the top activity. The string marks the
                    // trigger as a return from background.
                    AdManager.getInstance().show(topActivity, "background_to_foreground", SplashActivity.class);
                }
            }
        }
    }

    /**
     * Subclass hook. Returning true stops onForeground from ever showing the splash ad.
     */
    protected boolean disableOnForegroundAd() {
        return false;
    }

    @Override
    protected void sdkInitComplete() {
        super.sdkInitComplete();
        // Runs after the base SDK init completes. The null callback means the submission result is
        // not handled here.
        AdConfigManager.submitDeviceTypeAsync(null);
        //应用启动初始化其他应用占用麦克风,
        AudioRecordUtil.isOtherAppAudioRecording(this);
    }

    /**
     * 初始化公共sdk
     **/
    @Override
    protected void initCommonSdk() {
        super.initCommonSdk();
        QLog.i(TAG, "initCommonSdk");
        CommonSdkInit.getInstance().init(BaseApp.this);
        //配置http公共请求头
        boolean simCardReady = true;
        try {
            // If PhoneUtils throws, the exception goes to the crash reporter and simCardReady
            // keeps its default of true.
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        // The userId value is read once, here. It is null when the user is logged out at this
        // point.
        httpHeaders.put("userId", UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getUserId() : null);
        httpHeaders.put("simCardReady", String.valueOf(simCardReady)); //设备是否有sim卡
        EasyHttp.getInstance().addCommonHeaders(httpHeaders);
        //初始化原生sdk部分
        initOriSdk();
        //初始化登录回调
        initLoginCallback();
        //初始化登录sdk
        initLoginSdk();
        //初始化QData
        initQData();
        //初始化PushLog
        PushLogManager.getInstance().start();

        //Activity声明周期监听
        initActivityLifecycleCallBack();

        // On the worker thread, the third-party SDKs, VIP request, ad switch, pay init and ad
        // start run in this order. The init flag is set before postValue, because LiveData forbids
        // setValue off the main thread. SdkInitCallBackManager is notified last, so its listeners
        // see the flag already set.
        new Thread(() -> {
            //初始化第三方sdk
            initThirdSdk();
            QLog.i(TAG, "initThirdSdk");
            //初始化vip信息
            initVipInfo();
            QLog.i(TAG, "initVipInfo");
            String appChannel = getAppChannel();
            // Uses the VIP info held at this moment. The initVipInfo callback sets the ad switch
            // again when a response arrives.
            AdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
            PayManager.getInstance().init(getApplicationContext(), appChannel);
            QLog.i(TAG, "QPaySdk.getInstance().init");
            QAdSdk.getInstance().start();
            QLog.i(TAG, "sdkIsInit complete");
            BaseApp.this.getBaseViewModel().isSdkInit = true;
            BaseApp.this.getBaseViewModel().sdkInitLiveData.postValue(true);
            SdkInitCallBackManager.getInstance().notifySdkInitComplete();
        }).start();


        // onPaySuccess runs the shared VIP update and then the updatePay hook. onPayComplete first
        // marks the order paid in the shared view model, then runs the shared update, then passes
        // the order to the paySuccess hook.
        PayManager.getInstance().addPayListener(new PayManager.PayListener() {
            @Override
            public void onPaySuccess() {
                updatePaySuccess();
                updatePay();
            }

            @Override
            public void onPayComplete(String orderId, PayExecuteActivity.PayResult result) {
                mShareAppViewModel.updateOrderPay();
                updatePaySuccess();
                paySuccess(orderId, result);
            }
        });
    }

    /**
     * Called by both pay listener methods. It sets the local paid, ad-off and VIP flags first,
     * then asks for fresh VIP info, refreshes ad preloads and reloads channel prices and products.
     */
    private void updatePaySuccess() {
        QLog.i(TAG, "购买vip成功");
        UserInfoManager.getInstance().setPaid(true);
        AdManager.getInstance().setAdEnabled(false);
        VipInfoManager.getInstance().setVipStatus(true);
        //客户端购买后主动刷新会员信息
        VipInfoManager.getInstance().refreshVip();
        AdPreloadManager.getInstance().refresh();

        //下发渠道价格和商品
        new PayDataLoader().goPay();
    }

    /**
     * 购买支付成功回调
     */
    protected void updatePay() {

    }

    /**
     * 支付成功回调
     *
     * @param orderId 订单id
     * @param result  订单支付结果
     */
    protected void paySuccess(String orderId, PayExecuteActivity.PayResult result) {

    }

    /**
     * 初始化三方原生sdk
     */
    protected void initOriSdk() {

    }

    /**
     * Subclass hook. Returning true makes initLoginSdk call only LoginManager.stubInit, skipping
     * full init and the initQq and initWechat steps.
     */
    protected boolean isKeyLogin() {
        return false;
    }

    /**
     * 初始化bugly sdk
     */
    @Override
    protected void initBuglySdk() {
        //初始化bugly
        CrashReporter.CrashReportConfig config = new CrashReporter.CrashReportConfig();
        // getLogMap shows a long toast and supplies the LogMapUtils map. getExtraBytes attaches a
        // fixed UTF-8 payload and returns null if encoding throws.
        config.setCallback(new CrashReporter.CrashCallback() {
            @Override
            public Map<String, String> getLogMap(int type, String category, String eventType, String level) {
                ToastUtils.showLongToast(BaseApplication.getApp(), "程序异常，即将推出");
                Log.d(TAG, "崩溃 :" + eventType);
                return LogMapUtils.getLogMapInstance();
            }

            @Override
            public byte[] getExtraBytes(int type, String category, String eventType, String level) {
                Log.d(TAG, "崩溃 :" + eventType);
                try {
                    return "Extra data1".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The channel and device id are set on the reporter only after init.
        CrashReporter.init(getApplicationContext(), config);
        CrashReporter.setAppChannel(this, getAppChannel());
        CrashReporter.setDeviceId(new DeviceUuidFactory(this).getDeviceUuidStr());
    }

    /**
     * 初始化数据sdk
     */
    private void initQData() {
        QLog.i(TAG, "initQData");
        String appChannel = getAppChannel();
        DataParams dataParams = new DataParams();
        String imei = PrivacyDeviceInfoCache.getInstance().getImei();
        // IMEI becomes the data user id only when the cache holds a non-empty value. Otherwise
        // DataParams keeps its default.
        if (!TextUtils.isEmpty(imei)) {
            dataParams.setUserId(imei);
        }
        dataParams.setOaid(OaidUtil.getCacheOaid());
        // In trial mode the trial channel replaces the app channel for reporting.
        if (OperationModelManager.getInstance().isTrialModel()) {
            dataParams.setChannel(OperationModelManager.getInstance().getTrialChannel());
        } else {
            dataParams.setChannel(appChannel);
        }
        DataReporter.init(this, dataParams);
        String operationModelErrorMsg = OperationModelManager.getInstance().getErrorMsg();
        // After DataReporter.init, any error message held by OperationModelManager is reported as
        // an event under the key "msg".
        if (!TextUtils.isEmpty(operationModelErrorMsg)) {
            HashMap<String, Object> extendMap = new HashMap<>();
            extendMap.put("msg", operationModelErrorMsg);
            DataReporter.report(this, "exception_load_operation_model_error", extendMap);
        }
    }

    /**
     * 初始化登录sdk
     */
    private void initLoginSdk() {
        QLog.i(TAG, "initLoginSdk");
        boolean keyLogin = isKeyLogin();
        // The key-login path returns early, so the full login init and the initQq and initWechat
        // calls are skipped.
        if (keyLogin) {
            LoginManager.stubInit(this);
            return;
        }
        LoginManager.init(BaseApp.this);
        LoginManager.getInstance().initQq(BaseApp.this);
        LoginManager.getInstance().initWechat(BaseApp.this);
    }

    /**
     * 登录预初始化
     */
    private void preInitLoginSdk() {
        // Reads the channel from resources rather than through getAppChannel. Runs from onCreate,
        // before initLoginSdk.
        String appChannel = BaseApp.this.getResources().getString(R.string.app_channel);
        LoginManager.stubSetCredentials(BaseApp.this, BaseApp.this.getResources().getString(R.string.um_app_key), appChannel);
        LoginManager.getInstance().setUserInfoPageStarter(context -> context.startActivity(
                new Intent(context, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }


    /**
     * 初始化登录回调
     */
    private void initLoginCallback() {
        QLog.i(TAG, "initLoginCallback");
        // Every login success first refreshes VIP info, then calls the loginSuccess hook with the
        // login data.
        LoginManager.getInstance().addLoginListener(new LoginAdapter() {
            @Override
            public void onLoginSuccess(String data) {
                //客户端登录后主动刷新会员信息
                VipInfoManager.getInstance().refreshVip();
                loginSuccess(data);
            }
        });

        /*
         * 登录校验
         */
        AuthStateManager.getInstance().setLoginCheck(() -> {
            //客户端登录后主动刷新会员信息
            VipInfoManager.getInstance().refreshVip();
        });

        // On account logout, clears the pay state, posts to logoutLiveData and reloads prices and
        // products.
        LogoutManager.getInstance().addLogoutListener(new LogoutManager.OnLogoutListener() {
            @Override
            public void onLogoutAccount() {
                mShareAppViewModel.clearPayState();
                getBaseViewModel().logoutLiveData.postValue(true);
                //注销账号,重新获取渠道价格和商品
                new PayDataLoader().goPay();
            }
        });

        // observeForever keeps this observer for the life of the process. A null entity is
        // ignored. Otherwise the ad switch follows VipInfoManager.getVipInfo() rather than the
        // passed entity, and the local order-pay state is rechecked.
        VipInfoManager.getInstance().getVipLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                onVipChanged(vipInfoEntity);
            }

            public void onVipChanged(VipInfoEntity vipInfoEntity) {
                if (vipInfoEntity != null) {
                    AdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
                    updateLocalOrderPay();
                }
            }
        });
    }

    /**
     * 登录成功回调
     *
     * @param data 登录后返回的data
     */
    protected void loginSuccess(String data) {

    }

    /**
     * 获取安装app信息
     */
    public boolean isLoadInstallApp() {
        return true;
    }


    @Override
    public String getAppChannel() {
        return ChannelUtils.getAppChannel(this);
    }

    /**
     * 初始化vip信息
     */
    private void initVipInfo() {
        // On success the ad switch follows the current VIP flag. Errors are ignored, which leaves
        // the ad state set earlier.
        VipInfoManager.getInstance().requestVipInfo(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                onVipInfo((VipInfoEntity) data);
            }

            public void onVipInfo(VipInfoEntity vipInfoEntity) {
                AdManager.getInstance().setAdEnabled(!VipInfoManager.getInstance().getVipInfo().isVip);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initActivityLifecycleCallBack() {
        // Only the created and resumed events do any work.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity passes through here, but only PayExecuteActivity is acted
                // on.
                checkPayBeforeLogin(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // With both flags on, the first resume of a PayExecuteActivity by a logged-out user
                // opens login. Coming back from a login screen that was left without logging in
                // does not open it again, so the user can stay on or leave the pay screen.
                if (AppFlags.isLoginRequired() && AppFlags.isPayAfterLogin() && activity instanceof PayExecuteActivity
                        && !activity.getIntent().getBooleanExtra(EXTRA_PAY_LOGIN_ASKED, false)) {
                    QLog.i(TAG, "onActivityResumed");
                    activity.getIntent().putExtra(EXTRA_PAY_LOGIN_ASKED, true);
                    toLogin(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Only ever marks the order as paid; this method never clears it.
     */
    private void updateLocalOrderPay() {
        if (AppFlags.isPayAfterLogin() && VipInfoManager.getInstance().getVipInfo().isVip) {
            mShareAppViewModel.updateOrderPay();
        }
    }

    /**
     * Protected so a subclass can replace the wiring. The pay-after-login branch sets a click
     * listener, a pay callback, a login callback and a pay listener on the activity. The other
     * branch sets only the login-first click listener.
     */
    protected void checkPayBeforeLogin(Activity activity) {
        if (activity instanceof PayExecuteActivity) {
            PayExecuteActivity payActivity = (PayExecuteActivity) activity;
            if (AppFlags.isPayAfterLogin()) {
                //先走支付再去登录
                addPayAfterLoginClickCallback(payActivity);

                payActivity.setPayCallback(new PayCallback() {
                    @Override
                    public void onLoginRequired() {
                        //跳转登录
                        if (!UserInfoManager.getInstance().isLogin()) {
                            // A logged-out user gets a pay event recorded and is sent to login. A
                            // logged-in user goes through checkLogin, and on exit the pay param is
                            // handed back and the pay finishes.
                            PayEventHelper.recordPayEvent(activity);
                            LoginActivity.start(payActivity, "login");
                        } else {
                            AuthStateManager.getInstance().checkLogin(activity, new AuthStateManager.OnLoginExit() {
                                @Override
                                public void onLoginExit() {
                                    payActivity.setPayResult(mShareAppViewModel.getPayParam());
                                    payActivity.finishPay();
                                }
                            });
                        }
                    }

                    @Override
                    public void onPayCancel() {
                        // The pay param is handed back on every cancel. The page closes only when
                        // the shared view model says it should.
                        payActivity.setPayResult(mShareAppViewModel.getPayParam());
                        if (mShareAppViewModel.shouldClosePage()) {
                            payActivity.close();
                        }
                    }
                });

                // Registered once for each PayExecuteActivity created and removed when that
                // activity is destroyed. A login success hands the pay param back to that activity
                // and closes it.
                LoginManager.LoginListener loginListener = LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String data) {
                        payActivity.setPayResult(mShareAppViewModel.getPayParam());
                        payActivity.close();
                    }

                    @Override
                    public void onLoginError(Throwable e) {
                    }

                    @Override
                    public void onLoginCancel(String from) {
                    }
                });
                payActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        LoginManager.getInstance().removeListener(loginListener);
                    }
                });

                // After a pay completes, a logged-out user is sent to login instead of payNow.
                payActivity.setPayListener(new PayManager.PayListener() {
                    @Override
                    public void onPayComplete(String orderId, PayExecuteActivity.PayResult data) {
                        if (!UserInfoManager.getInstance().isLogin()) {
                            LoginActivity.start(activity, "login");
                            return;
                        }
                        payActivity.payNow();
                    }
                });
            } else {
                addPayClickCallback(payActivity);
            }
        }
    }

    private void toLogin(Activity activity) {
        QLog.i(TAG, "toLogin");
        // Does nothing when the user is already logged in.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(activity, "login");
        }
    }

    /**
     * 添加支付入口点击回调
     *
     * @param payActivity 支付Activity
     */
    private void addPayClickCallback(PayExecuteActivity payActivity) {
        if (payActivity == null) {
            return;
        }
        payActivity.setPayClickListener(new PayExecuteActivity.PayClickListener() {
            @Override
            public void onPayClick(PayExecuteActivity.PayFinishCallback finishCallback, String code) {
                // Stored in both branches. A logged-in user continues at once through onFinish. A
                // logged-out user is sent to login, and the callback is not invoked here.
                mPayBeforeEventFinishCallBack = finishCallback;
                if (!UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.start(payActivity, "login");
                    return;
                }
                mPayBeforeEventFinishCallBack.onFinish();
            }
        });
    }


    /**
     * 添加登录后再支付回调
     *
     * @param payActivity 支付activity
     */
    private void addPayAfterLoginClickCallback(PayExecuteActivity payActivity) {
        if (payActivity == null) {
            return;
        }
        payActivity.setPayClickListener(new PayExecuteActivity.PayClickListener() {
            @Override
            public void onPayClick(PayExecuteActivity.PayFinishCallback finishCallback, String code) {
                // Unlike addPayClickCallback, login is forced only when AppFlags.isLoginRequired
                // is true. Otherwise onFinish runs even for a logged-out user.
                mPayBeforeEventFinishCallBack = finishCallback;
                //判断是否需要先登录后支付
                if (AppFlags.isLoginRequired() && !UserInfoManager.getInstance().isLogin()) {
                    LoginActivity.start(payActivity, "login");
                    return;
                }
                mPayBeforeEventFinishCallBack.onFinish();
            }
        });
    }

    public ArrayList<HomeTabBean> getHomeDefaultTabBeans() {
        return homeDefaultTabBeans;
    }

}
