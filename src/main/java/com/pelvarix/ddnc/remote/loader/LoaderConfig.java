/*
 * Wraps five GET endpoints for app configuration, invite links, the "kingkong" list, banners and
 * location upload behind one lazily created singleton. Each public method builds a relative path
 * with api(), sends the header map from Headers.headers() and the common parameters from
 * Params.instance(), and gets its Observable from ConfigService through the inherited getService.
 * Where the service returns a BaseResponse envelope, DataFunction unwraps it so subscribers
 * receive the payload type. uploadLbs keeps the raw BaseResponse. Every chain ends with
 * RxUtil.schedulerHelper().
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
import com.pelvarix.ddnc.farm.model.KingKong;
import com.pelvarix.ddnc.model.Banner;
import com.pelvarix.ddnc.model.InviteItem;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmConfig;

import java.util.ArrayList;
import java.util.Map;

public class LoaderConfig extends  BaseLoader {

    /**
     * Only the common parameters are sent. The flatMap turns BaseResponse<VmConfig> into VmConfig,
     * so schedulerHelper is typed on VmConfig because it is applied after that unwrapping.
     */
    public Observable<VmConfig> getConfig() {
        return getService(ConfigService.class).getConfig(api("shua-video/app/common"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmConfig>())
                .compose(RxUtil.<VmConfig>schedulerHelper());
    }

    //获取邀请的地址
    public Observable<InviteItem> getInviteUrl() {
        return getService(ConfigService.class).getInviteUrl(api("shua-video/invite/shareUrl"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<InviteItem>())
                .compose(RxUtil.<InviteItem>schedulerHelper());
    }

    //获取 金刚区数据
    public Observable<ArrayList<KingKong>> getKingKong() {
        return getService(ConfigService.class).getKingKong(api("shua-video/myPage/kingkong"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<ArrayList<KingKong>>())
                .compose(RxUtil.<ArrayList<KingKong>>schedulerHelper());
    }

    //获取横幅列表
    public Observable<ArrayList<Banner>> getBannerList(){
        return getService(ConfigService.class).getBannerList(api("shua-video/banner/list"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<ArrayList<Banner>>())
                .compose(RxUtil.<ArrayList<Banner>>schedulerHelper());
    }

    //上传位置信息
    public Observable<BaseResponse> uploadLbs() {
        // There is no DataFunction step because the service already declares a raw BaseResponse,
        // so the caller receives the whole envelope rather than an unwrapped payload.
        return getService(ConfigService.class).uploadLbs(api("bp/user/uploadLbs"), Headers.headers(), Params.instance().params())
                .compose(RxUtil.<BaseResponse>schedulerHelper());
    }

    //静态类的写法
    private static class Holder {
        /**
         * The JVM initializes Holder once, on the first getInstance call, so the instance is
         * created lazily and without explicit locking.
         */
        public static final LoaderConfig INSTANCE = new LoaderConfig();
    }

    public static LoaderConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The constructor is private, so the only instance is the one held by Holder.
     */
    private LoaderConfig() {

    }

    private interface ConfigService {

        @GET
        Observable<BaseResponse<VmConfig>> getConfig(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<InviteItem>> getInviteUrl(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<KingKong>>> getKingKong(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<ArrayList<Banner>>> getBannerList(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse> uploadLbs(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

}
