// Stands in for the maker's base library (com.android.base, not served): a failed request or a failing answer.
package com.android.base.net.exception;

public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return getMessage() == null ? "网络错误" : getMessage();
    }
}
