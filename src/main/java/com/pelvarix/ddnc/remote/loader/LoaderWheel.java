package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import c.b.d;
import c.b.e;
import c.b.j;
import c.b.o;
import c.b.x;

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
        @e @o Observable<BaseResponse<VmWheelData>> getWheelData(@x String url, @j Map<String, Object> headers, @d Map<String, Object> params);

        @e @o Observable<BaseResponse<VmTurnBeginReward>> beginWheelReward(@x String url, @j Map<String, Object> headers, @d Map<String, Object> params);

        @e @o Observable<BaseResponse<VmTurnGetReward>> wheelGetReward(@x String url, @j Map<String, Object> headers, @d Map<String, Object> params);
    }

    public Observable<VmWheelData> getWheelData() {
        return getService(FarmService.class)
                .getWheelData(api("shua-farm/turn/data"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmWheelData>())
                .compose(RxUtil.<VmWheelData>schedulerHelper());
    }

    public Observable<VmTurnBeginReward> beginWheelReward() {
        return getService(FarmService.class)
                .beginWheelReward(api("shua-farm/turn/get/reward"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmTurnBeginReward>())
                .compose(RxUtil.<VmTurnBeginReward>schedulerHelper());
    }

    public Observable<VmTurnGetReward> wheelGetReward(int times) {
        return getService(FarmService.class)
                .wheelGetReward(api("shua-farm/turn/add/reward"), Headers.headers(), Params.instance().put("type", times).params())
                .flatMap(new DataFunction<VmTurnGetReward>())
                .compose(RxUtil.<VmTurnGetReward>schedulerHelper());
    }


    public static LoaderWheel getInstance() {
        return LoaderNewsHolder.INSTANCE;
    }

    private LoaderWheel() {

    }

    private static class LoaderNewsHolder {
        private static final LoaderWheel INSTANCE = new LoaderWheel();
    }
}
