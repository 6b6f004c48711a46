/*
 * Registers the device for MQTT push by queuing a server request. Callers start it with the
 * "register" or "active" action. The flags retryCount, connecting and registering are
 * package-visible statics, so their values outlive any one service instance.
 * registerAndConnectMqtt builds a register URL from the uid, the short device token and the app
 * version. It then hands that URL to MqttRegisterCallback, which is itself queued as the request.
 */
package cn.albevex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.albevex.http.RequestManager2;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.PushIpBean;
import cn.albevex.util.LogUtil;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.StringUtil;

/**
 * 用于注册和连接MQTT的Service
 */
public class MqttRegisterService extends Service {
	static int retryCount = 0;
	static boolean connecting = false;
	static boolean registering = false;

	/**
	 * Both starters launch the same service, and only the action string differs; onStartCommand
	 * decides what that action does.
	 */
	public static void startRegister(Context context) {
		Intent service = new Intent(context, MqttRegisterService.class);
		service.setAction("register");
		context.startService(service);
	}

	public static void startActive(Context context) {
		Intent service = new Intent(context, MqttRegisterService.class);
		service.setAction("active");
		context.startService(service);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("push", "MqttRegisterService onCreate");
	}

	@Override
	public void onDestroy() {
		Log.i("push", "MqttRegisterService onDestroy");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("push", "MqttRegisterService onStartCommand");
		if (intent != null && intent.getAction() != null) {
			// A "register" action proceeds unless a registration is in flight. Any other action,
			// including "active", proceeds whenever neither flag is set, so "active" also
			// registers when idle. The "active" log line runs only while connecting or registering
			// is set.
			if (("register".equals(intent.getAction()) || !connecting) && !registering) {
				LogUtil.debug("push", "MqttRegisterService收到注册MQTT指令");
				LogUtil.debug("push", "是否联网=" + NetworkUtil.isConnected(this));
				registerAndConnectMqtt();
			} else if ("active".equals(intent.getAction())) {
				LogUtil.debug("push", "MqttRegisterService收到激活进程指令, do nothing!");
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void registerAndConnectMqtt() {
		LogUtil.debug("push", "registerAndConnectionMqtt被执行");
		String uid = PushRegisterHelper.getUid2(this);
		// Without a uid nothing is queued and both flags stay unchanged.
		if (!StringUtil.isEmpty(uid)) {
			// Setting registering before queuing makes onStartCommand turn away further start
			// commands while this request is pending.
			registering = true;
			connecting = false;
			String device = PushRegisterHelper.getDeviceTokenShort(this);
			String appVersion = PushRegisterHelper.getVersion(this);
			String url = PushRegisterHelper.buildRegisterUrl(uid, device, appVersion);
			LogUtil.debug("push", "mqtt注册接口：" + url);
			LogUtil.debug("mqtt", "MQTT注册接口：" + url);
			MqttRegisterCallback callback = new MqttRegisterCallback(this, url, PushIpBean.class, uid, device);
			// The current millisecond time is used as the tag, so each registration request gets
			// its own tag.
			RequestManager2.getInstance(this).addWithTag(callback, System.currentTimeMillis());
		}
	}

}
