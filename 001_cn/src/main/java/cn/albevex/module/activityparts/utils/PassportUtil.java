/*
 * Keeps a passport code and its timing in TimeUtil2 storage under passport_code,
 * passport_code_time and passport_cache_time. requestCode fetches a new code for the stored user,
 * saves it with the server's current_time and cache_time, and resets a repeating alarm. Each alarm
 * broadcast reaches AlarmReceiver, which calls refreshCode. refreshCode moves only
 * passport_code_time forward on success and falls back to fetchCode when the server answers with
 * any other code. getCode returns the stored value at once and starts a background refresh when
 * the stored time window has passed.
 */
package cn.albevex.module.activityparts.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppConstants;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.LogUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportUtil {
	/**
	 * Shared by every requestCode call that passes a callback. It is shown when the request
	 * starts, and it is dismissed and cleared on completion or when no uid is stored.
	 */
	static LoadingDialog progressDialog;

	/**
	 * 刷新
	 * @param context
	 */
	public static void refreshCode(final Context context) {
		if (context == null) {
			return;
		}
		HashMap<String, Object> fieldMap = new HashMap<String, Object>();

		// Sends the currently stored code back to the server as refresh_code.
		String refreshCode = TimeUtil2.getString(context, "passport_code");
		fieldMap.put("refresh_code", refreshCode);
		fieldMap.put("key", "android");
		fieldMap.put("ver", VersionHelper.getInstance(context).getVersionName());
		// genToken is given the map as it stands at this point, holding the three fields above;
		// sign is then added to the same map that builds the URL.
		fieldMap.put("sign", Encrypt2.genToken(fieldMap, 1, 9));
		String url  = StringUtil.buildUrl(ApiUrls.freshCodeUrl, fieldMap) ;
		HttpRequest<String> request = new HttpRequest<>(url,
				String.class, new HttpCallback2<String>(context) {
					@Override
					public void onPtSucc(String requestUrl, String response) {
						try {
							JSONObject object = new JSONObject(response);
							String code = object.getString("code");
							// On code 200 only the timestamp moves forward; the stored code itself
							// is kept.
							if ("200".equals(code)) {
								JSONObject result = object.getJSONObject("result");
								int current_time = result.getInt("current_time");
								TimeUtil2.put(context,
										"passport_code_time", current_time);
							}else{
								//如果刷新错误或者有效期已经超过了重新获取
								fetchCode(context);
								return;
							}
						} catch (JSONException ignored) {
						}
						super.onPtSucc(requestUrl, response);
					}

					// Failures are ignored here, so the stored code and time stay as they were.
					@Override
					public void onFail(int eCODE, String errorMsg) {
					}

					@Override
					public void onPtError(String requestUrl, Result.ErrorMsg errorMsg) {
					}

				}
		);
		request.setShouldCache(true);
		RequestManager2.getInstance(context).addRequest(request, "freshCode") ;
	}

	/**
	 * 如果没有过期，直接返回，如果过期去刷新
	 * @param context
     * @return
     */
	public static String getCode(final Context context) {
		if (context == null) {
			return "";
		}

		String code = TimeUtil2.getString(context, "passport_code");
		int codeTime = TimeUtil2.getInt(context, "passport_code_time");
		int cacheTime = TimeUtil2.getInt(context, "passport_cache_time");
		long currentTime =StringUtil.toNumber(TimeUtil2.getCurrentTime(context)) ;

		// The window is cache_time minus 300 seconds when cache_time exceeds 300, otherwise
		// cache_time itself. Example: codeTime 1000 and cacheTime 3600 give time 3300 and
		// expireTime 4300, so at currentTime 4400 a refresh starts; cacheTime 200 gives expireTime
		// 1200.
		int time = cacheTime;
		if(time>300) time = time-300;
		long expireTime = codeTime+time;
		//刷新在将过期前5分钟执行
		if(currentTime>expireTime){
			refreshCode(context);
		}
		// The refresh is asynchronous, so an expired call still returns the old code; only later
		// calls see the update.
		return code;
	}

	/**
	 * 获取code
	 * @param context
     */
	public static void fetchCode(Context context){
		// Passing null skips both the loading dialog and the completion callback.
		requestCode(context,null);
	}

	/**
	 * 需要展示loading后获取code
	 * @param context
	 * @param callback
     */
	public static void requestCode(final Context context,final CodeCallback callback){
		if(context == null)return ;
		// A dialog is shown only when a caller waits for the code through a callback.
		if(callback != null){
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			progressDialog.setMessage("加载中");
		}
		String uid = UserInfoUtil.getUserInfo(context).getUid();
		// Without a uid, no request is made and the callback is never called; the dialog opened
		// above is closed first.
		if (StringUtil.isEmpty(uid)) {
			if(callback != null && progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null ;
			}
			return;
		}
		LogUtil.log("mama", "获取code") ;
		// A fixed value is written to passport_code before the request, so readers see it until a
		// successful response stores the returned code. The failure paths below write the same
		// value again.
		TimeUtil2.put(context,
				"passport_code", "89338228");
		HashMap<String, Object> fieldMap = new HashMap<String, Object>();
		fieldMap.put("hash", UserInfoUtil.getUserInfo(context).getHash());
		fieldMap.put("uid", uid);
		fieldMap.put("key", "android");
		fieldMap.put("ver", VersionHelper.getInstance(context).getVersionName());
		fieldMap.put("open_mmid", DeviceInfo.getInstance(context).getDeviceId());
		fieldMap.put("sign", Encrypt2.genToken(fieldMap, 1, 9));
		String url  = StringUtil.buildUrl(ApiUrls.getTokenUrl, fieldMap) ;
		HttpRequest<String> request = new HttpRequest<>(url,
				String.class, new HttpCallback2<String>(context) {
					@Override
					public void onPtSucc(String requestUrl, String response) {
						try {
							JSONObject object = new JSONObject(response);
							if ("200".equals(object.getString("code"))) {
								JSONObject result = object.getJSONObject("result");
								String code = result.getString("code");
								int cache_time = result.getInt("cache_time");
								int current_time = result.getInt("current_time");
								TimeUtil2.put(context, "passport_code_time", current_time);
								TimeUtil2.put(context, "passport_cache_time", cache_time);
								TimeUtil2.put(context, "passport_code", code);
								LogUtil.log("mama", "获取code成功") ;
								// The old alarm is cancelled before a new one is scheduled, so
								// only one repeating refresh is pending. When cache_time is 0 or
								// below, none is scheduled.
								cancelRefresh(context);
								// 设置刷新定时器
								if (cache_time > 0) {
									scheduleRefresh(context, cache_time);
								}
								// The callback fires only on code 200 and is never called on
								// failure paths, though onNetworkComplete still closes the dialog.
								if(callback != null){
									callback.onCodeReceived(code);
								}
							} else {
								TimeUtil2.put(context, "passport_code", "89338228");
							}
						} catch (JSONException ignored) {
							TimeUtil2.put(context, "passport_code", "89338228");
						}
						super.onPtSucc(requestUrl, response);
					}

					@Override
					public void onFail(int eCODE, String errorMsg) {
						TimeUtil2.put(context, "passport_code", "89338228");
					}

					@Override
					public void onPtError(String requestUrl, Result.ErrorMsg errorMsg) {
						TimeUtil2.put(context, "passport_code", "89338228");
					}

					@Override
					public void onNetworkComplete() {
						// Clears the shared dialog only for requests that opened one.
						if(callback != null && progressDialog != null){
							progressDialog.dismiss();
							progressDialog = null ;
						}
						super.onNetworkComplete();
					}
				}
		);
		request.setShouldCache(true);
		RequestManager2.getInstance(context).addRequest(request, "passport") ;
	}

	/**
	 * 获取code添加刷新定时器
	 */
	public static void scheduleRefresh(Context context , int time) {
		if (context == null) {
			return;
		}
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmFaceIntent = null;

		// The action and request code 0 must match cancelRefresh. PendingIntents with equal
		// intents and request codes are treated as the same one, which is what lets cancel find
		// this alarm.
		Intent refreshIntent = new Intent(AppConstants.passportAction);
		alarmFaceIntent = PendingIntent.getBroadcast(context, 0, refreshIntent,
				PendingIntent.FLAG_IMMUTABLE);

		// Fires 300 seconds before the cache time runs out when it is above 300. Example: time
		// 3600 gives 3300 and refreshTime 3,300,000 ms, so the first broadcast comes 55 minutes
		// from now and then every 55 minutes; time 200 gives 200,000 ms.
		long refreshTime = 0;
		int time2 = time;
		if(time2>300) time2 = time2-300;
		refreshTime = time2 * 1000;
		// RTC_WAKEUP is measured against wall-clock time and wakes the device for each broadcast.
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + refreshTime, refreshTime,
				alarmFaceIntent);
	}

	/**
	 * 取消定时器
	 * @param context
     */
	public static void cancelRefresh(Context context) {
		// Builds an intent equal to the one in scheduleRefresh so the matching alarm is removed;
		// it is harmless when no alarm is set.
		if (context == null) {
			return;
		}
		Intent refreshIntent = new Intent(AppConstants.passportAction);
		PendingIntent quPendingIntent = PendingIntent.getBroadcast(context, 0,
				refreshIntent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(quPendingIntent);
	}

	/**
	 * Answers each AppConstants.passportAction broadcast from the alarm with refreshCode; any
	 * other action is ignored.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (AppConstants.passportAction.equals(action)) {
				refreshCode(context);
			}
		}
	}

	/**
	 * code 回调
	 */
	public interface CodeCallback{
		/**
		 * 请求code验证后回调
		 * @param code
         */
		void onCodeReceived(String code);
	}
}
