/*
 * Answer of /user/userInfo: the bound phone and whether the user is a member.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class LoadUserInfoBean {

    private String phone;
    private boolean member;

    public String getPhone() {
        return phone;
    }

    public boolean isMember() {
        return member;
    }
}
