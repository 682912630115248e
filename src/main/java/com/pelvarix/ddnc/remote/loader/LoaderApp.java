/*
 * Posts error reports as form fields to the shua-farm/log/error path on the main api host, with
 * the common headers. The response runs through RxUtil's scheduler helper and then goes to an
 * EmptyObserver, so both answers and errors are ignored. One shared instance is reached through
 * getInstance.
 */
package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.android.base.helper.RxUtil;
import com.android.base.net.BaseResponse;
import com.android.base.net.Params;
import com.google.gson.JsonObject;
import com.pelvarix.ddnc.remote.base.EmptyObserver;
import com.pelvarix.ddnc.remote.base.Headers;

import java.util.Map;

/**
 * Sends the app's error log (ErrorLog) to the server, ignoring the answer.
 */
public class LoaderApp extends BaseLoader {

    /**
     * The json is sent in its string form as the content field, next to topic and event. json must
     * not be null, since toString is called on it.
     */
    public void errorLog(String topic, String event, JsonObject json) {
        getService(AppService.class)
                .errorLog(api("shua-farm/log/error"), Headers.headers(),
                        Params.instance().put("topic", topic).put("event", event).put("content", json.toString()).params())
                .compose(RxUtil.<BaseResponse>schedulerHelper())
                .subscribe(new EmptyObserver<>());
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, under the JVM's class
     * initialization lock.
     */
    private static class Holder {
        private static final LoaderApp INSTANCE = new LoaderApp();
    }

    public static LoaderApp getInstance() {
        return Holder.INSTANCE;
    }

    private LoaderApp() {
    }

    private interface AppService {
        @FormUrlEncoded @POST Observable<BaseResponse> errorLog(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }
}
