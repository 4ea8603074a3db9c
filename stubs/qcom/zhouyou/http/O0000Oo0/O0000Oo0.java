/*
 * Stands in for the HTTP client library's POST request under its obfuscated name
 * (qcom.zhouyou.http.O0000Oo0.O0000Oo0 = PostRequest): parameters go into a form body.
 */
package qcom.zhouyou.http.O0000Oo0;

public class O0000Oo0 extends BaseRequest<O0000Oo0> {

    public O0000Oo0(String url) {
        super(url, true);
    }
}
