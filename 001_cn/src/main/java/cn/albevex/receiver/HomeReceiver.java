package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the system dialogs closing (Intent.ACTION_CLOSE_SYSTEM_DIALOGS). When the home key sent the
 * app to the background, isResume is set, so the screen that registered it counts the next
 * resume as an app opening.
 */
public class HomeReceiver extends BroadcastReceiver {

	public boolean isResume;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& "homekey".equals(intent.getStringExtra("reason"))) {
			isResume = true;
		}
	}
}
