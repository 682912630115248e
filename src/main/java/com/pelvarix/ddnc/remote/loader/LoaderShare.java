package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import c.b.f;
import c.b.j;
import c.b.u;
import c.b.x;

import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;

import java.util.Map;

public class LoaderShare extends BaseLoader {

    public interface InviteService {
        @f Observable<BaseResponse<String>> getCommon(@x String partialUrl, @j Map<String, Object> headers, @u Map<String, Object> params);
    }

    public Observable<String> getShare() {
        return ApiServiceManager.instance()
                .getApiService(InviteService.class)
                .getCommon("/shua-pig/conf/url", Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<String>())
                .compose(RxUtil.<String>schedulerHelper());
    }


    public static LoaderShare getInstance() {
        return LoadShareHolder.INSTANCE;
    }

    private static class LoadShareHolder {
        private static final LoaderShare INSTANCE = new LoaderShare();
    }
}
