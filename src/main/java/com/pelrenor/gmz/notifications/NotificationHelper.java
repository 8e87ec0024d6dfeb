/*
 * Wraps a Context: constructing it registers, on Android O and later, the channel that pushes post
 * to, and getNotificationManager gives the system notification service.
 */
package com.pelrenor.gmz.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Дає NotificationManager і, з Android O, канал, у який пише push-сервіс
 */
public class NotificationHelper extends ContextWrapper {

    public NotificationHelper(Context base) {
        super(base);
        // Channels exist only from API 26; re-creating the same id on a later construction keeps
        // that channel's existing importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(
                    new NotificationChannel("com.jfcm.testfcmapp.FCM", "FCM", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
