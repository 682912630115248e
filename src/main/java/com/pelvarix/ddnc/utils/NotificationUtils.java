/*
 * Builds and posts one notification in three steps. init keeps the application context, text and
 * id. build makes a Notification.Builder on CHANNEL_ID with custom small and big layouts. send
 * posts the notification under id. send must follow build, since builder is null until then.
 * Posting again with the same id replaces the earlier notification.
 */
package com.pelvarix.ddnc.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.pelvarix.ddnc.R;

/** Builds and posts a notification on the app's channel. */
public class NotificationUtils {
    /**
     * Id of the notification channel that the builder posts to.
     */
    public static final String CHANNEL_ID = "dragon_notifycation";

    private Context context;
    private String content;
    private int id;
    private Notification.Builder builder;

    public static NotificationUtils init(Context context, String content, int id) {
        NotificationUtils utils = new NotificationUtils();
        // The application context is kept, so a passed-in activity is not held by this object.
        utils.context = context.getApplicationContext();
        utils.content = content;
        utils.id = id;
        return utils;
    }

    public NotificationUtils build(PendingIntent intent, RemoteViews small, RemoteViews big) {
        builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentText(content)
                .setContentIntent(intent)
                .setCustomContentView(small)
                .setCustomBigContentView(big)
                .setOngoing(true);
        return this;
    }

    public void send(boolean resident) {
        // Overrides the ongoing flag set in build. Resident true keeps the notification ongoing
        // and adds FLAG_NO_CLEAR so clearing all leaves it. False lets the user dismiss it.
        builder.setOngoing(resident);
        Notification notification = builder.build();
        if (resident) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
