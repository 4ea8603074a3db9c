/*
 * Stands in for the HTTP client library's request builder base (the class behind
 * qcom.zhouyou.http.O0000Oo0.O0000OOo and O0000Oo0, the GET and POST requests). Chainable setters under
 * the obfuscated names the code calls; O000000o(O00000Oo_2) / execute send the request with okhttp.
 */
package qcom.zhouyou.http.O0000Oo0;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpParams;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final String url;
    private final boolean post;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private long readTimeOut;
    private long writeTimeOut;
    private long connectTimeout;
    private int retryCount;
    private boolean timeStamp;

    protected BaseRequest(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** readTimeOut, in milliseconds. */
    public R O000000o(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    /** writeTimeOut, in milliseconds. */
    public R O00000Oo(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    /** connectTimeout, in milliseconds. */
    public R O00000o0(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /** retryCount: how many times a request that failed in transport is sent again. */
    public R O000000o(int retryCount) {
        this.retryCount = Math.max(retryCount, 0);
        return (R) this;
    }

    /** params: one key/value pair. */
    public R O00000o(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    /**
     * timeStamp: a flag for the dynamic-parameter interceptor of the library; no interceptor of the
     * app reads it, so it changes nothing on the wire.
     */
    public R O00000o(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    /** params: all pairs of the given HttpParams. */
    public R O000000o(HttpParams httpParams) {
        if (httpParams != null) {
            params.putAll(httpParams.urlParamsMap);
        }
        return (R) this;
    }

    /** execute: sends the request; the proxy's callback gets the result on the main thread. */
    public void O000000o(O00000Oo_2<?, ?> proxy) {
        EasyHttp http = EasyHttp.getInstance();
        Call call;
        try {
            call = http.newClient(connectTimeout, readTimeOut, writeTimeOut).newCall(buildRequest(http));
        } catch (IllegalArgumentException e) {
            proxy.onFailure(new O0000O0o_2(ApiException.ERROR.UNKNOWN, e.getMessage(), e));
            return;
        }
        enqueue(call, proxy, retryCount);
    }

    public void execute(O00000Oo_2<?, ?> proxy) {
        O000000o(proxy);
    }

    private Request buildRequest(EasyHttp http) {
        HttpUrl httpUrl = HttpUrl.get(http.resolveUrl(url));
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : http.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.url(httpUrl).post(form.build());
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(query.build()).get();
        }
        return builder.build();
    }

    private static void enqueue(final Call call, final O00000Oo_2<?, ?> proxy, final int retriesLeft) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0 && !failed.isCanceled()) {
                    enqueue(failed.clone(), proxy, retriesLeft - 1);
                } else {
                    proxy.onFailure(new O0000O0o_2(ApiException.codeOf(e), e.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    EasyHttp.getInstance().log(done.request().method() + " " + done.request().url()
                            + " -> " + response.code() + " " + text);
                    if (!response.isSuccessful()) {
                        proxy.onFailure(new O0000O0o_2(response.code(), response.message()));
                    } else {
                        proxy.onBody(text);
                    }
                } catch (IOException e) {
                    proxy.onFailure(new O0000O0o_2(ApiException.codeOf(e), e.getMessage(), e));
                }
            }
        });
    }
}
