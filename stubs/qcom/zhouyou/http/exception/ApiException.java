/*
 * Stands in for the HTTP client library's error type (qcom.zhouyou.http.exception.ApiException):
 * a numeric code (the server's code, the HTTP status, or one of ERROR's values) and a message.
 */
package qcom.zhouyou.http.exception;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;

public class ApiException extends Exception {

    /** Codes for failures that happen before a server answer could be read. */
    public static final class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
        public static final int TIMEOUT_ERROR = 1006;
        public static final int UNKNOWNHOST_ERROR = 1009;
    }

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The code for a transport failure: unknown host, time-out or any other I/O error. */
    public static int codeOf(Throwable e) {
        if (e instanceof UnknownHostException) {
            return ERROR.UNKNOWNHOST_ERROR;
        }
        if (e instanceof InterruptedIOException) {
            return ERROR.TIMEOUT_ERROR;
        }
        return ERROR.NETWORD_ERROR;
    }
}
