/*
 * Groups the user-account endpoints behind one lazily created instance: profile, registration,
 * binding by auth code, homepage account data, version check, location and installed-app uploads,
 * and friend lists. Each method gets a UserService proxy and passes it a path built by the
 * inherited api or apiMiddle helper, the shared headers and a Params map. It then composes the
 * shared scheduler transformer. Responses typed as BaseResponse are unwrapped to their payload by
 * DataFunction; uploadLbs and uploadApps return the raw VmResultBoolean instead.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.coohua.lib_tongdun.Tongdun;
import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.manager.helper.HApi;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmAccessKey;
import com.pelvarix.ddnc.remote.model.VmAccount;
import com.pelvarix.ddnc.remote.model.VmApprenticeIndex;
import com.pelvarix.ddnc.remote.model.VmResultBoolean;
import com.pelvarix.ddnc.remote.model.VmUserInfo;
import com.pelvarix.ddnc.remote.model.VmVersion;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class LoaderUser extends BaseLoader {

    private interface UserService {
        @GET Observable<BaseResponse<VmUserInfo>> getUserInfo(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET Observable<BaseResponse<VmAccessKey>> register(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET Observable<BaseResponse<VmAccount>> accountInfo(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @FormUrlEncoded @POST Observable<BaseResponse<VmVersion>> checkVersion(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded @POST Observable<VmResultBoolean> uploadLbs(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded @POST Observable<VmResultBoolean> uploadApps(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @GET Observable<BaseResponse<List<VmApprenticeIndex>>> apprentice(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

    public Observable<VmUserInfo> getUserInfo() {
        return getService(UserService.class)
                .getUserInfo(apiMiddle("bp/user/info"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmUserInfo>())
                .compose(RxUtil.<VmUserInfo>schedulerHelper());
    }

    public Observable<VmAccessKey> register() {
        return getService(UserService.class)
                .register(apiMiddle("bp/user/register"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmAccessKey>())
                .compose(RxUtil.<VmAccessKey>schedulerHelper());
    }


    /**
     * Reuses the register service method with another path, since both replies decode to
     * VmAccessKey; authCode and the static tdBlackBox value go as query parameters.
     */
    public Observable<VmAccessKey> bindWx(String authCode) {
        return getService(UserService.class)
                .register(apiMiddle("bp/user/bindOrLoginByWechat"), Headers.headers(), Params.instance().put("authCode", authCode).put("blackBox", Tongdun.tdBlackBox).params())
                .flatMap(new DataFunction<VmAccessKey>())
                .compose(RxUtil.<VmAccessKey>schedulerHelper());
    }

    public Observable<VmAccount> accountInfo() {
        return getService(UserService.class)
                .accountInfo(api("shua-farm/user/getHomepage"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmAccount>())
                .compose(RxUtil.<VmAccount>schedulerHelper());
    }

    public Observable<VmVersion> checkVersion() {
        // rnd is uniform over 1..20: nextInt(20) yields 0..19, so a draw of 7 gives "8".
        String rnd = String.valueOf(new Random().nextInt(20) + 1);
        // The same rnd string and the version code, as a string, feed HApi.sign, which ties the
        // sign parameter to this request's rnd; the version code also goes out as appCurVersion.
        return getService(UserService.class)
                .checkVersion(api("/shua-farm/version/check"), Headers.headers(), Params.instance().put("appCurVersion", BuildConfig.VERSION_CODE).put("rnd", rnd).put("sign", HApi.sign(rnd, String.valueOf(BuildConfig.VERSION_CODE))).params())
                .flatMap(new DataFunction<VmVersion>())
                .compose(RxUtil.<VmVersion>schedulerHelper());
    }

    /**
     * lat and lon are sent as form fields. The reply is not unwrapped, so callers check the
     * VmResultBoolean themselves.
     */
    public Observable<VmResultBoolean> uploadLbs(double lat, double lon) {
        return getService(UserService.class)
                .uploadLbs(apiMiddle("bp/user/uploadLbs"), Headers.headers(), Params.instance().put("lat", lat).put("lon", lon).params())
                .compose(RxUtil.<VmResultBoolean>schedulerHelper());
    }

    /**
     * packages goes out as a single pkgNames field, so any joining of several names must happen
     * before this call.
     */
    public Observable<VmResultBoolean> uploadApps(String packages) {
        return getService(UserService.class)
                .uploadApps(apiMiddle("bp/user/uploadInstalledApps"), Headers.headers(), Params.instance().put("pkgNames", packages).params())
                .compose(RxUtil.<VmResultBoolean>schedulerHelper());
    }

    /**
     * disciple and apprentice share the apprentice service method and the VmApprenticeIndex item
     * type; they differ only in path and in apprentice's extra status parameter.
     */
    public Observable<List<VmApprenticeIndex>> disciple(int pageIndex, int pageSize) {
        return getService(UserService.class)
                .apprentice(api("shua-pig/friend/myDiscipleList"), Headers.headers(), Params.instance().put("pageIndex", pageIndex).put("pageSize", pageSize).params())
                .flatMap(new DataFunction<List<VmApprenticeIndex>>())
                .compose(RxUtil.<List<VmApprenticeIndex>>schedulerHelper());
    }

    /**
     * pageIndex, pageSize and status are passed as given; no paging bounds are checked here.
     */
    public Observable<List<VmApprenticeIndex>> apprentice(int pageIndex, int pageSize, int status) {
        return getService(UserService.class)
                .apprentice(api("shua-pig/friend/myPrenticeList"), Headers.headers(), Params.instance().put("pageIndex", pageIndex).put("pageSize", pageSize).put("status", status).params())
                .flatMap(new DataFunction<List<VmApprenticeIndex>>())
                .compose(RxUtil.<List<VmApprenticeIndex>>schedulerHelper());
    }


    public static LoaderUser getInstance() {
        return LoaderUser.Holder.INSTANCE;
    }

    private LoaderUser() {

    }

    /**
     * INSTANCE is built once, when Holder is first loaded by getInstance.
     */
    private static class Holder {
        public static final LoaderUser INSTANCE = new LoaderUser();
    }

}
