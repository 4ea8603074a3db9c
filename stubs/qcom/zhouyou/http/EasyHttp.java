/*
 * Stands in for the HTTP client library's entry point (qcom.zhouyou.http.EasyHttp): the global settings
 * (base URL, common headers, okhttp interceptors, debug log) and the request factory. Requests are sent
 * with okhttp to the base URL set here.
 */
package qcom.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import qcom.zhouyou.http.O0000Oo0.O0000OOo;
import qcom.zhouyou.http.model.HttpHeaders;

public class EasyHttp {

    private static volatile EasyHttp instance;
    private static Context context;

    private final OkHttpClient baseClient = new OkHttpClient();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final List<Interceptor> networkInterceptors = new CopyOnWriteArrayList<>();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private volatile String baseUrl = "";
    private volatile String debugTag;

    EasyHttp() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    /** get: a GET request to the path, resolved against the base URL. */
    public static O0000OOo O00000o0(String url) {
        return new O0000OOo(url);
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        debugTag = isPrintException ? tag : null;
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public EasyHttp addNetworkInterceptor(Interceptor interceptor) {
        networkInterceptors.add(interceptor);
        return this;
    }

    /** Adds the headers to every later request; a name given again replaces its value. */
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    /** addCommonHeaders. */
    public EasyHttp O000000o(HttpHeaders headers) {
        return addCommonHeaders(headers);
    }

    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    /** getCommonHeaders. */
    public HttpHeaders O0000oO0() {
        return getCommonHeaders();
    }

    /** An absolute URL as it is; a path appended to the base URL with one slash between. */
    public String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    /** A client with the added interceptors and the request's time-outs (0 keeps okhttp's default). */
    public OkHttpClient newClient(long connectTimeout, long readTimeOut, long writeTimeOut) {
        OkHttpClient.Builder builder = baseClient.newBuilder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    public void log(String message) {
        String tag = debugTag;
        if (tag != null) {
            Log.d(tag, message);
        }
    }
}
