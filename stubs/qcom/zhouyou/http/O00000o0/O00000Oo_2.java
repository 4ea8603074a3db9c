/*
 * Stands in for the HTTP client library's response adapter under its obfuscated name
 * (qcom.zhouyou.http.O00000o0.O00000Oo_2 = CallBackProxy). Callers make an anonymous subclass
 * "new O00000Oo_2<QApiResult<X>, X>(callback) {}", so the wrapper type T is read from the subclass's
 * generic superclass; the body is parsed into T with gson and T's data (R) goes to the callback.
 */
package qcom.zhouyou.http.O00000o0;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.exception.ApiException;

public abstract class O00000Oo_2<T extends QApiResult<R>, R> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final O0000Oo0<R> callBack;

    public O00000Oo_2(O0000Oo0<R> callBack) {
        this.callBack = callBack;
    }

    /** The wrapper type named as the first type argument, or the raw wrapper when none is given. */
    public Type getType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type wrapper = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (wrapper instanceof Class || wrapper instanceof ParameterizedType) {
                return wrapper;
            }
        }
        return QApiResult.class;
    }

    /** Parses a response body and delivers its data, or the server's code and message, on the main thread. */
    public void onBody(String body) {
        QApiResult<R> result;
        try {
            result = GSON.fromJson(body, getType());
        } catch (RuntimeException e) {
            onFailure(new O0000O0o_2(ApiException.ERROR.PARSE_ERROR, e.getMessage(), e));
            return;
        }
        if (result == null) {
            onFailure(new O0000O0o_2(ApiException.ERROR.PARSE_ERROR, "empty response"));
        } else if (result.isOk()) {
            final R data = result.getData();
            MAIN.post(() -> {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            });
        } else {
            onFailure(new O0000O0o_2(result.getCode(), result.getMsg()));
        }
    }

    public void onFailure(final O0000O0o_2 e) {
        MAIN.post(() -> {
            if (callBack != null) {
                callBack.onError(e);
            }
        });
    }
}
