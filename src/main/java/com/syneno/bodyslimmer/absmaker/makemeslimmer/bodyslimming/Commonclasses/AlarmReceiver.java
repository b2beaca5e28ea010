/*
 * Posts the reminder notification when the alarm fires. It builds the notification on channel
 * reminder where channels exist and points its tap at HomeScreen. The received intent is never
 * read.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;

// the daily 21:00 alarm that HomeScreen sets: a reminder notification that opens HomeScreen
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist from API 26. Creating an existing channel id again changes nothing,
            // so doing it on every alarm keeps the builder's channel valid without separate setup.
            notificationManager.createNotificationChannel(new NotificationChannel("reminder", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "reminder");
        } else {
            builder = new Notification.Builder(context);
        }
        Intent homeIntent = new Intent(context, HomeScreen.class);
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP brings an
        // existing HomeScreen forward and drops the screens above it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its contents each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The id is always 1, so each alarm replaces the previous reminder instead of stacking a
        // new one.
        notificationManager.notify(1, builder.build());
    }
}
