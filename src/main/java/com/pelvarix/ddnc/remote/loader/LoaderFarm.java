/*
 * Exposes four farm endpoints (version check, account info, task completion and share link)
 * through a singleton. The singleton obtains FarmService from ApiServiceManager instead of the
 * inherited getService. Every path is fixed in its @GET annotation with a leading slash.
 * checkAppVersion, getAccountInfo and getShareUrl unwrap their BaseResponse payload with
 * DataFunction, while getBusinessFinish returns VmResultString as delivered.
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
import com.pelvarix.ddnc.remote.model.VmCheckVersion;
import com.pelvarix.ddnc.remote.model.VmResultString;
import com.pelvarix.ddnc.remote.model.VmShareUrl;

import java.util.Map;

public class LoaderFarm extends BaseLoader {

  /**
   * The leading slash on each path makes Retrofit resolve it from the host root of the service's
   * base URL, ignoring any path part of that base.
   */
  public interface FarmService {
    @GET("/shua-farm/user/message")
    Observable<BaseResponse<VmAccountInfo>> getAccountInfo(@HeaderMap Map<String, Object> headers,
                                                  @QueryMap Map<String, Object> params);

    @GET("/shua-farm/task/business/finish")
    Observable<VmResultString> getBusinessFinish(@HeaderMap Map<String, Object> headers,
                                        @QueryMap Map<String, Object> params);

    @GET("/shua-farm/invite/shareUrl")
    Observable<BaseResponse<VmShareUrl>> getShareUrl(@HeaderMap Map<String, Object> headers,
                                            @QueryMap Map<String, Object> params);

    @GET("/shua-farm/version/check")
    Observable<BaseResponse<VmCheckVersion>> checkAppVersion(@HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);

  }

  /**
   * The service is fetched from ApiServiceManager on each call. The reply is flat-mapped from
   * BaseResponse<VmCheckVersion> down to VmCheckVersion before the RxUtil transformer.
   */
  public Observable<VmCheckVersion> checkAppVersion() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .checkAppVersion(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmCheckVersion>())
        .compose(RxUtil.<VmCheckVersion>schedulerHelper());
  }

  public Observable<VmAccountInfo> getAccountInfo() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getAccountInfo(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmAccountInfo>())
        .compose(RxUtil.<VmAccountInfo>schedulerHelper());
  }

  /**
   * taskId is sent as a query parameter, so taskId=3 adds taskId=3 to the common parameters. The
   * response is not unwrapped because the service already returns VmResultString.
   */
  public Observable<VmResultString> getBusinessFinish(int taskId) {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getBusinessFinish(Headers.headers(), Params.instance().put("taskId", taskId).params())
        .compose(RxUtil.<VmResultString>schedulerHelper());
  }

  /**
   * This has the same shape as checkAppVersion, unwrapping BaseResponse<VmShareUrl> to VmShareUrl.
   */
  public Observable<VmShareUrl> getShareUrl() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getShareUrl(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmShareUrl>())
        .compose(RxUtil.<VmShareUrl>schedulerHelper());
  }

  private static class Holder {
    /**
     * Held in a nested class so the instance is built only when getInstance first runs.
     */
    private static final LoaderFarm INSTANCE = new LoaderFarm();
  }

  public static LoaderFarm getInstance() {
    return Holder.INSTANCE;
  }

  private LoaderFarm() {
  }

}
