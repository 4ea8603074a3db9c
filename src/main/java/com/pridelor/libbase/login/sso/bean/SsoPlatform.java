/*
 * SSO platforms SsoManager can authorize with.
 */
package com.pridelor.libbase.login.sso.bean;

public enum SsoPlatform {
    QQ,
    WEIXIN,
    MORE
}
