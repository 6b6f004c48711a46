/*
 * Receiver for the half-hourly alarmForLive broadcast scheduled by LiveAlarmHelper; its onReceive
 * takes no action.
 */
package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * @ClassName: LiveAlarmReceiver
 * @Description: 接收alarmForLive定时广播，目前不做处理
 * 
 */
public class LiveAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
