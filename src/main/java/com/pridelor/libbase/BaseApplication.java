package com.pridelor.libbase;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewManager;
import com.pridelor.libbase.adlibrary.adreview.AdReviewScene;
import com.pridelor.libbase.advp.AdReporter;
import com.pridelor.libbase.antidebug.AntiDebug;
import com.pridelor.libbase.antidebug.IAntiDebugCallback;
import com.pridelor.libbase.appupdate.checker.VersionChecker;
import com.pridelor.libbase.cache.InstallCache;
import com.pridelor.libbase.cache.PrivacyDeviceInfoCache;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager.PrivacyUpdateListener;
import com.pridelor.libbase.count.sdk.CountSdk;
import com.pridelor.libbase.data.DataReporter;
import com.pridelor.libbase.data.cache.MarketSearchCache;
import com.pridelor.libbase.error.OpenSpCacheException;
import com.pridelor.libbase.interceptor.ParamInterceptor;
import com.pridelor.libbase.privacy.PrivacyManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.statistics.MarketStatisticsHelper;
import com.pridelor.libbase.utils.AESUtil;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.ContentProviderInitWatchdog;
import com.pridelor.libbase.utils.OaidUtil;
import com.pridelor.libbase.utils.OperationModelManager;
import com.pridelor.libbase.utils.ScaffProviderUtil;
import com.pridelor.libbase.utils.SdkInitWatchdog;
import com.pridelor.libbase.utils.SystemPropertiesHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import qcom.common.CommonSdkInit;
import qcom.common.lifecycle.ActivityStack;
import qcom.common.lifecycle.ActivityState;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;

public abstract class BaseApplication extends Application implements ViewModelStoreOwner, IAntiDebugCallback {

