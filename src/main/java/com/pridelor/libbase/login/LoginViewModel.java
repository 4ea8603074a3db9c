/*
 * Runs the last stage of a login screen. It sends one of three bind requests to the server: by the
 * stored openId, by phone and SMS code, or by device. On success, completeLogin passes the
 * resulting user id in a HttpHeaders to O000000o_2.O000000o(), tells LoginManager listeners,
 * closes or preloads the pay flow, and finishes the activity. On failure, any stored login is
 * cleared, loading is hidden and the error goes to LoginManager.dispatchError. Callbacks arrive
 * after the request returns, so every UI step first checks that the activity is not destroyed.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.DeviceLoginBean;
import com.pridelor.libbase.login.sso.bean.SsoPlatform;
import com.pridelor.libbase.paylibrary.PayEntryHelper;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O000000o_2;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.model.HttpHeaders;

public class LoginViewModel extends ViewModel {

    private static final String TAG = "LoginViewModel";

    /**
     * 用户是否盯过会员
     *
     * @return true : 已付费 ，false ：没有付费
     */
    public boolean isPayVip() {
        return PayManager.getInstance().isVip();
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * 绑定unionid
     *
     */
    public void bindUnionId(Activity activity, PayExecuteActivity payExecuteActivity, String fromPage) {
        QLog.info(TAG,"登录成功bindUuidAndUnionId");
        // The openId is read once here and captured by both callbacks. The value sent to the
        // server is therefore the same one later used as the header userId, even if
        // UserInfoManager changes in between.
        String openId = UserInfoManager.getInstance().getOpenId();
        // The pending flag is cleared before the request goes out, and only onSuccess sets it back
        // to true. A failed bind therefore leaves it false.
        UserInfoManager.getInstance().setRefreshPending(false);
        O000000o_2.O00000o(LoginManager.getInstance().getBindUuidPath())
                .O00000o("openId", openId)
                .O000000o(new O00000Oo_2<QApiResult<LoginEntity>, LoginEntity>(new O0000Oo0<LoginEntity>(){
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        QLog.info(TAG, "绑定unionId成功 : 登录成功");
                        QLog.info(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                        UserInfoManager.getInstance().setRefreshPending(true);
                        // In this flow the openId serves as the userId. fromPage may be null or
                        // empty, and then completeLogin dispatches no success event.
                        completeLogin(openId, activity, payExecuteActivity, fromPage);
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        handleBindUnionIdError(e, openId, activity);
                    }
                }) {});
    }

    /**
     * Shared failure path for both bind requests. dispatchError runs whether or not the activity
     * is still alive, so listeners hear of the failure even after the screen is gone.
     */
    private void handleBindUnionIdError(O0000O0o_2 e, String openId, Activity activity) {
        QLog.info(TAG, "openId : " + openId);
        QLog.info(TAG, "绑定unionId失败 :" + e.getMessage());
        CrashReporter.report(new SSOLoginError("绑定UnionId失败 : " + e.getMessage()));
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().clearUserInfo();
        }
        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoading();
            }
            ToastUtils.showLongToast(activity.getApplicationContext(), activity.getString(R.string.text_login_again));
            activity.finish();
        }
        LoginManager.getInstance().dispatchError(e);
    }


    private void completeLogin(String userId, Activity activity, PayExecuteActivity payExecuteActivity, String fromPage) {
        completeLogin(userId, activity, payExecuteActivity, fromPage, true);
    }

    /**
     * 完成登录（绑定成功后的共用操作）
     */
    private void completeLogin(String userId, Activity activity, PayExecuteActivity payExecuteActivity, String fromPage, boolean showToast) {
        // Only the userId goes into the headers. Depending on the caller this is the openId, the
        // server's userId, or "" for a device login that returned none.
        HttpHeaders headers = new HttpHeaders();
        headers.put("userId", userId);
        O000000o_2.O000000o().O000000o(headers);
         // bindUuidAndPhone and deviceLogin always pass "login", so this check only skips
         // dispatching for bindUnionId callers that give no page.
         if (!TextUtils.isEmpty(fromPage)) {
             LoginManager.getInstance().dispatchSuccess(fromPage);
         }
        // The pay page is handled before this activity finishes. This runs even when the activity
        // is already destroyed.
        handlePayActivity(payExecuteActivity);
        if (!activity.isDestroyed()) {
             if (activity instanceof BaseActivity) {
                 ((BaseActivity) activity).hideLoading();
             }
            ToastUtils.showToastSafe(activity, activity.getString(R.string.login_success), 1500);
             activity.finish();
        }
    }

    /**
     * 绑定手机号
     */
    public void bindUuidAndPhone(Activity activity,
                                 PayExecuteActivity payExecuteActivity,String phone, String smsCode) {
        // Unlike bindUnionId, this uses the fixed path "/user/bindUuid" rather than
        // getBindUuidPath(), and sends type "2" with the phone and SMS code.
        QLog.info(TAG,"登录成功bindUuidAndUnionId");
        O000000o_2.O00000o("/user/bindUuid").O00000o("type", "2")
                .O00000o("phone", phone).O00000o("code", smsCode)
                .O000000o(new O00000Oo_2<QApiResult<LoginEntity>, LoginEntity>(new O0000Oo0<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        QLog.info(TAG, "绑定unionId成功 : 登录成功");
                        QLog.info(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");
                        saveLoginInfo(loginEntity);
                        // completeLogin takes the server-returned userId, not the phone, and runs
                        // only when the entity is non-null.
                        if (loginEntity != null) {
                            completeLogin(loginEntity.getUserId(), activity, payExecuteActivity, "login");
                        }
                    }

                    @Override
                    public void onError(O0000O0o_2 e) {
                        // No openId exists in this flow, so the failure log shows an empty value.
                        handleBindUnionIdError(e, "", activity);
                    }
                }) {});
    }

    /**
     * 设备登录
     */
    public void deviceLogin(Activity activity) {
        // The loading shown here is hidden again either by completeLogin or by the error callback
        // below.
        if(!activity.isDestroyed() && activity instanceof BaseActivity){
            ((BaseActivity)activity).showLoading();
        }
        O000000o_2.O00000o("/user/login/device")
                .O00000o0(1500L)
                .O000000o(1500L)
                .O00000Oo(1500L)
                .O000000o(0)
                .O000000o(new O00000Oo_2<QApiResult<DeviceLoginBean>, DeviceLoginBean>(new O0000Oo0<DeviceLoginBean>() {
            @Override
            public void onSuccess(DeviceLoginBean bean) {
                QLog.info(TAG, "devideLogin success");
                // A null userId becomes "" so that saveUserInfo and the header receive a string.
                // Example: a bean with userId null is stored and sent as "".
                if(bean.getUserId() == null){
                    bean.setUserId("");
                }
                // Saving under SsoPlatform.MORE makes getLoginTypeText fall to its default branch,
                // which gives the phone-verify label.
                LoginManager.getInstance().saveUserInfo(SsoPlatform.MORE, bean.getNickname(), bean.getAvatar(),"", bean.getUserId(), "");
                UserInfoManager.getInstance().setId(bean.getId());
                // With no pay activity, handlePayActivity takes its preload branch.
                completeLogin(bean.getUserId(), activity, null, "login");
            }

            @Override
            public void onError(O0000O0o_2 e) {
                QLog.info(TAG, "devideLogin error : " + e.getMessage());
                // Unlike the bind failures, this path sends no crash report, shows no toast and
                // does not finish the activity, so the screen stays open.
                if (UserInfoManager.getInstance().isLogin()) {
                    UserInfoManager.getInstance().clearUserInfo();
                }
                if (!activity.isDestroyed()) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoading();
                    }
                }
                LoginManager.getInstance().dispatchError(e);
            }
        }) {});
    }

    /**
     * A null entity saves nothing. Otherwise the avatar is always the bundled asset image and the
     * gender is always "男", whatever the server returned.
     */
    private void saveLoginInfo(LoginEntity loginEntity) {
        if (loginEntity != null) {
            LoginManager.getInstance().saveUserInfo(SsoPlatform.MORE,
                    loginEntity.getNickName(), "file:///android_asset/ic_user_info_header_login.png"
                    ,"男", loginEntity.getUserId(), "");
        }
    }

    /**
     * 登录后 ，关闭购买 页面
     */
    private void handlePayActivity(PayExecuteActivity payExecuteActivity) {
        // Exactly one of the two happens: an open pay page is closed, or, when none was given, the
        // pay flow is preloaded.
        if (payExecuteActivity != null) {
            payExecuteActivity.closePayPage();
        } else {
            new PayEntryHelper().preloadPayFlow();
        }
    }
}
