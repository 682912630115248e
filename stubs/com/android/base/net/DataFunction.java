// Stands in for the maker's base library (com.android.base, not served): unwraps a BaseResponse.
package com.android.base.net;

import com.android.base.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class DataFunction<T> implements Function<BaseResponse<T>, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(BaseResponse<T> response) {
        if (response.isSuccess()) return Observable.just(response.result);
        return Observable.error(new ApiException(response.code, response.message));
    }
}
