// Stands in for the maker's base library (com.android.base, not served): a small Retrofit in place of Retrofit,
// building each service method's request from its c.b annotations and sending it with OkHttp.
package com.android.base.net;

import com.android.base.helper.Json;
import com.android.base.net.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiServiceManager {
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();
    private final OkHttpClient client = new OkHttpClient();

    public static ApiServiceManager instance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getApiService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return Observable.fromCallable(() -> Json.gson().fromJson(send(method, args), type));
        });
    }

    private String send(Method method, Object[] args) throws Exception {
        c.b.f get = method.getAnnotation(c.b.f.class);
        c.b.o post = method.getAnnotation(c.b.o.class);
        String url = get != null ? get.a() : post.a();
        Request.Builder request = new Request.Builder();
        FormBody.Builder form = method.isAnnotationPresent(c.b.e.class) ? new FormBody.Builder() : null;
        Map<String, Object> query = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int k = 0; k < annotations.length; k++) {
            for (Annotation a : annotations[k]) {
                if (a instanceof c.b.x) url = (String) args[k];
                else if (a instanceof c.b.u) query = map(args[k]);
                else if (a instanceof c.b.i && args[k] != null) request.addHeader(((c.b.i) a).a(), String.valueOf(args[k]));
                else if (a instanceof c.b.j) map(args[k]).forEach((n, v) -> { if (v != null) request.addHeader(n, String.valueOf(v)); });
                else if (a instanceof c.b.d && form != null) map(args[k]).forEach((n, v) -> { if (v != null) form.add(n, String.valueOf(v)); });
            }
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(url.startsWith("http") ? url : Host.baseUrl() + url.replaceFirst("^/", "")).newBuilder();
        if (query != null) query.forEach((n, v) -> { if (v != null) httpUrl.addQueryParameter(n, String.valueOf(v)); });
        request.url(httpUrl.build());
        if (post != null) request.post(form != null ? form.build() : new FormBody.Builder().build());
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new ApiException(response.code(), "网络错误");
            return response.body().string();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object arg) {
        return arg == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) arg;
    }
}
