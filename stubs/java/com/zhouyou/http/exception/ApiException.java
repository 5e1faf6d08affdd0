// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.exception;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;

/**
 * The one error a request reports: either the server's own answer (its non-zero code and its
 * msg) or a local failure with one of the codes below.
 */
public class ApiException extends Exception {
    /** A failure of any other kind. */
    public static final int UNKNOWN = 1000;
    /** The answer was not the expected JSON envelope, or its data did not fit the asked type. */
    public static final int PARSE_ERROR = 1001;
    /** The server could not be reached (connection, timeout, I/O). */
    public static final int NETWORK_ERROR = 1002;
    /** The server answered with a non-2xx HTTP status. */
    public static final int HTTP_ERROR = 1003;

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

    /** Wraps any error as an ApiException (an ApiException is returned as it is). */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e);
        }
        if (e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", e);
        }
        return new ApiException(UNKNOWN, e == null || e.getMessage() == null ? "未知错误" : e.getMessage(), e);
    }
}
