/*
 * Stands in for the HTTP client library's entry point under its obfuscated name
 * (qcom.zhouyou.http.O000000o_2 = EasyHttp): the same singleton and settings, plus the POST factory.
 */
package qcom.zhouyou.http;

import qcom.zhouyou.http.O0000Oo0.O0000Oo0;

public class O000000o_2 extends EasyHttp {

    private O000000o_2() {
    }

    /** getInstance. */
    public static EasyHttp O000000o() {
        return getInstance();
    }

    /** post: a POST request to the path, resolved against the base URL. */
    public static O0000Oo0 O00000o(String url) {
        return new O0000Oo0(url);
    }
}
