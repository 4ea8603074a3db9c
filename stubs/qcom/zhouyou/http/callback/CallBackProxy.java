/*
 * Stands in for the HTTP client library's response adapter (qcom.zhouyou.http.callback.CallBackProxy),
 * the plain name of O00000o0.O00000Oo_2; used the same way, as an anonymous subclass.
 */
package qcom.zhouyou.http.callback;

import qcom.common.QApiResult;
import qcom.zhouyou.http.O00000o0.O00000Oo_2;
import qcom.zhouyou.http.O00000o0.O0000Oo0;

public abstract class CallBackProxy<T extends QApiResult<R>, R> extends O00000Oo_2<T, R> {

    public CallBackProxy(O0000Oo0<R> callBack) {
        super(callBack);
    }
}
