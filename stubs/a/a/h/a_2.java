// Stands in for RxJava 2's io.reactivex.plugins.RxJavaPlugins (setErrorHandler), kept under its obfuscated name.
package a.a.h;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class a_2 {

    public static void a(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
