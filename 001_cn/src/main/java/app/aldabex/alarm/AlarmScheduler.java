/*
 * Schedules one-shot wakeup alarms for a daily clock time. schedule parses an "HH:mm" string onto
 * the current day, moves it to the next day if that moment is not in the future, and registers a
 * broadcast to AlarmReceiver whose request code and extras carry the index. startAll only hands
 * off to ParentingRemindScheduler.
 */
package app.aldabex.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.aldabex.util.DateUtil;

import cn.albevex.module.pregnancy.receivers.AlarmReceiver;
import cn.albevex.pregnancy.reminder.ParentingRemindScheduler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;

import java.util.Calendar;

public class AlarmScheduler {
    @Deprecated
    public static void startAll(Context context){
        LogUtil.log("remind_analyse", "startAll called.");
        ParentingRemindScheduler.scheduleAll(context);
    }

    /**
     * The index is the PendingIntent request code, so each index holds one alarm, and calling
     * again with the same index replaces it. An empty time schedules nothing.
     */
    public static void schedule(Context context, String time, int index) {
        LogUtil.log("remind_analyse", "resetQuicheingindex called.");
        if (StringUtil.isEmpty(time)) return;

        Calendar calendarNow = Calendar.getInstance();
        long millisNow = calendarNow.getTimeInMillis();
        Calendar calendar = calendarNow;
        String[] arr = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, CommonUtil.parseIntOrZero(arr[0]));
        calendar.set(Calendar.MINUTE, CommonUtil.parseIntOrZero(arr[1]));
        calendar.set(Calendar.SECOND, 0);
        long millis = calendarNow.getTimeInMillis();
        // A time equal to or earlier than now moves a full day ahead: at 21:00, "08:00" fires at
        // 08:00 the next morning.
        if (millisNow >= millis) {
            millis += 24 * 3600 * 1000;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_type", index);
        intent.putExtra("key_quicheingtime", time);
        intent.putExtra("key_quicheingindex", index);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        LogUtil.log("remind_analyse", "resetQuicheingindex time: " + DateUtil.formatDateTime(millis));
    }
}
