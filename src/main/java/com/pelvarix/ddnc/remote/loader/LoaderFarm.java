package com.pelvarix.ddnc.remote.loader;

import a.a.l;

import c.b.f;
import c.b.j;
import c.b.u;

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

/**
 * Farm account, task completion, share link and version check. The service is obtained through
 * ApiServiceManager rather than getService.
 */
public class LoaderFarm extends BaseLoader {

  /**
   * Paths are fixed on the annotations, so callers cannot redirect these calls with a url
   * argument.
   */
  public interface FarmService {
    @f(a = "/shua-farm/user/message")
    l<BaseResponse<VmAccountInfo>> getAccountInfo(@j Map<String, Object> headers,
                                                  @u Map<String, Object> params);

    /**
     * Returns VmResultString unwrapped, unlike its BaseResponse siblings.
     */
    @f(a = "/shua-farm/task/business/finish")
    l<VmResultString> getBusinessFinish(@j Map<String, Object> headers,
                                        @u Map<String, Object> params);

    @f(a = "/shua-farm/invite/shareUrl")
    l<BaseResponse<VmShareUrl>> getShareUrl(@j Map<String, Object> headers,
                                            @u Map<String, Object> params);

    @f(a = "/shua-farm/version/check")
    l<BaseResponse<VmCheckVersion>> checkAppVersion(@j Map<String, Object> headers,
                                                    @u Map<String, Object> params);

  }

  public l<VmCheckVersion> checkAppVersion() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .checkAppVersion(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmCheckVersion>())
        .compose(RxUtil.<VmCheckVersion>schedulerHelper());
  }

  public l<VmAccountInfo> getAccountInfo() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getAccountInfo(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmAccountInfo>())
        .compose(RxUtil.<VmAccountInfo>schedulerHelper());
  }

  /**
   * taskId is sent as a query parameter. The result is not unwrapped by DataFunction.
   */
  public l<VmResultString> getBusinessFinish(int taskId) {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getBusinessFinish(Headers.headers(), Params.instance().put("taskId", taskId).params())
        .compose(RxUtil.<VmResultString>schedulerHelper());
  }

  public l<VmShareUrl> getShareUrl() {
    return ApiServiceManager.instance().getApiService(FarmService.class)
        .getShareUrl(Headers.headers(), Params.instance().params())
        .flatMap(new DataFunction<VmShareUrl>())
        .compose(RxUtil.<VmShareUrl>schedulerHelper());
  }

  /**
   * The holder's name does not match this class. It holds only the LoaderFarm singleton.
   */
  private static class LoaderNewsHolder {
    private static final LoaderFarm INSTANCE = new LoaderFarm();
  }

  public static LoaderFarm getInstance() {
    return LoaderNewsHolder.INSTANCE;
  }

  private LoaderFarm() {
  }

}
