/*
 * Receives MESSAGE_RECEIVED broadcasts, reads the message extra and sends it to a handler chosen
 * by the message's parsed type.
 */
package cn.albevex.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.LogUtil;

/**
 * @function 处理从服务器下来的推送信息, 下来的action是:cn.albevex.android.intent.MESSAGE_RECEIVED
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.albevex.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (intent.hasExtra("cn.albevex.extra.message")) {
                final String msg = intent.getStringExtra("cn.albevex.extra.message");
                LogUtil.debug("mqtt", "[接收下来的信息]" + msg);
                dispatchMessage(context, msg);
            } else {
                LogUtil.debug("mqtt", "[接收下来的信息为空]");
            }
        }
    }

    private void dispatchMessage(Context context, String msg) {
        try {
            int type = PushParser.parsePushType(msg);
            LogUtil.debug("mqtt", "推送过来的type为>" + type + "");
            // Comparing type + "" to "1" is the same as type == 1. Type 1 reports a callback and
            // then goes to PushMessageHandler2, type 0 goes to PushNotifier, and other types are
            // dropped.
            if ("1".equals(type + "")) {
                PushRegisterHelper.reportCallback(context);
                PushMessageHandler2.dispatchPushMessage(context, msg);
            } else if ("0".equals(type + "")) {
                PushNotifier.handlePushMessage(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
