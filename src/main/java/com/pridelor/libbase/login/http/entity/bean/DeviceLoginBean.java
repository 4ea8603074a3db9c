/*
 * Answer of /user/login/device: the user the server made for this device.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class DeviceLoginBean {

    private String id;
    private String userId;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
