package cn.albevex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the tip broadcast arrives, the first page is reloaded so new reminders replace the list.
 */
class RemindTipReceiver extends BroadcastReceiver{
	
	final RemindFragment owner;

	RemindTipReceiver(RemindFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if ("cn.albevex.mqtt.broadcast.tip".equals(action)){
			owner.reloadFirstPage();
		}
	}

}
