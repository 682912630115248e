/*
 * Handles invite binding through InviteService from ApiServiceManager: it submits a master id to a
 * caller-supplied URL, fetches the master's info, and loads the invite page. masterInfo has its
 * path fixed in the annotation, while inviteCode and invitePage take their URL at call time.
 * Payloads in BaseResponse are unwrapped with DataFunction, and invite returns VmResultString as
 * received.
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
import com.pelvarix.ddnc.remote.model.VmInvitePage;
import com.pelvarix.ddnc.remote.model.VmMasterInfo;
import com.pelvarix.ddnc.remote.model.VmResultString;

import java.util.Map;

public class LoaderInvite extends BaseLoader{

    /**
     * url is used exactly as given, so the caller decides the endpoint and whether it is absolute
     * or relative to the base URL. masterId is added as a query parameter.
     */
    public Observable<VmResultString> invite(String url, String masterId) {
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .inviteCode(url, Headers.headers(), Params.instance().put("masterId", masterId).params())
                .compose(RxUtil.<VmResultString>schedulerHelper());
    }

    /**
     * masterId is sent as a query parameter to the fixed submitBound path, and the reply is
     * unwrapped to VmMasterInfo.
     */
    public Observable<VmMasterInfo> getMasterInfo(String masterId) {
        return ApiServiceManager.instance().getApiService(InviteService.class).masterInfo(Headers.headers(),
                Params.instance().put("masterId", masterId).params())
                .flatMap(new DataFunction<VmMasterInfo>())
                .compose(RxUtil.<VmMasterInfo>schedulerHelper());
    }

    public Observable<VmInvitePage> invitePage() {
        // The leading slash in this literal makes Retrofit resolve it from the host root of the
        // base URL.
        return ApiServiceManager.instance().getApiService(InviteService.class)
                .invitePage("/shua-pig/friend/invitePage",
                        Headers.headers(),
                        Params.instance().params())
                .flatMap(new DataFunction<VmInvitePage>())
                .compose(RxUtil.<VmInvitePage>schedulerHelper());
    }

    private static class LoaderInviteHolder {
        /**
         * Created once, when LoaderInviteHolder is first touched by getInstance.
         */
        private static final LoaderInvite INSTANCE = new LoaderInvite();
    }

    public static LoaderInvite getInstance() {
        return LoaderInviteHolder.INSTANCE;
    }

    public interface InviteService {

        @GET("/shua-pig/friend/submitBound")
        Observable<BaseResponse<VmMasterInfo>> masterInfo(@HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<VmResultString> inviteCode(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmInvitePage>> invitePage(
                @Url String url,
                @HeaderMap Map<String, Object> headers,
                @QueryMap Map<String, Object> params);
    }
}
