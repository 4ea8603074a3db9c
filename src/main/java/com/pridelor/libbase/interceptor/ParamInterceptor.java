/*
 * Adds dynamic parameters to every request. The request's own parameters (query string for GET,
 * form fields for a form body) are collected in a sorted map, a subclass adds its values in
 * addAppLanguage, and the request is rebuilt with the result. Other bodies get the added values
 * in the query string.
 */
package com.pridelor.libbase.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ParamInterceptor<T extends ParamInterceptor<T>> implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody oldBody = (FormBody) request.body();
            TreeMap<String, String> params = new TreeMap<>();
            for (int i = 0; i < oldBody.size(); i++) {
                params.put(oldBody.name(i), oldBody.value(i));
            }
            params = addAppLanguage(params);
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl url = request.url();
            TreeMap<String, String> params = new TreeMap<>();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            params = addAppLanguage(params);
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.setQueryParameter(entry.getKey(), entry.getValue());
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }

    public abstract TreeMap<String, String> addAppLanguage(TreeMap<String, String> map);
}
