/*
 * Answer of /user/checkBind: whether the stored login is still bound on the server.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class CheckLoginValidBean {

    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}
