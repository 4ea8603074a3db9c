/*
 * Keeps the signed-in user in MMKV as one JSON record and serves it to the login screens, the
 * headers and the web bridge. getUserInfo never returns null: a logged-out user is a bean whose
 * isLogin is false. The openId is the user id sent in the userId header.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserInfoManager {

    private static final String KEY_USER_INFO = "login_user_info";

    private UserInfoBean userInfo;
    private boolean refreshPending;

    private UserInfoManager() {
    }

    private static class SingletonHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized UserInfoBean getUserInfo() {
        if (userInfo == null) {
            String json = MMKV.defaultMMKV().decodeString(KEY_USER_INFO, "");
            userInfo = TextUtils.isEmpty(json) ? new UserInfoBean() : new Gson().fromJson(json, UserInfoBean.class);
        }
        return userInfo;
    }

    private synchronized void save() {
        MMKV.defaultMMKV().encode(KEY_USER_INFO, new Gson().toJson(getUserInfo()));
    }

    public boolean isLogin() {
        return getUserInfo().isLogin();
    }

    public String getUserId() {
        return getUserInfo().getOpenId();
    }

    public String getOpenId() {
        return getUserInfo().getOpenId();
    }

    public String getUsername() {
        return getUserInfo().getNickName();
    }

    public void saveUserInfo(String nickName, String iconUrl, String gender, String openId, String unionId) {
        UserInfoBean bean = getUserInfo();
        bean.setLogin(true);
        bean.setNickName(nickName);
        bean.setIconUrl(iconUrl);
        bean.setGender(gender);
        bean.setOpenId(openId);
        bean.setUnionId(unionId);
        save();
    }

    public void setLoginType(String loginType) {
        getUserInfo().setLoginType(loginType);
        save();
    }

    public void setId(String id) {
        getUserInfo().setId(id);
        save();
    }

    public void setPhone(String phone) {
        getUserInfo().setPhone(phone);
        save();
    }

    public void setMember(boolean member) {
        getUserInfo().setMember(member);
        save();
    }

    public void setPaid(boolean paid) {
        getUserInfo().setPaid(paid);
        save();
    }

    /**
     * Set while a bind is under way and after it succeeds, so a screen knows to reload.
     */
    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public synchronized void clearUserInfo() {
        userInfo = new UserInfoBean();
        save();
    }
}
