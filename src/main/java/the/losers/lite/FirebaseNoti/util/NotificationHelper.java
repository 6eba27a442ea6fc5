/*
 * A single static call fetches the notification system service from the given Context and cancels
 * every notification posted through it.
 */
package the.losers.lite.FirebaseNoti.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Clears the notifications this app has posted.
 */
public class NotificationHelper {

    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
