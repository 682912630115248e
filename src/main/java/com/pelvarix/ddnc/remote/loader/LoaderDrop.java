/*
 * Calls six farm endpoints through DropService, each addressed by an api() path passed via @Url.
 * getRankReward, getDropRankList and getMyDrops receive BaseResponse envelopes and unwrap them
 * with DataFunction. dropDouble, offlineIncome and exitAppNotify are declared to return their
 * result models directly, so their chains skip that step. All six send the shared header map and
 * common parameters, end with RxUtil.schedulerHelper(), and are reached through a holder-based
 * singleton.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmDropRankList;
import com.pelvarix.ddnc.remote.model.VmMyDrop;
import com.pelvarix.ddnc.remote.model.VmRankGoldWin;
import com.pelvarix.ddnc.remote.model.VmResultInt;
import com.pelvarix.ddnc.remote.model.VmResultString;

import java.util.Map;

public class LoaderDrop extends  BaseLoader{

    /**
     * The reply is flat-mapped from BaseResponse<VmRankGoldWin> to VmRankGoldWin before the RxUtil
     * transformer, which is therefore typed on the unwrapped model.
     */
    public Observable<VmRankGoldWin> getRankReward() {
        return getService(DropService.class).getRankReward(api("shua-farm/rank/reward/win"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<VmRankGoldWin>())
                .compose(RxUtil.<VmRankGoldWin>schedulerHelper());
    }

    /**
     * The service returns VmResultInt itself rather than a BaseResponse, so the stream is composed
     * directly without DataFunction.
     */
    public Observable<VmResultInt> dropDouble() {
        return getService(DropService.class).dropDouble(api("shua-farm/water/double/reward"), Headers.headers(),
                Params.instance().params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    /**
     * This follows the same pattern as dropDouble, against a different path, and yields
     * VmResultInt.
     */
    public Observable<VmResultInt> offlineIncome() {
        return getService(DropService.class).offlineIncome(api("shua-farm/water/outline/income"), Headers.headers(),
                Params.instance().params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    /**
     * This follows the same pattern as dropDouble, but the result model is VmResultString.
     */
    public Observable<VmResultString> exitAppNotify() {
        return getService(DropService.class).exitAppNotify(api("shua-farm/quit/notice"), Headers.headers(),
                Params.instance().params())
                .compose(RxUtil.<VmResultString>schedulerHelper());
    }

    public Observable<VmDropRankList> getDropRankList() {
        return getService(DropService.class).getDropRankList(api("shua-farm/rank/water/Message"), Headers.headers(),
                Params.instance().params())
                .flatMap(new DataFunction<VmDropRankList>())
                .compose(RxUtil.<VmDropRankList>schedulerHelper());
    }

    /**
     * lastTime is the only parameter added beyond the common ones. With lastTime=0 the query
     * carries lastTime=0 plus the shared parameters.
     */
    public Observable<VmMyDrop> getMyDrops(long lastTime) {
        return getService(DropService.class).getMyDrops(api("shua-farm/user/water/details"), Headers.headers(),
                Params.instance().put("lastTime", lastTime).params())
                .flatMap(new DataFunction<VmMyDrop>())
                .compose(RxUtil.<VmMyDrop>schedulerHelper());
    }

    private static class Holder {
        /**
         * The JVM initializes this once, on the first getInstance call, so creation is lazy and
         * needs no locking.
         */
        private static final LoaderDrop INSTANCE = new LoaderDrop();
    }

    public static LoaderDrop getInstance() {
        return Holder.INSTANCE;
    }

    private LoaderDrop() {

    }

    /**
     * This interface is public, so it is visible outside this class. The declared return type of
     * each method decides whether the loader unwraps a BaseResponse.
     */
    public interface DropService {
        @GET
        Observable<BaseResponse<VmRankGoldWin>> getRankReward(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> dropDouble(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultInt> offlineIncome(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> exitAppNotify(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmDropRankList>> getDropRankList(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmMyDrop>> getMyDrops(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }
}
