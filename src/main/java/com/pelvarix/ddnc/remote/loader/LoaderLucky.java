/*
 * Sends three lucky-draw requests through LuckyService, each as a form-encoded POST: the feed, the
 * award message and the reward claim. Paths are plain relative strings passed via @Url rather than
 * through api(), and all parameters travel in the request body via @FieldMap. luckyIndex and
 * luckyMessage unwrap their BaseResponse payload with DataFunction, while luckyReward returns
 * VmResultInt as received.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmLuckyIndex;
import com.pelvarix.ddnc.remote.model.VmLuckyInfo;
import com.pelvarix.ddnc.remote.model.VmResultInt;

import java.util.Map;

public class LoaderLucky extends  BaseLoader{

    /**
     * Even with only the common parameters, this request is a POST with a form body.
     */
    public Observable<VmLuckyIndex> luckyIndex() {
        return getService(LuckyService.class)
                .luckyIndex("shua-pig/lucky/feed", Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmLuckyIndex>())
                .compose(RxUtil.<VmLuckyIndex>schedulerHelper());
    }

    /**
     * scanVideo is converted to an int before sending, so true becomes scanVideo=1 and false
     * becomes scanVideo=0. type and num go into the body unchanged, for example type=2 and num=5.
     */
    public Observable<VmLuckyInfo> luckyMessage(int type, boolean scanVideo, int num) {
        return getService(LuckyService.class)
                .luckyMessage("shua-pig/lucky/award/message",
                        Headers.headers(),
                        Params.instance().put("type", type)
                                .put("scanVideo", scanVideo ? 1 : 0)
                                .put("num", num)
                                .params())
                .flatMap(new DataFunction<VmLuckyInfo>())
                .compose(RxUtil.<VmLuckyInfo>schedulerHelper());
    }

    /**
     * index and type become form fields alongside the common parameters. The service returns
     * VmResultInt directly, so no DataFunction step is applied.
     */
    public Observable<VmResultInt> luckyReward(int index, int type) {
        return getService(LuckyService.class)
                .luckyReward("shua-pig/lucky/get/reward",
                        Headers.headers(),
                        Params.instance().put("index", index)
                                .put("type", type)
                                .params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    private static class Holder {
        /**
         * Built lazily on the first getInstance call through JVM class initialization.
         */
        private static final LoaderLucky INSTANCE = new LoaderLucky();
    }

    public static LoaderLucky getInstance() {
        return Holder.INSTANCE;
    }

    public interface LuckyService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyIndex>> luckyIndex(@Url String url,@HeaderMap Map<String, Object> headers,
                                                 @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyInfo>> luckyMessage(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<VmResultInt> luckyReward(@Url String url, @HeaderMap Map<String, Object> headers,@FieldMap Map<String, Object> params);
    }
}
