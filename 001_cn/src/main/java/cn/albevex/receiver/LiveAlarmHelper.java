/*
 * Schedules a repeating wake-up alarm that broadcasts the "alarmForLive" action to
 * LiveAlarmReceiver every half hour, with the first broadcast half an hour after the call.
 */
package cn.albevex.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.LogUtil;

public class LiveAlarmHelper {

	public static void scheduleLiveAlarm(Context ctx){
		LogUtil.log("push", "调用了alarmForLive");
		AlarmManager alarm = (AlarmManager )ctx.getSystemService(Context.ALARM_SERVICE);
		// 30 * 60 * 1000 = 1,800,000 ms, used both as the first-trigger offset and as the repeat
		// interval.
		int halfHourMillis = 30 * 60 * 1000;
		Intent intent = new Intent(ctx, LiveAlarmReceiver.class);		
		intent.setAction("alarmForLive");
		// With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same PendingIntent,
		// so a new setRepeating replaces the earlier alarm rather than adding a second one.
		PendingIntent pending = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + halfHourMillis, halfHourMillis, pending);
	}
	
}
