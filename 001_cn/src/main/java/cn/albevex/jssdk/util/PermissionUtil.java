package cn.albevex.jssdk.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class PermissionUtil {
    /** Whether the user lets this app show notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
