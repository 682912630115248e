/*
 * Offers only the account-info request. It uses its own FarmService interface, which declares the
 * same /shua-farm/user/message path as LoaderFarm's but is a separate type. The service comes from
 * ApiServiceManager, and the reply is unwrapped from BaseResponse to VmAccountInfo.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.farm.model.VmAccountInfo;
import com.pelvarix.ddnc.remote.base.Headers;

import java.util.Map;

public class LoaderFarmGold extends BaseLoader{

    public Observable<VmAccountInfo> getAccountInfo() {
        return ApiServiceManager.instance().getApiService(FarmService.class).getAccountInfo(Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmAccountInfo>())
                .compose(RxUtil.<VmAccountInfo>schedulerHelper());
    }

    private static class Holder {
        /**
         * The JVM creates this once, when Holder is first used by getInstance.
         */
        private static final LoaderFarmGold INSTANCE = new LoaderFarmGold();
    }

    public static LoaderFarmGold getInstance() {
        return LoaderFarmGold.Holder.INSTANCE;
    }

    private LoaderFarmGold() {

    }

    public interface FarmService {
        @GET("/shua-farm/user/message")
        Observable<BaseResponse<VmAccountInfo>> getAccountInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

}
