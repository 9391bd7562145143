// Stand-in for the maker's framework (com.fxtx.framework): clears a shown push notification.
package com.fxtx.framework.platforms.jpush;

import android.app.NotificationManager;
import android.content.Context;

public class JpushUtil {
    public static void clearNotificationsById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
