/*
 * Stands in for the HTTP client library's error type under its obfuscated name
 * (qcom.zhouyou.http.O00000oO.O0000O0o_2 = ApiException). Every error the client delivers is one of these,
 * so callers holding either name see the same object.
 */
package qcom.zhouyou.http.O00000oO;

import qcom.zhouyou.http.exception.ApiException;

public class O0000O0o_2 extends ApiException {

    public O0000O0o_2(int code, String message) {
        super(code, message);
    }

    public O0000O0o_2(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
