package com.pelvarix.ddnc.remote.base;

import com.android.base.helper.Toast;
import com.android.base.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's answer to onSuccess, or its error (as an ApiException) to onFailure; the
 * request is disposed with the page's CompositeDisposable.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private final CompositeDisposable disposable;

    public ResponseObserver(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public abstract void onSuccess(T t);

    public void onFailure(ApiException e) {
        Toast.show(e.getDisplayMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the request lets the page dispose it; with a null composite nothing disposes it.
        if (disposable != null) disposable.add(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any other error becomes code -1 with a generic network message, so onFailure always gets
        // an ApiException.
        onFailure(e instanceof ApiException ? (ApiException) e : new ApiException(-1, "网络错误"));
    }

    @Override
    public void onComplete() {
    }
}
