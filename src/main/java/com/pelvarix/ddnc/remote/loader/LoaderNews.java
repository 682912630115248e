/*
 * Loads a news list for a channel with a form POST. The address comes from apiRecommend and a
 * base-key header carries HApi.getBaskKey(). Before each request, the singleton may bump a request
 * counter persisted in Pref, mirrored in its requestTimes field.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.android.base.helper.Pref;
import com.android.base.helper.RxUtil;
import com.android.base.net.ApiServiceManager;
import com.android.base.net.BaseResponse;
import com.android.base.net.DataFunction;
import com.android.base.net.Params;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.manager.helper.HApi;
import com.pelvarix.ddnc.model.VmNews;
import com.pelvarix.ddnc.remote.base.Headers;

import java.util.List;
import java.util.Map;

public class LoaderNews extends BaseLoader{

    private static class LoaderNewsHolder {
        private static final LoaderNews INSTANCE = new LoaderNews();
    }

    public static LoaderNews getInstance() {
        return  LoaderNewsHolder.INSTANCE;
    }

    public Observable<List<VmNews.NewsKH>> news(String channelId) {
        // While the in-memory count is below 10, the stored count is read back and stored plus
        // one. With a stored 9, one call stores 10 and the next reads 10 and stores 11;
        // requestTimes is then 10, so later calls on this instance skip the block.
        if (requestTimes < 10) {
            requestTimes = Pref.getInt("request_news_times", 0);
            Pref.edit().putInt("request_news_times", requestTimes + 1).apply();
        }
        // channelId is sent as typeId and App.userId() as userId in the form body. The list is
        // then unwrapped from BaseResponse.
        return ApiServiceManager.instance().getApiService(NewsService.class)
                .news(apiRecommend("api/news/"), Headers.headers(),
                        HApi.getBaskKey(),
                        Params.instance().put("typeId", channelId).put("userId", App.userId()).params())
                .flatMap(new DataFunction<List<VmNews.NewsKH>>())
                .compose(RxUtil.<List<VmNews.NewsKH>>schedulerHelper());
    }

    public interface NewsService {

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmNews.NewsKH>>> news
                (@Url String url, @HeaderMap Map<String, Object> headers,
                 @Header("base-key") String key,
                 @FieldMap Map<String, Object> params);

    }

    /**
     * This starts at 0 for the instance and changes only inside news().
     */
    private int requestTimes; //请求次数

    private LoaderNews() {

    }

}
