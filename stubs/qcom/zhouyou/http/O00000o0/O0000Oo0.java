/*
 * Stands in for the HTTP client library's result callback under its obfuscated name
 * (qcom.zhouyou.http.O00000o0.O0000Oo0 = SimpleCallBack). Called on the main thread.
 */
package qcom.zhouyou.http.O00000o0;

import qcom.zhouyou.http.O00000oO.O0000O0o_2;

public abstract class O0000Oo0<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(O0000O0o_2 e);
}
