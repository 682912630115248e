package com.pelvarix.ddnc.remote.loader;

import io.reactivex.Observable;

import c.b.d;
import c.b.e;
import c.b.j;
import c.b.o;
import c.b.x;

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

    public void errorLog(String topic, String event, JsonObject json) {
        getService(AppService.class)
                .errorLog(api("shua-farm/log/error"), Headers.headers(),
                        Params.instance().put("topic", topic).put("event", event).put("content", json.toString()).params())
                .compose(RxUtil.<BaseResponse>schedulerHelper())
                .subscribe(new EmptyObserver<>());
    }

    private static class Holder {
        private static final LoaderApp INSTANCE = new LoaderApp();
    }

    public static LoaderApp getInstance() {
        return Holder.INSTANCE;
    }

    private LoaderApp() {
    }

    private interface AppService {
        @e @o Observable<BaseResponse> errorLog(@x String url, @j Map<String, Object> headers, @d Map<String, Object> params);
    }
}
