/*
 * Asks the vivo developer REST endpoint for an app's published details and extracts its
 * versionCode. getVersionCode calls queryDetails, which builds the shared request parameters and
 * adds the package name. It then signs every parameter with HMAC-SHA256 using the access secret,
 * attaches the sign and sends the request through HttpUtils. The JSON reply goes to
 * parseVersionCode, and a failure at any stage ends in -1 from getVersionCode rather than an
 * exception.
 */
package com.pridelor.libbase.appupdate.checker;

import android.text.TextUtils;

import com.pridelor.libbase.appupdate.entity.CredentialConfig;
import com.pridelor.libbase.appupdate.utils.HttpUtils;
import com.pridelor.libbase.qlog.QLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoVersionChecker {

    private static final String API_URL = "https://developer-api.vivo.com.cn/router/rest";
    private static final String TAG = "VivoVersionChecker";
    /**
     * Sent to the server as the sign_method value; the Mac itself is created with the JCA name
     * HmacSHA256 in signParams.
     */
    private static final String HMAC_SHA256 = "HMAC-SHA256";  // sign_method
    private static final String FORMAT_JSON = "json";         // format
    private static final String API_VERSION = "1.0";          // v
    private static final String TARGET_APP_KEY = "developer"; // target_app_key

    /**
     * Returns -1 when the reply is null or empty, or when anything throws, including a null
     * credentialConfig; otherwise it returns whatever parseVersionCode reads from the reply.
     */
    public static int getVersionCode(String package_name, CredentialConfig credentialConfig) {
        String detailsResult;
        try {
            detailsResult = queryDetails(credentialConfig.getAccess_key(), credentialConfig.getAccess_secret(), package_name);
            if (!TextUtils.isEmpty(detailsResult)) {
                return parseVersionCode(detailsResult);
            }
        } catch (Exception e) {
            QLog.d(TAG, "getMarketVersionCode error : " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads root.data.versionCode; returns -1 for null or empty text, malformed JSON or a missing
     * data object.
     */
    public static int parseVersionCode(String json) {
        if (json == null || json.isEmpty()) {
            return -1;
        }

        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");

            if (data != null) {
                return data.optInt("versionCode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询上架详情 (app.query.details)
     */
    public static String queryDetails(String accessKey, String accessSecret, String packageName) {
        try {
            // The timestamp is taken here in milliseconds, so each call produces a different
            // signature.
            Map<String, Object> params = buildParams(accessKey, "app.query.details");
            params.put("packageName", packageName);
            // 1. 生成 sign
            String sign = signParams(accessSecret, params);
            params.put("sign", sign);
            // 2. 发送请求
            String resp = HttpUtils.request(API_URL, params, null);
            if (!TextUtils.isEmpty(resp)) {
                return resp;
            }
        } catch (Exception e) {
            QLog.e(TAG, "queryDetails failed", e);
        }
        return null;
    }

    /**
     * 公共参数
     */
    private static Map<String, Object> buildParams(String accessKey, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("timestamp", System.currentTimeMillis());
        params.put("format", FORMAT_JSON);
        params.put("v", API_VERSION);
        params.put("target_app_key", TARGET_APP_KEY);
        params.put("sign_method", HMAC_SHA256);
        params.put("method", method);
        return params;
    }

    /**
     * 生成 sign
     */
    private static String signParams(String accessSecret, Map<String, Object> params) {
        // 1. 排序
        List<String> keys = new ArrayList<>(params.keySet());
        // Keys are sorted by String.compareTo, so for this request the signed order is access_key,
        // format, method, packageName, sign_method, target_app_key, timestamp, v; null values are
        // dropped rather than appearing as key=null.
        Collections.sort(keys);
        List<String> paramsStr = new ArrayList<>();
        for (String key : keys) {
            Object v = params.get(key);
            if (v == null) {
                continue;
            }
            paramsStr.add(key + "=" + v);
        }
        // 3. 拼接 key=value&key=value
        String joinedParams = joinParams(paramsStr);
        String stringToSign = joinedParams;
        // 5. HMAC-SHA256
        try {
            byte[] keyBytes = accessSecret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            // The 32-byte MAC becomes a 64-character lowercase hex string; any failure returns
            // null.
            return toHex(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 类似 Python 的join用法，用&连接字符串列表
     */
    public static String joinParams(List<String> paramsList) {
        // Example: ["a=1","b=2"] gives a=1&b=2, a single element gets no separator, and null or
        // empty input gives an empty string.
        if (paramsList == null || paramsList.isEmpty()) {
            return "";
        }

        StringBuilder joinedStr = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            joinedStr.append(paramsList.get(i));
            if (i < paramsList.size() - 1) {
                joinedStr.append("&");
            }
        }

        return joinedStr.toString();
    }

    /**
     * bytes -> 16进制
     */
    private static String toHex(byte[] data) {
        final int len = data.length;
        final StringBuilder r = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as ff
            // rather than a sign-extended ffffffff; values below 16, e.g. 0x0a, get a leading zero
            // to keep two characters per byte.
            int v = data[i] & 0xFF;
            String s = Integer.toHexString(v);
            if (s.length() == 1) {
                r.append('0');
            }
            r.append(s);
        }
        return r.toString();
    }

}
