/*
 * Reacts to connectivity broadcasts by reading the network info extra and starting the push
 * service only when that network is connected; a missing extra or a disconnected network is only
 * logged.
 */
package cn.albevex.receiver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.LogUtil;

/**
 * 监听网络状态
 */
public class ConnectionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);  
	    boolean net = (mNetworkInfo != null && mNetworkInfo.isConnected());
	    
	    LogUtil.log("mqtt", "当前网络状态：" + (net ? "正常" : "异常"));
	    
	    if(net) {
	    	PushService.start(context);
	    }
	}

}
