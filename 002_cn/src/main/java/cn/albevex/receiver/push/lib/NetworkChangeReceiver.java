/*
 * Reacts to connectivity broadcasts for the push service it holds. When the network reports
 * connected, it asks the service to reconnect if needed. Otherwise it disconnects the service's
 * current connection and cancels any pending reconnect.
 */
package cn.albevex.receiver.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接发生改变
 * 
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	
	final PushService service;

	NetworkChangeReceiver(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo netinfo = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// A broadcast with no network-info extra counts as disconnected and takes the teardown
		// branch.
		boolean isconnect = netinfo != null && netinfo.isConnected();

		PushService.log("网络连接状态:" + isconnect + ", mConnection: "+ service.connection);
		if (isconnect) {
			service.reconnectIfNecessary();
		} else {
			// 断开连接
			if (service.connection != null) {
				service.connection.disconnect();
				service.cancelReconnect();
				// The field is cleared only after disconnect and cancelReconnect, so the service
				// keeps no stale connection object.
				service.connection = null;
			}
		}

	}

}
