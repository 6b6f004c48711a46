/*
 * Handles an alarm broadcast by logging it and asking the push service to reconnect; the intent's
 * contents are not read.
 */
package cn.albevex.receiver.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.LogUtil;

/**
 * 闹钟接收器
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("mqtt", "闹钟收到。重新链接");
		PushService.reconnect(context);
	}

}
