// Stands in for the maker's base library (com.android.base, not served): each loader's service built by Retrofit,
// sent with OkHttp, parsed with Gson and answered as an RxJava Observable.
package com.android.base.net;

import com.android.base.helper.Json;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Host.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(Json.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static ApiServiceManager instance() {
        return INSTANCE;
    }

    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }
}
