/*
 * Process-wide singleton that sets up SSO login and relays login events. The static init stores
 * the context and initialises MMKV and SsoManager. Unless disabled, it then asks the server
 * whether a stored login is still bound, and resets auth and VIP state if it is not. login() maps
 * a LoginType to an SsoPlatform, runs SsoManager.authorize, and turns the results into
 * LoginCallback calls, saving user info on success. The action field switches this into a
 * checkUserId mode that consults the installed UserIdChecker. LoginViewModel, in the same package,
 * reports its outcomes through the protected dispatch methods to the registered LoginListeners.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.login.sso.SsoAppConfig;
import com.pridelor.libbase.login.sso.SsoAuthListener;
import com.pridelor.libbase.login.sso.SsoManager;
import com.pridelor.libbase.login.sso.bean.SsoPlatform;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;

public class LoginManager {

    private static final String TAG = "LoginManager";

    /**
     * dispatch iterates this list with a for-each loop. Adding or removing a listener from inside
     * a callback would therefore throw ConcurrentModificationException. getListeners exposes the
     * list itself, which is why each dispatch still skips null entries.
     */
    private ArrayList<LoginListener> listeners = new ArrayList<>();
    private UserIdChecker userIdChecker;
    private UserInfoPageStarter userInfoPageStarter;

    private static boolean configured = false;
    /**
     * This is static even though its setter is an instance method. Calling setDisabled(true)
     * before init makes init skip the server check, and makes initQq and initWechat return
     * silently.
     */
    private static boolean disabled = false;
    /**
     * Only the exact text "checkUserId" switches login() into check mode. Any other value,
     * including null, gives a normal login.
     */
    private String action;

    public void setDisabled(boolean disabled) {
        LoginManager.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Stays null until init or initLite runs. While it is null, getLoginTypeText returns "" and
     * getContext returns null.
     */
    private static Context appContext;

    public static Context getContext(){
        return appContext;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private LoginManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call. The JVM class initialisation rules
     * make that single creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static and shared by all callers. setBindUuidPath changes the path that
     * LoginViewModel.bindUnionId posts to; phone binding keeps its fixed path.
     */
    private static String bindUuidPath = "/user/bindUuid";
    public String getBindUuidPath(){
        return bindUuidPath;
    }
    public void setBindUuidPath(String path){
        bindUuidPath = path;
    }

    /**
     * Static like bindUuidPath; initLite sets both to the app's own paths.
     */
    private static String checkBindPath = "/user/checkBind";

    public static boolean isConfigured() {
        return configured;
    }

    /**
     * MMKV and SSO are set up even when disabled; only checkLoginValid is skipped.
     */
    public static void init(Context context) {
        appContext = context;
        MMKV.initialize(context);
        SsoManager.getInstance().init(context.getApplicationContext());
        if (disabled) {
            return;
        }
        checkLoginValid();
    }

    /**
     * Unlike init, this ignores the disabled flag and always runs the login check.
     */
    public static void initLite(Context context, String bindUrl, String checkUrl) {
        bindUuidPath = bindUrl;
        checkBindPath = checkUrl;
        appContext = context;
        MMKV.initialize(context);
        SsoManager.getInstance().init(context.getApplicationContext());
        checkLoginValid();
    }

    public static void stubInitLite(Context context, String bindUrl, String checkUrl) {

    }

    public static void stubInit(Context context) {

    }

    public static void stubSetFlag(boolean lite) {

    }

    /**
     * Does nothing unless a user is logged in. A failed request is only logged, so the stored
     * login is kept when the server cannot be reached. Only an explicit not-bound answer clears
     * the auth and VIP state.
     */
    public static void checkLoginValid() {
        if (UserInfoManager.getInstance().isLogin()) {
            QLog.info(TAG, "checkLoginValid");
            O000000o_2.O00000o0(checkBindPath)
                    .O000000o(new O00000Oo_2<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(new O0000Oo0<CheckLoginValidBean>() {
                @Override
                public void onSuccess(CheckLoginValidBean bean) {
                    onCheckResult(bean);
                }

                @Override
                public void onError(O0000O0o_2 e) {
                    QLog.info(TAG, "检查登录是否失效失败 : " + e.getMessage());
                }

                // Extra method on the anonymous callback, reached only through onSuccess.
                public void onCheckResult(CheckLoginValidBean bean){
                    QLog.info(TAG, "检查登录是否失效成功 : " + bean.isBind());
                    if (!bean.isBind()) {
                        AuthStateManager.getInstance().setOnLoginExit(null);
                        VipInfoManager.getInstance().reset();
                    }
                }
            }) {});
        }
    }

    public static void stubSetCredentials(Context context, String appKey, String channel) {
        if (disabled) {
            return;
        }
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SsoManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every "tencent" substring is removed from the app id before the empty check. For example, a
     * resource holding only "tencent" becomes "" and makes this throw NullPointerException. A
     * missing key throws the same way.
     */
    public void initQq(Context context) {
        if (disabled) {
            return;
        }
        Objects.requireNonNull(context, "context = null");
        String qqAppId = context.getResources().getString(R.string.qq_app_id).replace("tencent","");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoAppConfig.setQqConfig(qqAppId, qqAppKey);
    }

    /**
     * Same as initQq but runs even when disabled.
     */
    public void initQqForced(Context context) {
        Objects.requireNonNull(context, "context = null");
        String qqAppId = context.getResources().getString(R.string.qq_app_id).replace("tencent","");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoAppConfig.setQqConfig(qqAppId, qqAppKey);
    }

    /**
     * Empty resources throw NullPointerException with only a label as message, before SsoAppConfig
     * is touched.
     */
    public void initWechat(Context context) {
        if (disabled) {
            return;
        }
        Objects.requireNonNull(context, "context = null");
        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoAppConfig.setWxConfig(wxAppId, wxAppSecret);
    }

    /**
     * Same as initWechat but ignores the disabled flag.
     */
    public void initWechatForced(Context context) {
        Objects.requireNonNull(context, "context = null");
        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoAppConfig.setWxConfig(wxAppId, wxAppSecret);
    }

    public void stubStartLogin(Activity activity, LoginType loginType, com.pridelor.libbase.login.callback.LoginCallback loginCallback) {

    }

    public void login(Activity activity, LoginType loginType, com.pridelor.libbase.login.callback.LoginCallback loginCallback) {
        login(activity, loginType, loginCallback, false);
    }

    /**
     * Any type other than QQ or WEIXIN maps to MORE and returns after a log line, with no callback
     * at all, so the caller gets neither onStart nor onError.
     */
    public void login(Activity activity, LoginType loginType, com.pridelor.libbase.login.callback.LoginCallback loginCallback, boolean isRecommend) {
        SsoPlatform platform = toSsoPlatform(loginType);
        if (platform == SsoPlatform.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }
        SsoManager.getInstance().authorize(platform, activity, new SsoAuthListener() {

            @Override
            public void onStart(SsoPlatform authPlatform) {
                QLog.info(TAG, "onStart : " + platform);
                if (loginCallback != null) {
                    loginCallback.onStart(loginType);
                }
            }

            @Override
            public void onSuccess(SsoPlatform authPlatform, Map<String, String> loginInfo) {
                // only the keys are logged, the values may hold access tokens
                QLog.info(TAG, "loginInfo : " + loginInfo.keySet());
                String nickname = loginInfo.get("name");
                String avatar = loginInfo.get("iconurl");
                String gender = loginInfo.get("gender");
                String openId = loginInfo.get("openid");
                String unionId = loginInfo.get("unionid");
                // The checker is given the openId. With no checker installed, checkUserId returns
                // false, so check mode then falls through to the normal path and saves user info.
                // On a match, nothing is saved.
                if ("checkUserId".equals(action) && checkUserId(openId)) {
                    if (loginCallback != null) {
                        loginCallback.onAlreadyBound();
                    }
                } else {
                    // Saves with the platform mapped from loginType, not the authPlatform reported
                    // by SsoManager.
                    saveUserInfo(platform, nickname, avatar, gender, openId, unionId);
                    if (loginCallback != null) {
                        loginCallback.onSuccess(loginType, 0, loginInfo);
                    }
                }
            }

            @Override
            public void onError(SsoPlatform authPlatform, Throwable t) {
                QLog.info(TAG, "onError : " + t.getMessage());
                // In check mode, errors and cancels first notify the checker and then report
                // onAlreadyBound instead of onError or onCancel.
                if ("checkUserId".equals(action)) {
                    onUserIdCheckError(t);
                    if (loginCallback != null) {
                        loginCallback.onAlreadyBound();
                    }
                } else {
                    if (loginCallback != null) {
                        // Only the message is carried over into a new Exception, so the original
                        // type, cause and stack trace do not reach the callback. The code argument
                        // is always 0.
                        loginCallback.onError(loginType, 0, new Exception(t.getMessage()));
                    }
                }
            }

            @Override
            public void onCancel(SsoPlatform authPlatform) {
                QLog.info(TAG, "onCancel");
                if ("checkUserId".equals(action)) {
                    onUserIdCheckCancel();
                    if (loginCallback != null) {
                        loginCallback.onAlreadyBound();
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.onCancel(loginType, 0);
                    }
                }
            }
        });
    }

    public void saveUserInfo(SsoPlatform platform, String nickname,
                             String iconurl, String gender, String openId, String unionId) {
        UserInfoManager.getInstance().saveUserInfo(nickname, iconurl, gender, openId, unionId);
        // Runs after the info is saved. The label is "" if init has not set appContext.
        UserInfoManager.getInstance().setLoginType(getLoginTypeText(platform));
    }

    public boolean loginBySso(Activity activity, LoginType loginType) {
       // Reports whether the platform's app is installed. Types other than QQ and WEIXIN are
       // checked as MORE.
       return SsoManager.getInstance().isPlatformInstalled(activity, toSsoPlatform(loginType));
    }

    private SsoPlatform toSsoPlatform(LoginType loginType) {
        switch (loginType) {
            case QQ:
                return SsoPlatform.QQ;
            case WEIXIN:
                return SsoPlatform.WEIXIN;
            default:
                return SsoPlatform.MORE;
        }
    }

    private String getLoginTypeText(SsoPlatform platform){
        String type = "";
        if(appContext!=null){
            // The order of cases does not matter: QQ and WEIXIN get their own labels, and MORE or
            // any other platform gets the phone-verify label.
            switch (platform){
                default:
                    type = appContext.getResources().getString(R.string.login_type_verify_phone);
                    break;
                case QQ:
                    type = appContext.getResources().getString(R.string.login_type_qq);
                    break;
                case WEIXIN:
                    type = appContext.getResources().getString(R.string.login_type_wx);
                    break;
            }
        }
        return type;
    }

    public void addListener(LoginListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoginListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addLoginListener(LoginAdapter listener) {
        addListener(listener);
    }

    public void removeLoginListener(LoginAdapter listener) {
        removeListener(listener);
    }

    public void addAdapterListener(LoginAdapter listener) {
        addListener(listener);
    }

    public void removeAdapterListener(LoginAdapter listener) {
        removeListener(listener);
    }

    /**
     * The callback hears of every later login success and error, until the returned listener is
     * passed to removeListener.
     */
    public LoginListener addLoginCallback(LoginCallback callback) {
        LoginListener listener = new LoginListener() {
            @Override
            public void onStart(String action) {
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onLoginError(throwable);
            }

            @Override
            public void onSuccess(String action) {
                callback.onLoginSuccess(action);
            }
        };
        addListener(listener);
        return listener;
    }

    public ArrayList<LoginListener> getListeners() {
        return listeners;
    }

    /**
     * Listeners are called in the order they were registered. One added twice is called twice,
     * because addListener does not check for duplicates.
     */
    protected void dispatchStart(String action) {
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onStart(action);
            }
        }
    }

    protected void dispatchError(Throwable throwable) {
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onError(throwable);
            }
        }
    }

    protected void dispatchSuccess(String action){
        for (LoginListener listener : listeners) {
            if (listener != null) {
                listener.onSuccess(action);
            }
        }
    }

    /**
     * A null argument is ignored and keeps the current checker. Use clearUserIdChecker to remove
     * one.
     */
    public void setUserIdChecker(UserIdChecker userIdChecker) {
        if (userIdChecker != null) {
            this.userIdChecker = userIdChecker;
        }
    }

    public void clearUserIdChecker() {
        if (userIdChecker != null) {
            userIdChecker = null;
        }
    }

    /**
     * Returns false when no checker is set, which makes check mode behave like a normal login on
     * success.
     */
    protected boolean checkUserId(String userId) {
        if (userIdChecker != null) {
            return userIdChecker.matches(userId);
        }
        return false;
    }

    protected void onUserIdCheckError(Throwable throwable) {
        if (userIdChecker != null) {
            userIdChecker.onError(throwable);
        }
    }

    protected void onUserIdCheckCancel() {
        if (userIdChecker != null) {
            userIdChecker.onCancel();
        }
    }

    /**
     * Without a starter, this only logs an error and opens nothing.
     */
    public void startUserInfoPage(Context context) {
        if (userInfoPageStarter != null) {
            userInfoPageStarter.start(context);
        } else {
            Log.e(TAG, "UserInfoPageStarter not set!");
        }
    }

    public void setUserInfoPageStarter(UserInfoPageStarter userInfoPageStarter) {
        this.userInfoPageStarter = userInfoPageStarter;
    }

    /**
     * matches receives the SSO openId. onError and onCancel are called only in check mode, before
     * the login callback's onAlreadyBound.
     */
    public interface UserIdChecker {
        boolean matches(String userId);

        void onError(Throwable throwable);

        void onCancel();
    }

    public interface UserInfoPageStarter {
        void start(Context context);
    }

    public interface LoginCallback {
        void onLoginSuccess(String data);

        void onLoginError(Throwable e);

        void onLoginCancel(String from);
    }

    public interface LoginListener {
        void onStart(String action);

        void onError(Throwable throwable);

        void onSuccess(String action);
    }
}
