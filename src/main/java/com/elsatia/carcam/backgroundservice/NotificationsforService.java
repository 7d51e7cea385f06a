/*
 * Builds the ongoing foreground notification for the background recorder. It creates the channel
 * on O and later, then wraps an intent with the stop action addressed to
 * BackgroundVideoRecorderCamera2 in a PendingIntent for a service. That PendingIntent becomes the
 * notification's stop button. The channel id comes from a string resource, so every call uses the
 * same channel.
 */
package com.elsatia.carcam.backgroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elsatia.carcam.R;

/**
 * Builds the notification that keeps BackgroundVideoRecorderCamera2 in the foreground. Its action
 * sends the recorder the "stop_the_service" action that onStartCommand handles.
 */
public class NotificationsforService {

    public static Notification createStatusBarNotification(Context context) {
        // The same id must be passed to the channel and to the builder below, or the notification
        // has no channel on O and later.
        String channelId = context.getString(R.string.noti_id);
        // Channels exist from O on. Creating one that already exists does nothing, so this is
        // safe on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.notification), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        Intent stopIntent = new Intent(context, BackgroundVideoRecorderCamera2.class);
        stopIntent.setAction("stop_the_service");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
        // FLAG_IMMUTABLE sets the mutability that Android S and later require.
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_videocam_black_24dp)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setOngoing(true)
                .addAction(R.drawable.ic_stop_white_24dp,
                        context.getString(R.string.notification_stop_recording), stopPendingIntent)
                .build();
    }
}
