/*
 * Builds the app's status notification. From Android 8 it goes to one low-importance channel,
 * named after the app, which is created on first use.
 */
package library.base.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Every call goes through the same fixed channel id. On Android 8 and later, the channel's name
 * and importance are set only when the channel is first created.
 */
public class NotificationUtil {

    /**
     * One id shared by every notification built here, so all of them land in one channel.
     */
    private static final String CHANNEL_ID = "status";

    public static Notification build(Context context, String content, String title,
                                     PendingIntent contentIntent, Bitmap largeIcon,
                                     int smallIconRes, boolean ongoing) {
        // Channels exist only from Android 8 (O), so below it the channel step is skipped and the
        // id passed to the builder is not used for a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The channel is created only when missing. A later change to the app's label
            // therefore does not rename an existing channel through this method.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        ContextUtil.getTitleText(context), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The builder gets each argument as passed, with no check. ongoing=true makes a
        // notification the user cannot swipe away.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIconRes)
                .setOngoing(ongoing)
                .build();
    }
}
