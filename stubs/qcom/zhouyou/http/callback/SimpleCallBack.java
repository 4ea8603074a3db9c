/*
 * Stands in for the HTTP client library's result callback (qcom.zhouyou.http.callback.SimpleCallBack),
 * the plain name of O00000o0.O0000Oo0: either name can be handed to a request.
 */
package qcom.zhouyou.http.callback;

import qcom.zhouyou.http.O00000o0.O0000Oo0;
import qcom.zhouyou.http.O00000oO.O0000O0o_2;
import qcom.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> extends O0000Oo0<T> {

    public abstract void onError(ApiException e);

    @Override
    public final void onError(O0000O0o_2 e) {
        onError((ApiException) e);
    }
}
