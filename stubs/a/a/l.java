// Stands in for RxJava 2's io.reactivex.Observable, kept under its obfuscated name: a thin wrapper that hands on.
package a.a;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class l<T> implements ObservableSource<T> {

    private final Observable<T> observable;

    public l(ObservableSource<T> source) {
        observable = Observable.wrap(source);
    }

    public Observable<T> observable() {
        return observable;
    }

    public <R> l<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> f) {
        return new l<>(observable.flatMap(f));
    }

    public <R> l<R> compose(ObservableTransformer<? super T, ? extends R> t) {
        return new l<>(observable.compose(t));
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
