/*
 * Stands in for the HTTP client library's request-header holder (qcom.zhouyou.http.model.HttpHeaders):
 * ordered header names and values, sent with every request they are added to.
 */
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
