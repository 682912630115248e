/*
 * Serves the system-message sync, the app-wide config, the new-user award and the earnings pages
 * through GoldService, reached through one lazily created singleton. Paths are passed through
 * @Url, and most are built by api(), while getNewUserAward passes its path string as is. income
 * and partnerIncome share one service method and differ only in the URL, which @Url allows.
 * Payloads wrapped in BaseResponse are unwrapped with DataFunction, while syncSystemMessage and
 * getNewUserAward return their result models directly.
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
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmIncome;
import com.pelvarix.ddnc.remote.model.VmIncomeItem;
import com.pelvarix.ddnc.remote.model.VmResultBoolean;
import com.pelvarix.ddnc.remote.model.VmResultInt;

import java.util.List;
import java.util.Map;

public class LoaderGold extends BaseLoader {

    /**
     * type is sent as a query parameter next to the common parameters. The VmResultBoolean
     * response is not unwrapped.
     */
    public Observable<VmResultBoolean> syncSystemMessage(int type) {
        return getService(GoldService.class)
                .syncSystemMessage(api("walk/task/open/systemMessage"), Headers.headers(), Params.instance().put("type", type).params())
                .compose(RxUtil.<VmResultBoolean>schedulerHelper());
    }

    //获取所有开关等配置
    public Observable<VmConf> common() {
        // Only headers are sent. The common service method has no @QueryMap, so Params is not
        // consulted for this request.
        return getService(GoldService.class)
                .common(api("shua-farm/app/common"), Headers.headers())
                .flatMap(new DataFunction<VmConf>())
                .compose(RxUtil.<VmConf>schedulerHelper());
    }

    // 获取新人天降红包
    public Observable<VmResultInt> getNewUserAward() {
        // This path does not go through api(). As a relative @Url without a leading slash,
        // Retrofit resolves it against the path of the base URL.
        return getService(GoldService.class)
                .getNewUserAward("shua-pig/app/redBag", Headers.headers(), Params.instance().params())
                .compose(RxUtil.<VmResultInt>schedulerHelper());
    }

    // 获取用户的收益界面
    public Observable<VmIncome> income() {
        return getService(GoldService.class)
                .income(api("shua-pig/earningsPage/pageDetail"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmIncome>())
                .compose(RxUtil.<VmIncome>schedulerHelper());
    }

    // 获取合伙人收益
    public Observable<VmIncome> partnerIncome() {
        // This reuses GoldService.income with a different path, so both methods yield the same
        // VmIncome model.
        return getService(GoldService.class)
                .income(api("shua-pig/partner/earningsDetail"), Headers.headers(), Params.instance().params())
                .flatMap(new DataFunction<VmIncome>())
                .compose(RxUtil.<VmIncome>schedulerHelper());
    }

    // 分页获取用户的贡献记录
    public Observable<List<VmIncomeItem>> incomeIndex(int pageIndex, int pageSize) {
        // Both paging values become query parameters, so pageIndex=2 and pageSize=20 send
        // pageIndex=2 and pageSize=20 with the common parameters. The list payload is then
        // unwrapped from BaseResponse.
        return getService(GoldService.class)
                .incomeIndex(api("shua-pig/earningsPage/contributeRecordList"), Headers.headers(),
                        Params.instance().put("pageIndex", pageIndex).put("pageSize", pageSize).params())
                .flatMap(new DataFunction<List<VmIncomeItem>>())
                .compose(RxUtil.<List<VmIncomeItem>>schedulerHelper());
    }

    private LoaderGold() {
    }

    private static class Holder {
        /**
         * The JVM initializes Holder lazily on the first getInstance call, so this instance is
         * built once.
         */
        public static final LoaderGold INSTANCE = new LoaderGold();
    }

    public static LoaderGold getInstance() {
        return Holder.INSTANCE;
    }

    private interface GoldService {

        @GET
        Observable<VmResultBoolean> syncSystemMessage(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        /**
         * This is the only GoldService method without a parameter map, which matches common()
         * above.
         */
        @GET
        Observable<BaseResponse<VmConf>> common(@Url String url, @HeaderMap Map<String, Object> headers);

        @GET
        Observable<VmResultInt> getNewUserAward(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmIncome>> income(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<List<VmIncomeItem>>> incomeIndex(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);
    }

}
