/*
 * Login types a caller asks LoginManager.login for.
 */
package com.pridelor.libbase.login.config;

public enum LoginType {
    QQ,
    WEIXIN
}
