/*
 * Ends the app's own process on any broadcast it receives, without checking the intent's action or
 * extras.
 */
package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ExitPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ExitPushReceiver", "onReceive exit push");
		android.os.Process.killProcess(android.os.Process.myPid()); //退出程序
	}
}
