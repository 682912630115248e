/*
 * Exposes the spin-wheel endpoints as RxJava Observables from one lazily created instance. Each
 * call gets a FarmService proxy and posts a form-encoded body, with the shared headers, to a path
 * built by the inherited api helper. It then unwraps the BaseResponse with DataFunction and
 * composes the shared scheduler transformer. getWheelData and beginWheelReward send only the base
 * params; wheelGetReward adds one field.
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
import com.pelvarix.ddnc.remote.model.VmTurnBeginReward;
import com.pelvarix.ddnc.remote.model.VmTurnGetReward;
import com.pelvarix.ddnc.remote.model.VmWheelData;

import java.util.Map;

public class LoaderWheel extends BaseLoader {

    public interface FarmService {
        @FormUrlEncoded @POST Observable<BaseResponse<VmWheelData>> getWheelData(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded @POST Observable<BaseResponse<VmTurnBeginReward>> beginWheelReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded @POST Observable<BaseResponse<VmTurnGetReward>> wheelGetReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }

    public Observable<VmWheelData> getWheelData() {
        return getService(FarmService.class)
                .getWheelData(api("shua-farm/turn/data"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmWheelData>())
                .compose(RxUtil.<VmWheelData>schedulerHelper());
    }

    /**
     * Posts to turn/get/reward and decodes a VmTurnBeginReward; the turn/add/reward call is
     * wheelGetReward.
     */
    public Observable<VmTurnBeginReward> beginWheelReward() {
        return getService(FarmService.class)
                .beginWheelReward(api("shua-farm/turn/get/reward"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmTurnBeginReward>())
                .compose(RxUtil.<VmTurnBeginReward>schedulerHelper());
    }

    /**
     * The times argument is sent under the field name type, so a call with 2 posts type=2.
     */
    public Observable<VmTurnGetReward> wheelGetReward(int times) {
        return getService(FarmService.class)
                .wheelGetReward(api("shua-farm/turn/add/reward"), Headers.headers(), Params.instance().put("type", times).params())
                .flatMap(new DataFunction<VmTurnGetReward>())
                .compose(RxUtil.<VmTurnGetReward>schedulerHelper());
    }


    public static LoaderWheel getInstance() {
        return Holder.INSTANCE;
    }

    private LoaderWheel() {

    }

    /**
     * Created on the first getInstance call through class initialization.
     */
    private static class Holder {
        private static final LoaderWheel INSTANCE = new LoaderWheel();
    }
}
