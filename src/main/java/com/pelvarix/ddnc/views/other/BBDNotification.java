/*
 * Posts a notification that opens MainActivity when tapped, using two custom layouts for its
 * collapsed and expanded views. The single instance comes from the abt holder. init must run
 * before show, because show passes the views and PendingIntent that init stores in fields. init
 * itself calls show once and then may log a push event.
 */
package com.pelvarix.ddnc.views.other;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.android.base.controller.AbstractSingleTon;
import com.android.base.helper.HSystem;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.utils.NotificationUtils;

public class BBDNotification {

    /**
     * Holder that creates the one instance through the private constructor; the Bundle passed to
     * newObj is ignored.
     */
    public static AbstractSingleTon<BBDNotification> abt = new AbstractSingleTon<BBDNotification>() {
        @Override
        protected BBDNotification newObj(Bundle bundle) {
            return new BBDNotification();
        }
    };

    private RemoteViews smallView;
    private RemoteViews bigView;

    private Context context;
    private int notifyId;
    private PendingIntent pendingIntent;

    private BBDNotification() {
    }

    /**
     * Relies on smallView, bigView and pendingIntent set by init; calling it before init passes
     * nulls for all three.
     */
    public void show(Context context, String content, int notifyId) {
        NotificationUtils.init(context, content, notifyId)
                .build(pendingIntent, smallView, bigView)
                .send(true);
    }

    public void init(Context context, String content, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;

        smallView = new RemoteViews(BuildConfig.APPLICATION_ID, R.layout.__small_notification);
        bigView = new RemoteViews(BuildConfig.APPLICATION_ID, R.layout.__big_notification);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); //设置一个启动模式
        // A time-based action makes each intent differ under Intent.filterEquals, so the
        // PendingIntent below is a new one rather than an update of the one from an earlier call.
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        pendingIntent = PendingIntent.
                getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        show(context, content, notifyId);

        // The push event is logged only when HSystem reports notifications as enabled; the
        // notification is sent either way.
        if (HSystem.isNotificationEnabled()) {
            HHit.appPush("发出", "常驻通知", "");
        }
    }

    /**
     * Rebuilds both views from their layouts; an IndexOutOfBoundsException during construction is
     * printed and reported to Bugly instead of propagating.
     */
    private synchronized void updateData() {
        try {
            smallView = new RemoteViews(BuildConfig.APPLICATION_ID, R.layout.__small_notification);
            bigView = new RemoteViews(BuildConfig.APPLICATION_ID, R.layout.__big_notification);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

}
