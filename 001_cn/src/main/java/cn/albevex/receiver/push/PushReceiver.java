/*
 * Handles the MESSAGE_RECEIVED broadcast by reading the message string extra and routing it by its
 * JSON type. Type 1 is sent to PushNotifier2 after a callback report, and type 0 goes to
 * PushNotifier's queue. Every other value, including -1 from a failed parse, is dropped.
 */
package cn.albevex.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.LogUtil;

/**
 * 推送广播接收类。
 * <ul>
 * <li>接收到推送消息后，获取payload内容，按type分发处理。</li>
 * </ul>
 */
public class PushReceiver extends BroadcastReceiver
{
	private void dispatchPushType(Context context, String message)
	{
		try
		{
			int pushType = PushParser.parsePushType(message);
			LogUtil.log("mqtt", "推送过来的type为>"+pushType);
			// Comparing the string forms gives the same result as comparing pushType with 1 (and
			// with 0 below).
			if(String.valueOf(1).equals(""+pushType))
			{
				PushRegisterHelper.reportCallback(context);
				PushNotifier2.processPushPayload(context, message);
			}
			else if(String.valueOf(0).equals(""+pushType))
			{
				PushNotifier.handlePushMessage(context, message);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		
		// 远程PUSH消息到达
		 if ("cn.albevex.android.intent.MESSAGE_RECEIVED".equals(action))
		 {
		 	// A broadcast without the message extra is only logged.
		 	if (intent.hasExtra("cn.albevex.extra.message"))
		 	{
		 		String payload = intent.getStringExtra("cn.albevex.extra.message");
				LogUtil.log("mqtt", "[接收下来的信息]"+payload);
				dispatchPushType(context,payload);
	        }
		 	else
		 	{
		 		LogUtil.log("mqtt", "[接收下来的信息为空]");
		 	}
		 }
	}
}
