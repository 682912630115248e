/*
 * Fetches one string from the share configuration endpoint and exposes it as an Observable.
 * getShare builds the InviteService proxy and sends a GET with the shared headers and base params.
 * It then unwraps the BaseResponse to its String payload through DataFunction and applies the
 * shared RxUtil scheduler transformer. One lazily created instance is reached through getInstance.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;

import java.util.Map;

public class LoaderShare extends BaseLoader {

    public interface InviteService {
        @GET Observable<BaseResponse<String>> getCommon(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

    /**
     * Unlike the other loaders, this gets the service straight from ApiServiceManager rather than
     * through an inherited getService call.
     */
    public Observable<String> getShare() {
        return ApiServiceManager.instance()
                .getApiService(InviteService.class)
                .getCommon("/shua-pig/conf/url", Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<String>())
                .compose(RxUtil.<String>schedulerHelper());
    }


    public static LoaderShare getInstance() {
        return LoadShareHolder.INSTANCE;
    }

    private static class LoadShareHolder {
        private static final LoaderShare INSTANCE = new LoaderShare();
    }
}
