package com.solmelin.ambilin.receivesms;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solmelin.ambilin.R;
import com.solmelin.ambilin.globle.Prefs;

/**
 * Fired by the alarm ConnectionService sets 30 minutes after each STATUS reply: the stored status
 * is then stale, so Home shows the status reminder and dims START, STOP, SET and CALL until a new
 * STATUS reply, and a notification reminds the user to ask for one.
 */
public class NotificationPublisher extends BroadcastReceiver {

    /**
     * One fixed ID, so each firing replaces the previous reminder instead of stacking a new one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is written before the notification is posted, so Home dims the controls whether
        // or not the user sees the reminder.
        Prefs.setStatusLastUpdate(context, "false");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.red_light)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.status_reminder))
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
