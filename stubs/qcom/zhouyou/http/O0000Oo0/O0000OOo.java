/*
 * Stands in for the HTTP client library's GET request under its obfuscated name
 * (qcom.zhouyou.http.O0000Oo0.O0000OOo = GetRequest): parameters go into the query string.
 */
package qcom.zhouyou.http.O0000Oo0;

public class O0000OOo extends BaseRequest<O0000OOo> {

    public O0000OOo(String url) {
        super(url, false);
    }
}
