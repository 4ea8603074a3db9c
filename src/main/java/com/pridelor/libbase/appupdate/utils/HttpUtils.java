/*
 * Blocking form POST used by the market version checkers; answers the reply body, or null when
 * the request fails or the server answers with an error status.
 */
package com.pridelor.libbase.appupdate.utils;

import com.pridelor.libbase.qlog.QLog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * When set (e.g. "http://127.0.0.1:8080/"), its scheme, host and port replace those of every
     * request; unset, the callers' own URLs stay.
     */
    public static String baseUrl;

    public static String request(String url, Map<String, Object> params, Map<String, String> headers) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        HttpUrl target = HttpUrl.get(url);
        if (baseUrl != null) {
            HttpUrl base = HttpUrl.get(baseUrl);
            target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(target).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                QLog.i(TAG, "request " + url + " status : " + response.code());
                return null;
            }
            return responseBody.string();
        } catch (Exception e) {
            QLog.e(TAG, "request " + url, e);
            return null;
        }
    }
}
