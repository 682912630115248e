/*
 * Fetches two record lists and a ticket detail, and exchanges a ticket, through CreditService
 * behind a lazily created singleton. Unlike the @Url-based loaders, every path is fixed in its
 * annotation and starts with a slash, so Retrofit resolves it from the host root of the service's
 * base URL. The three GET methods unwrap BaseResponse with DataFunction. exchangeTicket is a form
 * POST that returns the envelope unchanged.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmDecInfo;
import com.pelvarix.ddnc.remote.model.VmRateInfo;
import com.pelvarix.ddnc.remote.model.VmTickets;

import java.util.Map;

public class LoaderCredit extends BaseLoader{

    public static LoaderCredit getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * lastTime is added to the common parameters and sent as a query parameter. For example,
     * passing 0 adds lastTime=0 to the request.
     */
    public Observable<VmDecInfo> getDecList(long lastTime) {
        return getService(CreditService.class).getDecList(Headers.headers(),
                Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<VmDecInfo>())
                .compose(RxUtil.<VmDecInfo>schedulerHelper());
    }

    /**
     * This has the same shape as getDecList, but calls getRateList and produces VmRateInfo.
     */
    public Observable<VmRateInfo> getRateList(long lastTime) {
        return getService(CreditService.class).getRateList(Headers.headers(),
                Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<VmRateInfo>())
                .compose(RxUtil.<VmRateInfo>schedulerHelper());
    }

    public Observable<VmTickets> getTickets() {
        return getService(CreditService.class).getTickets(Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<VmTickets>())
                .compose(RxUtil.<VmTickets>schedulerHelper());
    }

    public Observable<BaseResponse> exchangeTicket(String id) {
        return getService(CreditService.class).exchangeTicket(Headers.headers(), Params.instance().put("id", id).params())
                .compose(RxUtil.<BaseResponse>schedulerHelper());
    }

    private LoaderCredit() {}

    /**
     * The JVM creates INSTANCE when Holder is first touched by getInstance, which gives lazy
     * creation without locking.
     */
    private static class Holder {
        public static final LoaderCredit INSTANCE = new LoaderCredit();
    }

    private interface CreditService {

        @GET("/shua-pig/user/getDecList")
        Observable<BaseResponse<VmDecInfo>> getDecList(@HeaderMap Map<String,Object> headers, @QueryMap Map<String,Object> params);
        @GET("/shua-pig/user/getRateList")
        Observable<BaseResponse<VmRateInfo>> getRateList(@HeaderMap Map<String,Object> headers, @QueryMap Map<String,Object> params);
        @GET("/shua-pig/user/rateDetail")
        Observable<BaseResponse<VmTickets>> getTickets(@HeaderMap Map<String,Object> headers, @QueryMap Map<String,Object> params);
        @FormUrlEncoded
        @POST("/shua-pig/user/exchangeTicket")
        Observable<BaseResponse> exchangeTicket(@HeaderMap Map<String,Object> headers, @FieldMap Map<String,Object> params);

    }

}
