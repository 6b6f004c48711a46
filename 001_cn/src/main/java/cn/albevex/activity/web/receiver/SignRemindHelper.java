/*
 * Arms or cancels the single sign-in reminder alarm from a RemindingBean, which must be non-null.
 */
package cn.albevex.activity.web.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.albevex.jssdk.bean.RemindingBean;
import cn.albevex.jssdk.util.RemindUtil;

public class SignRemindHelper {

    public static void resetSignRemind(Context context, RemindingBean bean) {

        long time = RemindUtil.getTime(bean.time);

        Intent intent = new Intent(context, SignAlarmReceiver.class);
        intent.putExtra(SignAlarmReceiver.KEY_ALARM_TYPE, SignAlarmReceiver.TYPE_REMIND_SIGN);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SignAlarmReceiver.TYPE_REMIND_SIGN_DATA,bean);
        intent.putExtra(SignAlarmReceiver.TYPE_REMIND_BUNDLER_SIGN_DATA,bundle);
        // Request code 19 with FLAG_UPDATE_CURRENT gives every call the same PendingIntent. The
        // cancel below therefore removes any earlier alarm, and the bundle always carries the
        // latest bean.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SignAlarmReceiver.TYPE_REMIND_SIGN, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        AlarmManager binderAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        binderAlarmManager.cancel(pendingIntent);
        // Only switchState 1 arms the alarm; any other value leaves it cancelled.
        if (bean.switchState == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The alarm fires at an RTC wall-clock time, within a 5000 ms window from API 19
                // on.
                binderAlarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, 5000, pendingIntent);
            }else{
            	binderAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
    }

}
