/*
 * On each broadcast, posts a pregnancy tip notification for the current pregnancy week, but only
 * during hours 10 to 12. Tapping it opens PregancyInformationActivity with a jump value of 100,
 * the same key and value that PushJumpHandler's case 100 reads.
 */
package cn.albevex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.R;
import cn.albevex.pregnancy.activity.PregancyInformationActivity;
import cn.albevex.receiver.push.PushNotifier;
import cn.albevex.util.HappyPregnancyAlarmUtil;
import cn.albevex.util.PregnancyTips;

import java.util.Calendar;

public class HappyPregnancyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int pregnancyWeek = HappyPregnancyAlarmUtil.getPregnancyWeek(context);
        String title = context.getString(R.string.notify_title);
        // Weeks outside 0 to 280 post nothing. HOUR_OF_DAY 10 to 12 inclusive covers 10:00 to
        // 12:59, so a broadcast at 12:45 posts and one at 13:00 does not.
        if (0 <= pregnancyWeek && pregnancyWeek <= 280) {
            String content = PregnancyTips.getTipForWeek(pregnancyWeek);
            if (10 <= hour && hour <= 12) {
                showNotification(context, title, content, 100);
            }
        }
    }

    /**
     * flag serves as the notification id, the PendingIntent request code and the jump extra. A
     * second call with the same flag replaces the shown notification and, through
     * FLAG_UPDATE_CURRENT, updates the PendingIntent's extras.
     */
    private void showNotification(Context context, String title, String content, int flag) {

        final Notification notification = new Notification(R.drawable.app_icon, title,
                System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        PushNotifier.applySoundAndVibrate(context, notification);
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(context, PregancyInformationActivity.class);
        i.putExtra("title", title);
        i.putExtra("jump", flag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, flag, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, content, pendingIntent);
        PushNotifier.applySoundAndVibrate(context, notification);
        notificationManager.notify(flag, notification);
    }

}
