/*
 * Handles alarm broadcasts by their integer "alarm_type" extra. Type 19 reschedules the
 * baby-change reminder. For babies up to 366 days old it also saves a LocalPushBean and posts a
 * notification with day-based reminder text. Types 36 to 38 share the aldabex path: when an
 * aldabex time is present and the switch is on, it reschedules the reminder and posts a big-text
 * notification that opens AldabexActivity. Every other type is ignored.
 */
package cn.albevex.pregnancy.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.activity.R;
import cn.albevex.pregnancy.activity.AldabexActivity;
import cn.albevex.pregnancy.data.LocalPushStore;
import cn.albevex.pregnancy.data.ReminderContentProvider;
import cn.albevex.pregnancy.data.ReminderSettings;
import cn.albevex.pregnancy.bean.LocalPushBean;
import cn.albevex.pregnancy.alarm.PregnancyLogger;
import cn.albevex.pregnancy.utils.GrowthDataUtil;
import cn.albevex.pregnancy.utils.PregnancyCalculator;
import cn.albevex.receiver.push.PushNotificationHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Logger;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;

import com.google.gson.Gson;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {
        // A missing extra reads as 0, which falls to default and does nothing.
        int alarmType = intent.getIntExtra("alarm_type", 0);
        switch (alarmType) {
            case 19:
                remindParentingBabyChange(mContext, intent);
                break;
            case 36:
            case 37:
            case 38:
                remindAldabex(mContext, intent);
                break;
            default:
                return;
        }
    }

    /**
     * 宝宝变化提醒
     */
    private void remindParentingBabyChange(Context mContext, Intent intent) {
        Logger.debug("remind_analyse", "remindParentingBabyChange alarmReceiver,set next remind parenting baby change.");
        // The next reminder is set before the age check, so the chain keeps running after day 366
        // even though no notification is shown.
        PregnancyLogger.setNextBabyChangeRemind(mContext);
        int days = PregnancyCalculator.getDaysSinceBirth(UserInfoManager.getInstance(mContext).getBabyBirthday());
        // A future birthday gives a negative count; clamping to 0 keeps the content lookup at the
        // first day.
        if (days < 0) {
            days = 0;
        }
        // For example, day 366 still notifies, while day 367 only reschedules.
        if (days <= 366) {
            Logger.debug("remind_analyse", "通知栏");
            Intent reIntent = new Intent(mContext, MMHomeActivity.class);
            // 这里可以不用
            reIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            String parentBabyData = GrowthDataUtil.getBabyAge(UserInfoManager.getInstance(mContext).getBabyBirthday(), days);
            // Only non-empty age text is bracketed, so an empty age leaves the title as the plain
            // prefix.
            if (null != parentBabyData && !"".equals(parentBabyData)) {
                parentBabyData = "[宝宝" + parentBabyData + "]";
            }
            String description = ReminderContentProvider.getInstance(mContext).getContent(days);
            // createLocalPushBean also stores the bean as JSON in LocalPushStore, so this call
            // persists data as well as building the extra.
            reIntent.putExtra("key_localpush_data",
                    createLocalPushBean(mContext, description, "7"));
            // Code 29 is both the notification id and the PendingIntent request code, so each new
            // baby reminder replaces the previous one.
            showNotification(mContext, "妈妈网" + parentBabyData, description, 29);
        }
    }

    /**
     * 通知栏消息
     */
    @SuppressWarnings("deprecation")
    private void showNotification(Context mContext, String ticker, String content,
                                  int jumpCode) {
        final Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentText(content);
        builder.setContentTitle(ticker);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setAutoCancel(true);
        builder.setTicker(ticker);
        builder.setWhen(System.currentTimeMillis());
        NotificationManager manager;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent reIntent;
        reIntent = new Intent(mContext, MMHomeActivity.class);
        reIntent.putExtra("title", ticker);
        reIntent.putExtra("jump", jumpCode);
        reIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT, an existing pending intent under the same request code keeps
        // its identity but gets the new title and jump extras.
        PendingIntent re = PendingIntent.getActivity(mContext, jumpCode,
                reIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(re);

        Notification n = null;
        // API 16 and above use build(). Older releases only offer the deprecated
        // getNotification().
        if (Build.VERSION.SDK_INT > 15) {
            n = builder.build();
        } else {
            n = builder.getNotification();
        }
        // The shared push settings are applied to the Notification before it is posted, so the
        // posted copy carries them.
        PushNotificationHelper.applySettings(mContext, n);
        manager.notify(jumpCode, n);
    }

    private LocalPushBean createLocalPushBean(Context mContext, String msg, String type) {
        // The +1 makes the count 1-based: a baby born today gives days 1, and the week is
        // getWeekOfDays(days) + 1.
        int days = PregnancyCalculator.getDaysSinceBirth(UserInfoManager.getInstance(mContext).getBabyBirthday()) + 1;
        Log.i("myLog", "days:" + days);
        LocalPushBean bean = new LocalPushBean();
        bean.setContent(msg);
        bean.setDays(String.valueOf(days));
        bean.setFlag("1");
        bean.setBb_birthday(UserInfoManager.getInstance(MMApplication.getAppContext())
                .getBabyBirthday());
        bean.setType(type);
        bean.setWeek(String.valueOf(PregnancyCalculator.getWeekOfDays(days) + 1));
        LocalPushStore.getInstance(mContext).save(new Gson().toJson(bean));
        return bean;
    }

    private void remindAldabex(Context mContext, Intent intent) {
        Logger.debug("remind_analyse", "remindAldabex alarmReceiver,set next remind class.");
        if (intent == null) {
            return;
        }
        // Without a aldabex time there is nothing to reschedule, so the alarm is dropped.
        if (StringUtils.isEmpty(intent.getStringExtra("key_quicheingtime"))) {
            return;
        }
        // With the switch off, the alarm is neither rescheduled nor shown, so the chain stops
        // until something else sets it again.
        if (!ReminderSettings.getInstance(MMApplication.getAppContext()).isAldabexRemindOn()) {
            Logger.debug("remind_analyse", "remindAldabex button off");
            // 按钮也是关着的
        } else {
            // 按钮没关
            PregnancyLogger.setAldabexRemind(mContext, intent.getStringExtra("key_quicheingtime"),
                    intent.getIntExtra("key_quicheingindex", -1));

            // 启动数胎动的activity
            Intent newIntent = new Intent(mContext, AldabexActivity.class);
            newIntent.setAction("cn.albevex.pregnant.action_push_server");
            // Notification id 34 keeps one aldabex notification at a time; a repeat replaces it.
            showBigTextNotification(mContext, 34,
                    "今日数胎动",
                    "数胎动的时间到啦~每天坚持与胎儿互动可以增进感情哦~", newIntent);
        }
    }

    /**
     * 显示大文本通知
     */
    public static void showBigTextNotification(Context mContext, int jumpCode,
                                               String bigTextTitle, String bigTextContent,
                                               Intent intent) {
        // The flags are added to the caller's Intent object itself, which the caller still holds.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed at 0, so equal intents passed here share one pending intent,
        // and its extras are updated in place.
        PendingIntent re = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // BigTextStyle shows the full content when expanded. The collapsed view shows the same
        // text as a single content line.
        Notification notification = new NotificationCompat.Builder(mContext)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigTextContent))
                .setContentTitle(bigTextTitle)
                .setContentText(bigTextContent)
                .setSmallIcon(R.drawable.app_icon).setContentIntent(re)
                .setAutoCancel(true).build();
        // It is posted without the PushNotificationHelper settings that showNotification applies.
        manager.notify(jumpCode, notification);
    }
}
