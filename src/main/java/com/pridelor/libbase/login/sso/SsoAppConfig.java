/*
 * App ids and keys of the QQ and WeChat apps, set by LoginManager.initQq and initWechat.
 */
package com.pridelor.libbase.login.sso;

public class SsoAppConfig {

    private static String qqAppId;
    private static String qqAppKey;
    private static String wxAppId;
    private static String wxAppSecret;

    public static void setQqConfig(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setWxConfig(String appId, String appSecret) {
        wxAppId = appId;
        wxAppSecret = appSecret;
    }
}
