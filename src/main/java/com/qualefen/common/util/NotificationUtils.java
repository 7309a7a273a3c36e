/*
 * Posts one tappable notification, creating its channel first on Android O and later.
 */
package com.qualefen.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils {
    private static final String CHANNEL_ID = "qualefen_message";

    /**
     * Posts notification id that opens intent when tapped; channelName names the channel on O and
     * later.
     */
    public static void showNotification(Context context, Intent intent, int id, int icon,
                                        String title, String content, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel with an existing id doesn't add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // id doubles as the request code, so each notification id has its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the intent's extras when the same id is posted again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A second call with the same id replaces the notification shown under it.
        manager.notify(id, builder.build());
    }
}