    private static final String TAG = BaseApplication.class.getSimpleName();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Application app;
    private AppExecutors mAppExecutors;
    private ViewModelProvider.Factory mFactory;
    private ViewModelStore mAppViewModelStore;
    private BaseViewModel mBaseViewModel;
    private PrivacyUpdateListener privacyUpdateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.init(this);
        initPrivacyUpdateCallBack();
        QLog.info(getClass().getSimpleName(), "onCreate()");
        app = this;
        AppSession.getInstance().init(this);
        mAppExecutors = new AppExecutors();
        mAppViewModelStore = new ViewModelStore();
        mBaseViewModel = getAppViewModelProvider().get(BaseViewModel.class);
        initMultiLanguage();
        EasyHttp.init(this);
        initActivityLifecycleCallBack();
        CountSdk.getInstance().init(this);
        getBaseViewModel().sdkInitLiveData.observeForever(
                aBoolean -> {
                    if (aBoolean) {
                        LinkedHashMap<String, String> standby = AppSession.getInstance().pollCachedParams();
                        if (standby != null && standby.size() > 0) {
                            for (Map.Entry<String, String> entry : standby.entrySet()) {
                                QLog.info(entry.getKey(), entry.getValue());
                            }
                            standby.clear();
                            CrashReporter.report(new OpenSpCacheException("开启sp缓存"));
                        }
                        sdkInitComplete();
                        if (InstallCache.getInstance().isFirstInit()) {
                            InstallCache.getInstance().setFirstInit(false);
                            MarketStatisticsHelper.init(BaseApplication.app);
                        }
                    }
                }
        );
        if (!AppSession.getInstance().isPrivacyPending()) {
            PrivacyUpdateCallBackManager.getInstance().notifyPrivacyUpdated();
        }
    }

    private void initPrivacyUpdateCallBack() {
        privacyUpdateListener = () -> {
            if (privacyUpdateListener != null) {
                PrivacyUpdateCallBackManager.getInstance().removeListener(privacyUpdateListener);
            }
            initBuglySdk();
            if (enableCheckUpdate()) {
                VersionChecker.getInstance(this, newVersionAvailable ->
                        QLog.info(TAG, "hasNewVersion : " + newVersionAvailable));
            }
            ContentProviderInitWatchdog.start(3000L);
            QLog.info("privacyUpdateListener initBuglySdk");
            ScaffProviderUtil.initProvider(this);
            initFaker();
            ContentProviderInitWatchdog.markInitialized();
            SdkInitWatchdog.start(5000L);
            QLog.info("privacyUpdateListener initProvider");
            //通用
            Application application = BaseApplication.app;
            CommonSdkInit.getInstance().init(application, "122", ChannelUtils.getAppChannel(application));
            QLog.info("privacyUpdateListener QCommonSdk.getInstance().init");
            //采集各种Id
            PrivacyDeviceInfoCache.getInstance().collectDeviceInfo();
            QLog.info("privacyUpdateListener PrivacyDeviceInfoCache.getInstance().init()");
            initHttp();
            QLog.info("privacyUpdateListener initHttp()");
            MarketSearchCache.getInstance().init(this);
            QLog.info("privacyUpdateListener ThirdMarketSearchCache()");
            AdReporter.getInstance().report();
            QLog.info("privacyUpdateListener checkReadPrivacyPolicy()");
            checkAdvp();
            QLog.info("privacyUpdateListener checkAdvp()");

            if (operationModelEnable()) {
                OperationModelManager.getInstance().loadOperationModel(this::loadOaid);
            } else {
                loadOaid();
            }
        };
        PrivacyUpdateCallBackManager.getInstance().addListener(privacyUpdateListener);
    }

    private void loadOaid() {
        QLog.info(TAG, "loadOaid");
        OaidUtil.IGetter oaidGetter = new OaidUtil.IGetter() {

            @Override
            public void onOAIDGetComplete(final String oaid) {
                mainHandler.post(() -> {
                    HttpHeaders httpHeaders = new HttpHeaders();
                    httpHeaders.put("oaId", oaid);
                    EasyHttp.getInstance().addCommonHeaders(httpHeaders);
                    initCommonSdk();
                });
            }

            @Override
            public void onOAIDGetError(final Throwable error) {
                mainHandler.post(() -> {
                    initCommonSdk();
                });
            }
        };
        OaidUtil.getOaid(this, oaidGetter);
    }

    private void checkAdvp() {
        if (PrivacyDeviceInfoCache.getInstance().getBatteryLevel() == 100
                && PrivacyDeviceInfoCache.getInstance().isCharging()
                && PrivacyDeviceInfoCache.getInstance().isSilentMode()) {
            AdManager.getInstance().showAd(AdReviewManager.getInstance().review(AdReviewScene.current()));
        }
    }

    protected void sdkInitComplete() {
        SdkInitWatchdog.markInitialized();
        AdReporter.getInstance().flush();
        PrivacyDeviceInfoCache.getInstance().reportInstallInfo();
        checkAndReportDisplays(this);
        PrivacyDeviceInfoCache.getInstance().logInputDevices();
        try {
            if (isShowTouchesEnabled(this)) {
                DataReporter.reportEvent(this, "pa_tt");
            }
            if (isVivoScreenRecord(this)) {
                DataReporter.reportEvent(this, "pa_vsr");
            }
            if (isDevelopmentSettingsEnabled(this)) {
                DataReporter.reportEvent(this, "pa_dev");
            }
            String brand = (Build.BRAND == null) ? "" : Build.BRAND.toLowerCase();
            if (brand.contains("vivo") || brand.contains("iqoo")) {
                String logStatus = SystemPropertiesHelper.get("persist.sys.vivolog.state", "");
                QLog.info(TAG, "logStatus : " + logStatus);
                int screenRefresh = Settings.Global.getInt(getContentResolver(), "vivo_screen_refresh_rate_mode", -1);
                QLog.info(TAG, "screenRefresh : " + screenRefresh);
                HashMap<String, Object> params = new HashMap<>();
                params.put("fps", "" + screenRefresh);
                DataReporter.reportEvent(this, "pa_v_fps", params);
            }
            if (VersionChecker.newVersionAvailable) {
                DataReporter.reportEvent(this, "ct_e_ckver");
            }
        } catch (Throwable err) {
        }
    }

    //判断我们的开发者选项是否打开
    public static boolean isDevelopmentSettingsEnabled(Context mContext) {
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }

    boolean isShowTouchesEnabled(Context context) {
        try {
            int status = Settings.System.getInt(context.getContentResolver(), "show_touches", 0);
            QLog.info(TAG, "isShowTouchesEnabled : " + status);
            return status == 1;
        } catch (Throwable error) {
            QLog.info(TAG, "isShowTouchesEnabled error : " + error.getMessage());
            error.printStackTrace();
            return false;
        }
    }

    private boolean isVivoScreenRecord(Context context) {
        try {
            int status = Settings.System.getInt(context.getContentResolver(), "vivo_screen_record_switch_setting", 0);
            QLog.info(TAG, "isVivoScreenRecord : " + status);
            return status > 0;
        } catch (Throwable error) {
            QLog.info(TAG, "isVivoScreenRecord error : " + error.getMessage());
            error.printStackTrace();
            return false;
        }
    }

    public void checkAndReportDisplays(Context context) {
        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager == null) {
                QLog.warn("DisplayCheck", "DisplayManager is null");
                return;
            }
            Display[] displays = displayManager.getDisplays();
            StringBuilder names = new StringBuilder();
            for (Display display : displays) {
                QLog.info("DisplayCheck",
                        "Display ID: " + display.getDisplayId() + "\n" +
                                "Name: " + display.getName() + "\n" +
                                "Flags: " + display.getFlags() + "\n" +
                                "Width: " + display.getWidth() + ", Height: " + display.getHeight() + "\n" +
                                "--------------------------");
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(display.getName());
            }
            if (displays.length > 1) {
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("names", names.toString());
                DataReporter.reportEvent(context, "pa_dsp", parameters);
            }
        } catch (Exception e) {
            QLog.error("DisplayCheck", "检测Display异常 : " + e.getMessage());
        }
    }

    @Override
    public void beInjectedDebug() {
        Log.d(TAG, "beInjectedDebug");
    }

    //初始化多语言
    private void initMultiLanguage() {
        MultiLanguages.init(this);
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
                BaseApplication.this.onAppLocaleChange(oldLocale, newLocale);
            }

            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                Log.d("MultiLanguages", "监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
                BaseApplication.this.onSystemLocaleChange(oldLocale, newLocale);
            }
        });
        if (MultiLanguages.isSystemLanguage()) {
            String currentLanguage = MultiLanguages.getSystemLanguage().getLanguage();
            boolean defaultLanguage = !Locale.CHINA.getLanguage().equals(currentLanguage)
                    && !Locale.TAIWAN.getLanguage().equals(currentLanguage)
                    && !Locale.ENGLISH.getLanguage().equals(currentLanguage);
            if (defaultLanguage) {
                MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
            }
        }
    }

    private void initHttp() {
        //全局在Application里面初始化
        EasyHttp.getInstance().debug("EasyHttp", isDebug());
        String baseUrl = getBaseUrl();
        EasyHttp.getInstance()
                .setBaseUrl(baseUrl)
                .addInterceptor(new AppLanguageInterceptor());
        HttpHeaders httpHeaders = new HttpHeaders();
        String company = this.getString(com.pridelor.libbase.R.string.developer_path).replace("/", "");
        httpHeaders.put("company", company);
        httpHeaders.put("networkStatus", PrivacyDeviceInfoCache.getInstance().getScreenInfo());
        httpHeaders.put("mac", PrivacyDeviceInfoCache.getInstance().getMacAddress());
        httpHeaders.put("imei", PrivacyDeviceInfoCache.getInstance().getImei());
        if (isEncrypt()) {
            httpHeaders.put("isEncrypt", "1");
            EasyHttp.getInstance().addInterceptor(chain -> {
                Request request = chain.request();
                AESUtil aesUtil = new AESUtil();
                if ("0".equals(request.header("isEncrypt"))) {
                    return chain.proceed(request);
                }
                if ("GET".equals(request.method())) {
                    String url = URLDecoder.decode(request.url().toString(), "utf-8");
                    String[] urlParams = url.split("\\?");
                    if (urlParams.length > 1) {
                        String param = urlParams[urlParams.length - 1];
                        try {
                            aesUtil.decrypt(param);
                            QLog.info("NetworkInterceptor", "重复加密");
                            QLog.info("NetworkInterceptor", "url : " + url);
                            DataReporter.reportEvent(getApp(), "exception_request_encrypt_repeat");
                        } catch (Throwable error) {
                        }
                        String content = aesUtil.encrypt(param);
                        url = urlParams[0] + "?" + content;
                        request = request.newBuilder().url(url).build();
                    }
                }
                Response response = chain.proceed(request);
                String responseStr = response.body().string();
                ResponseBody toBody;
                try {
                    String src = aesUtil.decrypt(responseStr);
                    toBody = ResponseBody.create(MediaType.parse("text/plain"), src);
                } catch (Exception e) {
                    QLog.info("解密失败 : " + responseStr);
                    toBody = ResponseBody.create(MediaType.parse("text/plain"), responseStr);
                }
                return response.newBuilder().body(toBody).build();
            });
        } else {
            httpHeaders.put("isEncrypt", "0");
        }
        EasyHttp.getInstance().addNetworkInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if ("GET".equals(request.method())) {
                    String url = URLDecoder.decode(request.url().toString(), "utf-8");
                    String[] urlParams = url.split("\\?");
                    if (urlParams.length > 2) {
                        try {
                            HashMap<String, Object> parameters = new HashMap<>();
                            parameters.put("url", url);
                            DataReporter.reportEvent(BaseApplication.getApp(), "pa_caurl", parameters);
                        } catch (Throwable err) {
                        }
                    }
                }
                return chain.proceed(request);
            }
        });
        EasyHttp.getInstance().addCommonHeaders(httpHeaders);
    }

    public String getBaseUrl() {
        return AppConfig.baseUrl;
    }

    public void addHttpLanguageCommonParams(String appLanguage) {
        HttpParams commonParams = new HttpParams();
        commonParams.put("appLanguage", appLanguage);
    }

    public boolean isEncrypt() {
        return !isDebug();
    }

    public boolean isDebug() {
        return false;
    }

    protected void initThirdSdk() {

    }

    protected void initBuglySdk() {

    }

    protected void initFaker() {

    }

    /**
     * 初始化通用的第三方sdk
     */
    protected void initCommonSdk() {
        QLog.info(TAG, "initCommonSdk");
        if (!isDebug()) {
            AntiDebug.setAntiDebugCallback(this);
        }
        ActivityStack.getInstance().addForegroundListener(new ActivityStack.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                if (isForeground) {
                    Log.i(TAG, "onForeground");
                    onForeground();
                } else {
                    Log.i(TAG, "onBackground");
                    onBackground();
                }
            }
        });
        PrivacyManager.getInstance().init(this);
    }

    /**
     * application进入前台
     */
    protected void onForeground() {

    }

    /**
     * application进入后台
     */
    protected void onBackground() {

    }

    public static Application getApp() {
        return app;
    }

    public String getAppChannel() {
        return ChannelUtils.getAppChannel(this);
    }

    public BaseViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        QLog.info(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        QLog.info(getClass().getSimpleName(), "onTerminate()");
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            if (isHookProvider()) {
                ScaffProviderUtil.attachContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.attachBaseContext(MultiLanguages.attach(base));
        fixOppoTimeout();
        QLog.info(TAG, "attachBaseContext");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.info(TAG, "onTrimMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.info(TAG, "onConfigurationChanged()");
        if (!MultiLanguages.isSystemLanguage()) {
            Locale appLanguage = MultiLanguages.getAppLanguage();
            MultiLanguages.setAppLanguage(this, appLanguage);
        }
    }

    @Override
    public Object getSystemService(String name) {
        return ktGetSystemService(name);
    }

    protected Object javaGetSystemService(String name) {
        return super.getSystemService(name);
    }

    protected Object ktGetSystemService(String name) {
        return super.getSystemService(name);
    }

    private void fixOppoTimeout() {
        String phoneModel = Build.MODEL;
        QLog.info(TAG, phoneModel);
        if (TextUtils.isEmpty(phoneModel)) {
            return;
        }
        if (phoneModel.contains("OPPO R9") || phoneModel.contains("OPPO A57") || phoneModel.contains("OPPO A37")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                QLog.warn(TAG, "stopWatchDog, do not support after Android P, just return");
                return;
            }
            try {
                Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field instanceF = clazz.getDeclaredField("INSTANCE");
                instanceF.setAccessible(true);
                Object daemonInstance = instanceF.get(null);
                try {
                    Field threadF = clazz.getSuperclass().getDeclaredField("thread");
                    threadF.setAccessible(true);
                    threadF.set(daemonInstance, null);
                } catch (Throwable th) {
                    th.printStackTrace();
                    try {
                        Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                        stopMethod.setAccessible(true);
                        stopMethod.invoke(daemonInstance);
                    } catch (Throwable th1) {
                        th.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    //---------------------------------Application级别的ViewModelStoreOwner-----------------------------------

    protected ViewModelProvider getAppViewModelProvider() {
        BaseApplication application = (BaseApplication) getApplicationContext();
        return new ViewModelProvider(application, getAppFactory(this));
    }

    private ViewModelProvider.Factory getAppFactory(Application application) {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return mFactory;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    public AppExecutors getAppExecutors() {
        return mAppExecutors;
    }

    //---------------------------------Application级别的ViewModelStoreOwner-----------------------------------

    public boolean isHookProvider() {
        return true;
    }

    protected boolean privacyRejectImei() {
        return false;
    }

    public boolean isForeground() {
        return ActivityStack.getInstance().isForeground();
    }

    public boolean enableCheckUpdate() {
        return false;
    }

    public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
    }

    public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
    }

    //运营模式
    protected boolean operationModelEnable() {
        return false;
    }

    private static class AppLanguageInterceptor extends ParamInterceptor<AppLanguageInterceptor> {
        @Override
        public TreeMap<String, String> addAppLanguage(TreeMap<String, String> map) {
            map.put("appLanguage", !MultiLanguages.isSystemLanguage()
                    ? MultiLanguages.getAppLanguage().getLanguage()
                    : MultiLanguages.getSystemLanguage().getLanguage());
            return map;
        }
    }

    private void initActivityLifecycleCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStack.getInstance().updateState(activity, ActivityState.CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityStack.getInstance().updateState(activity, ActivityState.STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().updateState(activity, ActivityState.RESUMED);
                if (!AppSession.getInstance().isPrivacyPending()) {
                    if (!(activity instanceof BaseActivity)) {
                        DataReporter.reportPageStart(activity, activity.getClass().getSimpleName());
                    }
                    DataReporter.reportPageResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ActivityStack.getInstance().updateState(activity, ActivityState.PAUSED);
                if (!AppSession.getInstance().isPrivacyPending()) {
                    if (!(activity instanceof BaseActivity)) {
                        DataReporter.reportPageEnd(activity, activity.getClass().getSimpleName());
                    }
                    DataReporter.reportPagePause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStack.getInstance().updateState(activity, ActivityState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().updateState(activity, ActivityState.DESTROYED);
            }
        });
    }
}
