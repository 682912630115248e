// Stands in for the maker's base library (com.android.base, not served): the server's answer envelope.
package com.android.base.net;

public class BaseResponse<T> {
    public int code;
    public String message;
    public T result;

    public boolean isSuccess() {
        return code == 0;
    }
}
