package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import c.b.f;
import c.b.j;
import c.b.o;
import c.b.u;
import c.b.x;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.remote.base.Headers;
import com.pelvarix.ddnc.remote.model.VmDailyTask;
import com.pelvarix.ddnc.remote.model.VmEventV2;
import com.pelvarix.ddnc.remote.model.VmResultInt;
import com.pelvarix.ddnc.remote.model.VmResultString;

import java.util.Map;

public class LoaderTask extends BaseLoader {

    public interface FinishTaskService {
        @o Observable<VmResultInt> finishTask(@x String partialUrl, @j Map<String, Object> headers, @u Map<String, Object> params);

        @o Observable<VmResultInt> luckyTaskFinish(@x String partialUrl, @j Map<String, Object> headers, @u Map<String, Object> params);

        @o Observable<VmResultString> getReward(@x String partialUrl, @j Map<String, Object> headers, @u Map<String, Object> params);

        @o Observable<VmDailyTask> finishTaskV2(@x String partialUrl, @j Map<String, Object> headers, @u Map<String, Object> params);

        @f Observable<BaseResponse<VmEventV2>> getPPBNums(@x String url, @j Map<String, Object> headers, @u Map<String, Object> params);
    }

    public Observable<VmResultInt> finishTask(String taskId) {
        return getService(FinishTaskService.class)
                .finishTask("/shua-pig/task/finish/daily", Headers.headers(), Params.instance().put("taskId", taskId).params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    public Observable<VmDailyTask> finishTaskV2(String taskId) {
        return getService(FinishTaskService.class)
                .finishTaskV2("/shua-pig/task/finish/dailyV2", Headers.headers(), Params.instance().put("taskId", taskId).params())
                .compose(RxUtil.<VmDailyTask>schedulerHelper());
    }

    public Observable<VmEventV2> getPPBNums(String type) {
        return getService(FinishTaskService.class)
                .getPPBNums("shua-pig/game/eventV2", Headers.headers(), Params.instance().put("type", type).params())
                .flatMap(new DataFunction<VmEventV2>())
                .compose(RxUtil.<VmEventV2>schedulerHelper());
    }

    public Observable<VmResultString> getReward(int taskId) {
        return getService(FinishTaskService.class)
                .getReward("/shua-pig/task/daily/getReward", Headers.headers(), Params.instance().put("taskId", taskId).params())
                .compose(RxUtil.<VmResultString>schedulerHelper());
    }

    public Observable<VmResultInt> luckyTaskFinish(int taskId) {
        return getService(FinishTaskService.class)
                .luckyTaskFinish("/shua-pig/task/lucky/finish", Headers.headers(), Params.instance().put("taskId", taskId).params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    public static LoaderTask getInstance() {
        return LoaderTaskHolder.INSTANCE;
    }

    private LoaderTask() {

    }

    private static class LoaderTaskHolder {
        private static final LoaderTask INSTANCE = new LoaderTask();
    }
}
