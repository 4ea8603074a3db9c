/*
 * Stands in for the HTTP client library's request-parameter holder (qcom.zhouyou.http.model.HttpParams):
 * ordered key/value pairs, sent as the query of a GET or the form body of a POST.
 */
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
