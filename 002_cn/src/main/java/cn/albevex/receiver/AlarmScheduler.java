/*
 * Schedules a wake-up alarm that repeatedly broadcasts the alarmForLive action to
 * SystemActionReceiver, which then starts the push register service.
 */
package cn.albevex.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.LogUtil;

public class AlarmScheduler {

	public static void scheduleLiveAlarm(Context context) {
		LogUtil.debug("push", "调用了alarmForLive");
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, SystemActionReceiver.class);
		i.setAction("alarmForLive");
		// Each call builds a matching PendingIntent, so setRepeating replaces the earlier alarm
		// rather than adding another.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		// 30分钟后开始，每30分钟重复一次
		long beginTime = System.currentTimeMillis() + 1000l * 60 * 30;

		am.setRepeating(AlarmManager.RTC_WAKEUP, beginTime, 1000l * 60 * 30, pi);
	}

}
