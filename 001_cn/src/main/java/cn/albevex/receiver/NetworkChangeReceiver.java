/*
 * Reacts to connectivity and Wi-Fi state broadcasts. For a connectivity action it first refreshes
 * DeviceInfo. It then re-checks the app's network mode, and if the mode changed it posts a
 * debounced "network_change" EventBus event one second later through its handler. Finally it sets
 * MusicManager's Wi-Fi flag and sends MusicService a NetWorkEvent whose two flags are (true, true)
 * for Wi-Fi, (true, false) for mobile and (false, false) when disconnected.
 */
package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import cn.albevex.music.event.NetWorkEvent;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.NetworkStateUtil;
import lib.player.core.manager.MusicManager;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver
{
	
	/**
	 * Overwritten from MMApplication.getMode() at the start of every broadcast, so it never
	 * carries a value over from an earlier broadcast.
	 */
	private int lastNetworkType = -1;//网络类型： 用于记录上次获取的网络类型
	private int currentNetworkType = -1;//获得的当前网络状态。
	/**
	 * Built with no looper argument, so it binds to the looper of the thread that creates the
	 * receiver.
	 */
	private NetworkChangeHandler networkHandler = new NetworkChangeHandler(this);
	@Override
	public void onReceive(Context context, Intent intent) {
		String mAction = intent.getAction();
		//监听网络变化，设置设备信息
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(mAction))
		{
			DeviceInfo.getInstance(MMApplication.getAppContext()).refresh();
		}
		// The mode is read before and after checkNetworkType, so the comparison only detects a
		// change made by this check.
		lastNetworkType = MMApplication.getMode();
		NetworkStateUtil.checkNetworkType();
		currentNetworkType = MMApplication.getMode();
		if (currentNetworkType != lastNetworkType){
			lastNetworkType = currentNetworkType;
			// Dropping any pending message first means several changes within one second collapse
			// into a single post, which carries the mode read at delivery time.
			networkHandler.removeMessages(1);
			networkHandler.sendEmptyMessageDelayed(1, 1000);
		}
		String action = intent.getAction();	
		// Only State.CONNECTED counts as connected; any other state, such as connecting or
		// disconnected, clears the Wi-Fi flag and reports (false, false).
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
		{
			Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra)
			{
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				State state = networkInfo.getState();
				boolean isConnected = state == State.CONNECTED;				
				if (isConnected)
				{													
					MusicManager.getInstance().setWifiConnected(true);
					MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(true, true));
				}
				else
				{	
					MusicManager.getInstance().setWifiConnected(false);
					MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(false, false));
				}                                             
			}
		}
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			// Returning here skips the MusicManager and MusicService updates for this broadcast.
			if (null == connectivityManager)
			{
				return;
			}
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// With no active network, the result is the same as a disconnected one: (false,
			// false).
			if (null != info)
			{
				boolean isConnected = info.isConnected();
				if (isConnected)
				{					
					if (info.getType() == ConnectivityManager.TYPE_WIFI)
					{
						
						MusicManager.getInstance().setWifiConnected(true);						
						MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(true, true));
						
					}
					else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
					{
						MusicManager.getInstance().setWifiConnected(false);
						MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(true, false));
					}
				}
				else
				{
					
					MusicManager.getInstance().setWifiConnected(false);					
					MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(false, false));
				}
			}
			else
			{
				MusicManager.getInstance().setWifiConnected(false);
				MusicService.sendNetworkChangeBroadcast(context, new NetWorkEvent(false, false));
			}
		}
	}
	
	/**
	 * Static, and holds the receiver only through a WeakReference, so queued messages do not keep
	 * the receiver reachable.
	 */
	private static class NetworkChangeHandler extends Handler{
		WeakReference<NetworkChangeReceiver> ownerRef;
		NetworkChangeHandler(NetworkChangeReceiver owner){
			ownerRef = new WeakReference<NetworkChangeReceiver>(owner);
		}
		@Override
		public void handleMessage(Message msg)
		{
			NetworkChangeReceiver ownerObject = ownerRef.get();
			// Posts the mode as an Integer under the tag "network_change". The mode is read at
			// delivery, so the latest value is sent even if it changed during the one-second
			// delay.
			EventBus.getDefault().post(Integer.valueOf(MMApplication.getMode()), "network_change");
		}
	}
}
