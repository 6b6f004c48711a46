/*
 * Arms a one-shot reminder at 08:30 that broadcasts to AlarmReceiver with alarm_type 19.
 * AlarmManager.set fires only once, so AlarmReceiver calls scheduleParentingBbChangeAlarm again to
 * arm the next day. The alarm is set only when a birthday is stored and the baby type is "3";
 * otherwise nothing is armed or cancelled.
 */
package cn.albevex.pregnancy.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.albevex.pregnancy.receivers.AlarmReceiver;
import cn.albevex.pregnant.date.DateUtils;
import cn.albevex.util.LogUtil;
import cn.albevex.util.UserManager;

import java.util.Calendar;

/**
 * 设置定时提醒，
 * 例如： 检测"今天宝宝有变化吗"
 */
public class ParentingRemindScheduler {

    /**
     * 一次性开启所有定时的提醒
     */
    @Deprecated
    public static void scheduleAll(Context context) {
        LogUtil.log("remind_analyse", "startAll called.");
        scheduleParentingBbChangeAlarm(context);
    }

    /**
     * 检测"今天宝宝有变化吗"
     * @param context
     */
    public static void scheduleParentingBbChangeAlarm(Context context) {
        LogUtil.log("remind_analyse", "resetRemindParentingBbChange called.");

        cn.albevex.util.UserSession userManager = UserManager.getInstance(context);
        // 设置了生日且宝宝类型为"3"时才设置该alarm。
        if (userManager.isBirthdaySet() && userManager.getBabyType().equals("3")) {
            // Sets today's date to 08:30:00; the milliseconds are kept from the current time.
            Calendar calendar = Calendar.getInstance();
            long currentTimeMillis = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);

            long alarmTime = calendar.getTimeInMillis();

            // For example, at 09:00 the 08:30 slot has passed, so the alarm moves to 08:30
            // tomorrow. Because the milliseconds match the current time, running at 08:30:00
            // itself also moves it a day ahead.
            if (currentTimeMillis >= alarmTime) {
                // 今天的提醒时间已过，改为明天
                alarmTime = alarmTime + AlarmManager.INTERVAL_DAY;
            }
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("alarm_type", 19);
            // Request code 19 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every
            // call, so cancel removes any earlier alarm before the new one is set.
            PendingIntent sender = PendingIntent.getBroadcast(context, 19,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 移除以前设置的alam
            am.cancel(sender);
            // 单次提醒，触发后由AlarmReceiver重新设置
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
            LogUtil.log("remind_analyse", "resetRemindParentingBbChange time: " + DateUtils.formatDateTime(alarmTime) + " from time:" + DateUtils.formatDateTime(currentTimeMillis));
        }

    }


}
