/*
 * Wraps the daily, lucky and reward task endpoints as RxJava Observables on one lazily created
 * instance. Each public method gets a FinishTaskService proxy, sends the shared headers plus a
 * taskId or type parameter, and composes the shared scheduler transformer. The four POST calls
 * hand back the whole response model, so callers read its result fields themselves. Only
 * getPPBNums unwraps a BaseResponse through DataFunction.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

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
        @POST Observable<VmResultInt> finishTask(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @POST Observable<VmResultInt> luckyTaskFinish(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @POST Observable<VmResultString> getReward(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @POST Observable<VmDailyTask> finishTaskV2(@Url String partialUrl, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET Observable<BaseResponse<VmEventV2>> getPPBNums(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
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

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed paths in this class resolve from the host root.
     */
    public Observable<VmEventV2> getPPBNums(String type) {
        return getService(FinishTaskService.class)
                .getPPBNums("shua-pig/game/eventV2", Headers.headers(), Params.instance().put("type", type).params())
                .flatMap(new DataFunction<VmEventV2>())
                .compose(RxUtil.<VmEventV2>schedulerHelper());
    }

    /**
     * taskId is an int here and in luckyTaskFinish but a String in the two finish calls; Params
     * receives whichever type is passed.
     */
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

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under its
     * class-initialization locking.
     */
    private static class LoaderTaskHolder {
        private static final LoaderTask INSTANCE = new LoaderTask();
    }
}
