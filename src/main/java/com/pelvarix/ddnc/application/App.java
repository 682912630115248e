/*
 * Application subclass that keeps the signed-in user in a static field and chooses the API
 * environment from saved preferences. On startup it sets up the device-identifier libraries, the
 * notification channel, a delayed background service, a global RxJava error handler, Glide's
 * memory level and the analytics SDK. It also registers a lifecycle listener that sends an exit
 * notice when the app goes to the background. The static helpers read the shared user without a
 * null check, so they assume init has run and tini has not.
 */
package com.pelvarix.ddnc.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;

import com.android.base.application.BaseApp;
import com.android.base.application.PkgModifyManager;
import com.android.base.helper.HAppInitTime;
import com.android.base.helper.Log;
import com.android.base.helper.Pref;
import com.android.base.helper.RAMModels;
import com.android.base.net.Host;
import com.android.base.permission.HPermission;
import com.android.base.utils.Str;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bun.miitmdid.core.JLibrary;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.component.service.InitializeService;
import com.pelvarix.ddnc.manager.helper.Api;
import com.pelvarix.ddnc.manager.helper.HLocation;
import com.pelvarix.ddnc.remote.base.EmptyObserver;
import com.pelvarix.ddnc.remote.loader.LoaderDrop;
import com.pelvarix.ddnc.support_tech.oaid.MiitHelper;
import com.pelvarix.ddnc.utils.NotificationUtils;

import io.reactivex.plugins.RxJavaPlugins;

public class App extends BaseApp {

    /**
     * Stamped when the class is loaded, not when init runs.
     */
    public static long createTime = System.currentTimeMillis();
    /**
     * Set in init from the remembered user and set to null in tini; logout empties this object's
     * fields but keeps the reference.
     */
    public static User  user;

    public static User user() {
        return user;
    }

    public static String userId() {
        return user()
                .getUserId();
    }

    public static String mobile() {
        return user()
                .getMobile();
    }

    /**
     * Anonymous means the user's wx code is empty as judged by Str.empty.
     */
    public static boolean isAnonymous() {
        return Str.empty(user()
                .getWxCode());
    }

    public static boolean isRestrict() {
        return user()
                .isRestricted();
    }

    public static Resources resources() {
        return instance().getResources();
    }

    @Override
    protected void initCurrent() {
        // An empty saved "apiEnv" falls back to "production", and that fallback is not written
        // back to Pref. Host and Api always receive the same value, so they stay in step.
        String current = Pref.get("apiEnv");
        if (Str.empty(current)) {
            current = "production";
            Host.setCurrentEnv(current);
            Api.setCurrentEnv(current);
        } else {
            Host.setCurrentEnv(current);
            Api.setCurrentEnv(current);
        }

    }

    @Override
    protected void init() {
        //oaid
        try {
            // Failures in the identifier libraries are caught and printed so that the rest of init
            // still runs.
            JLibrary.InitEntry(instance());

            MiitHelper.getInstance().init(instance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        PkgModifyManager.abt.getInstance();
        // Either the persisted user or a new empty one, so user is non-null after init.
        user = User.recent();

        initChannel();

        // The Handler uses the calling thread's Looper and starts the service 3000 ms later, after
        // the rest of init has finished.
        new android.os.Handler().postDelayed(() -> {
            InitializeService.start(getApplicationContext());
        }, 3000);
        // With a handler installed, errors that RxJava cannot deliver are logged here instead of
        // going to its default handling, which rethrows them.
        RxJavaPlugins.setErrorHandler(e -> Log.d("RxJava-ErrorHandler", e != null ? e.getMessage() : "subscriber error"));

        Glide.get(this)
                .setMemoryCategory(MemoryCategory.LOW);
        // init sensors data
        final SAConfigOptions saConfigOptions = new SAConfigOptions(Host.apiHit());
        saConfigOptions.enableLog(false);
        SensorsDataAPI.sharedInstance(this, saConfigOptions);

        HAppInitTime.appEnd = System.currentTimeMillis();

        // onFront does nothing. onBack fires exitAppNotify and subscribes with an EmptyObserver,
        // so the request runs but its result is ignored.
        HActivityLifecycle listener = new HActivityLifecycle(new HActivityLifecycle.OnAppStatusListener() {
            @Override
            public void onFront() {
            }

            @Override
            public void onBack() {
                LoaderDrop.getInstance()
                        .exitAppNotify()
                        .subscribe(new EmptyObserver<>());
            }
        });
        this.registerActivityLifecycleCallbacks(listener);
    }

    @Override
    protected void tini() {
        // After this the static accessors such as userId() would dereference null.
        user = null;
    }

    @Override
    public String getApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String buglyAppId() {
        return PkgModifyManager.strategy()
                .buglyAppId();
    }

    /**
     * end() clears the user's fields and removes its persisted copy. The two day-of-year keys are
     * removed from Pref, and the RAMModels cache is cleared.
     */
    public static void logout() {
        user().end();

        Pref.edit()
                .remove("lbs_dayOfYear")
                .apply();
        Pref.edit()
                .remove("upload_apps_dayOfYear")
                .apply();
        RAMModels.getInstance()
                .clear();
    }

    /**
     * Releases permission, cache and location listeners but leaves the user untouched, unlike
     * logout.
     */
    public static void finish() {
        HPermission.release();
        RAMModels.getInstance()
                .clear();
        HLocation.getInstance()
                .removeOnGetLocationListener();
    }


    /**
     * Channels exist only from API 26 (O) onward. The channel is created only if it is missing,
     * with its name equal to its id and high importance.
     */
    private void initChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) instance().getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = NotificationUtils.CHANNEL_ID;
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
