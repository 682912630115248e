package com.pelvarix.ddnc.remote.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that ignores the answer, for requests sent only for their effect.
 */
public class EmptyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * Errors are dropped as well, so a failed request leaves no trace.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
