/*
 * Answer of the bind requests: the user id the server gives and the nickname.
 */
package com.pridelor.libbase.login.http.entity;

public class LoginEntity {

    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
