/*
 * Started service that registers the device for MQTT push. startRegister sends a register intent;
 * onStartCommand calls registerMqtt only when no request is in flight, and registerMqtt builds a
 * URL from the uid, short device token and version and queues a Gson request. A response with
 * errcode 0 saves the subscription and starts PushService; a failed request schedules another
 * start after 15 seconds, up to five times in a row. Static flags shared by all starts record
 * whether registration succeeded, whether a request is running and how many failures have
 * occurred.
 */
package cn.albevex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.receiver.push.PushIpBean;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.lib.PushService;
import cn.albevex.util.LogUtil;
import cn.albevex.util.NetworkUtil;
import cn.albevex.util.StringUtil;

import com.android.volley.VolleyError;

/**
 * MQTT注册服务
 */
public class MqttRegisterService extends Service {
	/**
	 * Set true only by a response with errcode 0 and reset to false when each new attempt begins.
	 */
	private static boolean registered;
	/**
	 * Example: failures seen with counts 0 to 4 each schedule a retry and raise the count; the
	 * sixth consecutive failure sees 5, schedules nothing and resets to 0.
	 */
	private static int failureCount;
	/**
	 * True from the start of a request until onFinish, so start commands arriving meanwhile do not
	 * send a second request.
	 */
	private static boolean connecting;
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	/**
	 * 启动服务进行注册
	 */
	public static void startRegister(Context context){
		// Exceptions from startService are printed and swallowed, so callers never see a failed
		// start.
		try {
			Intent intent = new Intent(context, MqttRegisterService.class);
			intent.setAction("register");
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//MQTT注册
	public void registerMqtt() {
		LogUtil.log("push", "registerAndConnectionMqtt被执行");
	
		final String uid = PushRegisterHelper.getUid2(this);
		// Without a uid nothing is sent and the flags stay as they were.
		if (StringUtil.isEmpty(uid)) return;
		connecting = true;
		registered = false;
		final String deviceToken = PushRegisterHelper.getDeviceTokenShort(this);
		String url = PushRegisterHelper.buildRegisterUrl(uid, deviceToken, PushRegisterHelper.getVersion(this));
	
		LogUtil.log("push", "mqtt注册接口："+url);
	
         LogUtil.log("mqtt", "MQTT注册接口："+url);
		final BaseGsonRequest<PushIpBean> gsonRequest = new BaseGsonRequest<PushIpBean>(url, PushIpBean.class) {
			
			@Override
			protected void onSuccess(@NonNull PushIpBean result) {
				super.onSuccess(result);
				// Any other errcode is only logged: registered stays false, no retry is scheduled
				// and failureCount is unchanged.
				if (result != null && result.errcode == 0) {
					LogUtil.log("mqtt", "ip:" + result.mqtt_ip);
					LogUtil.log("mqtt", "port:"+ result.mqtt_port);
				
					// The same uid/deviceToken string is passed twice, together with the returned
					// IP and port.
					PushRegisterHelper.saveSubscription(MqttRegisterService.this,
							uid + "/" + deviceToken, result.mqtt_ip,
									result.mqtt_port, uid + "/" + deviceToken);
					PushService.start(MqttRegisterService.this);
					registered = true;
					failureCount = 0;
				} else {
					LogUtil.log("mqtt", "MQTT,JSON解析错误!");
					LogUtil.log("push", "mqtt接口返回JSON解析错误:");
				}
			}
			
			@Override
			protected void onFailure(VolleyError error) {
			
				LogUtil.log("mqtt", "MQTT连接失败");
				LogUtil.log("push", "MQTT接口请求失败," + error.toString());
                LogUtil.log("mqtt", "MQTT连接失败");
				if(failureCount < 5){
					LogUtil.log("mqtt", "MQTT连接失败进来啦"+failureCount);
					Handler handler = new Handler();
					// The retry goes back through startRegister, so onStartCommand's guards decide
					// again whether to register.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							MqttRegisterService.startRegister(MqttRegisterService.this);
						}
					},15000);
					failureCount ++;
				}else {
					failureCount = 0;
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				// Clearing connecting here lets a later start command send a new request.
				connecting = false;
			}
		};
		RequestManager2.getInstance(MqttRegisterService.this).addRequestWithTag(gsonRequest, "mqtt_register");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("push","MqttRegisterService onCreate");
	}
	@Override
	public void onDestroy() {
		Log.i("push","MqttRegisterService onDestroy");
       super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("push","MqttRegisterService onStartCommand");
		if(intent != null && intent.getAction() != null){
			// Example: an "active" intent still registers when registered is false and nothing is
			// connecting; once registered, only a "register" intent does, and neither does while
			// connecting is true.
			if(("register".equals(intent.getAction()) || !registered) && !connecting){
				LogUtil.log("push", "MqttRegisterService收到注册MQTT指令");
				LogUtil.log("push", "是否联网="+ NetworkUtil.isConnected(this));
				registerMqtt();
			}else if("active".equals(intent.getAction())){
				LogUtil.log("push", "MqttRegisterService收到激活进程指令, do nothing!");
			}
		}
		// Returns the superclass's default start mode.
		return super.onStartCommand(intent,flags,startId);
	}
}
