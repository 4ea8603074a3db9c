/*
 * The signed-in user as UserInfoManager stores it. A bean with login false stands for the
 * logged-out state.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * Gson writes and reads these fields by name, so renaming a field changes its JSON key, and a
 * record stored under the old key loses that value on the next read.
 */
public class UserInfoBean {

    /**
     * False on a new bean, which UserInfoManager treats as logged out; saveUserInfo sets it true.
     */
    private boolean login;
    private String nickName;
    private String iconUrl;
    /**
     * Gender, unionId, loginType and paid have setters but no getters here; they still reach the
     * stored JSON through Gson.
     */
    private String gender;
    /**
     * UserInfoManager returns this value from both getUserId and getOpenId. The separate id below
     * is what LogoutManager.prepareLogout reads.
     */
    private String openId;
    private String unionId;
    private String loginType;
    private String id;
    private String phone;
    private boolean member;
    private boolean paid;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
