/*
 * Turns the sign-in reminder alarm into a notification. SignRemindHelper schedules a broadcast
 * that carries alarm_type 19 and a Bundle holding the RemindingBean. onReceive routes that type to
 * remindParentingBabyChange, which re-arms the alarm through SignRemindHelper. It then posts a
 * notification whose tap opens MMHomeActivity with the bean attached.
 */
package cn.albevex.activity.web.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.albevex.activity.R;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.jssdk.bean.RemindingBean;

public class SignAlarmReceiver extends BroadcastReceiver {

    /**
     * Serves as the alarm type, the alarm PendingIntent's request code and the notification id, so
     * each new reminder replaces the previous notification.
     */
    public static final int TYPE_REMIND_SIGN = 19;
    public static final String TYPE_REMIND_SIGN_DATA = "sign_data";
    public static final String TYPE_REMIND_BUNDLER_SIGN_DATA = "sign_bundle_data";

    public static final String KEY_ALARM_TYPE =  "alarm_type";

    public static void notify(Context context, int notificationId, String title, String desc, Intent intent) {

        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jump", 39);

        // Uses request code 0 with FLAG_UPDATE_CURRENT. PendingIntent matching ignores extras, so
        // each call reuses one PendingIntent and overwrites its extras with the newest bean.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                .setContentTitle(title)
                .setContentText(desc)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Above API 22 the logo also serves as the large icon; the small icon is set on both
        // paths.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            Bitmap largePic = BitmapFactory.decodeResource(context.getResources(), R.drawable.nofify_default_logo);
            builder.setLargeIcon(largePic);
            builder.setSmallIcon(R.drawable.nofify_default_logo);
        }else {
            builder.setSmallIcon(R.drawable.nofify_default_logo);
        }

        Notification notification;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            notification = builder.build();
        }else {
            notification = builder.getNotification();
        }
        // Replaces the builder's defaults with sound only.
        notification.defaults = Notification.DEFAULT_SOUND;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type reads as 0, which matches no case, so such a broadcast is ignored.
        int type = intent.getIntExtra(KEY_ALARM_TYPE, 0);
        switch (type) {
            case TYPE_REMIND_SIGN:
                remindParentingBabyChange(context,intent);
                break;
        }
    }

    private void remindParentingBabyChange(Context context, Intent intent) {
        Intent  it = new Intent(context, MMHomeActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle b = intent.getBundleExtra(TYPE_REMIND_BUNDLER_SIGN_DATA);
        RemindingBean bean = null;
        String title = "";
        String desc = "";
        if (b != null) {
            bean = b.getParcelable(TYPE_REMIND_SIGN_DATA);
        }

        // Without a bean the notification still posts with fixed fallback text, but the alarm is
        // not re-armed and a null bean is attached.
        if (bean != null) {
            title = bean.title;
            desc = bean.desc;
            SignRemindHelper.resetSignRemind(context,bean);
        }else {
            title = "示例社区";
            desc = "示例社区每日签到";
        }
        it.putExtra(TYPE_REMIND_SIGN_DATA, bean);
        notify(context, TYPE_REMIND_SIGN, title, desc, it);
    }
}
