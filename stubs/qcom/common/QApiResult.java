/*
 * Stands in for the maker's SDK response wrapper (qcom.common.QApiResult): the server answers
 * {"code": int, "msg": string, "data": T}; code 0 means success.
 */
package qcom.common;

public class QApiResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
