/*
 * Broadcast receiver owned by MessageListFragment. The fragment registers it for the
 * "cn.albevex.mqtt.broadcast.message" action in onCreateView and unregisters it in onDestroy.
 */
package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageBroadcastReceiver extends BroadcastReceiver {
    final MessageListFragment messageFragment;

    MessageBroadcastReceiver(MessageListFragment fragment) {
        messageFragment = fragment;
    }

    @Override
    public void onReceive(Context pContext, Intent pIntent){
        if ("cn.albevex.mqtt.broadcast.message".equals(pIntent.getAction())
                        && (pIntent.hasExtra("cn.albevex.mqtt.broadcast.intent.key"))) {
        }
    }

}
