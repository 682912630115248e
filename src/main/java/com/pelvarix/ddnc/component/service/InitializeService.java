/*
 * Fetches two remote configs in parallel, has each emitted value store itself through remember(),
 * and stops the service once both streams have ended. onStartCommand sets a counter to 2 and
 * subscribes one Remember observer per stream. Each observer adds its Disposable to the shared
 * CompositeDisposable, so onDestroy can cancel unfinished loads. Its onError or onComplete calls
 * done(), which lowers the counter and calls stopSelf at zero.
 */
package com.pelvarix.ddnc.component.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.base.helper.Pref;
import com.pelvarix.ddnc.remote.loader.LoaderConfig;
import com.pelvarix.ddnc.remote.loader.LoaderGold;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads the remote configs (VmConf and VmConfig), remembers them, then stops itself.
 */
public class InitializeService extends Service {
    private final CompositeDisposable disposable = new CompositeDisposable();
    private int pending;

    public static void start(Context context) {
        context.startService(new Intent(context, InitializeService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Number of streams not yet ended; it must match the number of subscriptions made below.
        pending = 2;
        LoaderGold.getInstance().common().subscribe(new Remember<VmConf>());
        LoaderConfig.getInstance().getConfig().subscribe(new Remember<VmConfig>());
        // If the process is killed, the system does not recreate the service to retry the loads.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // clear disposes every added subscription, so no observer callback runs after the service
        // is gone.
        disposable.clear();
        super.onDestroy();
    }

    private class Remember<T extends Pref.Rememberable> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            disposable.add(d);
        }

        @Override
        public void onNext(T t) {
            t.remember();
        }

        @Override
        public void onError(Throwable e) {
            // A failed load counts as finished, so the service still stops when one or both
            // requests fail.
            done();
        }

        @Override
        public void onComplete() {
            done();
        }
    }

    private void done() {
        // Example: VmConf completes and the counter goes to 1, then VmConfig errors and it reaches
        // 0, so stopSelf runs.
        if (--pending == 0) {
            stopSelf();
        }
    }
}
