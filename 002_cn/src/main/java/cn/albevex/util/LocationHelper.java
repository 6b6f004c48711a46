/*
 * Requests a location fix, then stores the city in preferences, uploads coordinates for a
 * logged-in user and reports the result to an optional listener. Each request replaces the
 * previous registration, and the first callback unregisters, so one request yields one handled fix
 * despite the interval. saveCity and uploadLocation are static and work without an instance.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.base.LocationCallback;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.HashMap;

public class LocationHelper implements TencentLocationListener {
    Context context;
	LocationCallback listener;
	private TencentLocationManager locationManager;

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	public LocationHelper(Context context) {
		this.context = context;
	}
	
	public void stopUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(LocationHelper.this);
		}
	}

	public void requestCityLocation() {
		requestLocation(3);
	}

	public void requestGeoLocation() {
		requestLocation(1);
	}

	/**
	 * Unregistering first keeps at most one registration for this listener; city requests use
	 * level 3 and geo requests level 1.
	 */
	private void requestLocation(int requestLevel) {
		if (locationManager != null) {
			locationManager.removeUpdates(LocationHelper.this);
		}
		locationManager = TencentLocationManager.getInstance(context);
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setRequestLevel(requestLevel);
		// One hour in milliseconds: 60*60*1000 = 3,600,000.
		request.setInterval(60 * 60 * 1000);
		locationManager.requestLocationUpdates(request, LocationHelper.this);
	}
	
	/**
	 * Always records the fix's city as my_local_city, but sets cityname and the user's city only
	 * when none is stored: guests check getValue, logged-in users check the raw value for null or
	 * empty. Returns uid unchanged.
	 */
	public static String saveCity(Context context, String uid,
			TencentLocation location) {
		String tmpcity = location.getCity();
		PreferenceUtils.putValue(context, "my_local_city", tmpcity);

		if ("".equals(uid)) {
			String cityname = PreferenceUtils.getValue(context, "cityname");
			if ("".equals(cityname)) {
				PreferenceUtils.putValue(context, "cityname", tmpcity);// 默认城市
				UserManager.getInstance(context).setCityId(tmpcity);
			}
		} else {
			String savedcity = PreferenceUtils.getRawValue(context, "cityname");
			
			if(savedcity == null || "".equals(savedcity)){
				PreferenceUtils.saveValue(context, "cityname", tmpcity);
				UserManager.getInstance(context).setCityId(tmpcity);
			}
		}
		return uid;
	}
	
	/**
	 * Skipped for an empty uid, so only logged-in users upload; the request is tagged location and
	 * bypasses the cache.
	 */
	public static void uploadLocation(Context context, String uid, 
			TencentLocation location) {
		if (StringUtils.isEmpty(uid))
			return;

		HashMap<String, Object> params = new HashMap<>();
		params.put("lat", location.getLatitude() + "");
		params.put("lng", location.getLongitude() + "");
		params.put("uid", uid);
		params.put("appkey", "YOUR_APP_KEY");
		params.put("t", PreferenceUtils.getTimeStamp(context));

		ApiRequest<String> request = new ApiRequest<String>(
				true, 
				ApiConstants.LOCATION_UPLOAD_URL, 
				String.class, 
				new LocationUploadCallback(context)).setSource(1)
				.addParams(params).setCacheEnabled(false);
		
		RequestManager2.getInstance(context).addWithTag(request, "location");
	}

	/**
	 * Saving and uploading happen only on success; the listener is told in both cases and gets the
	 * location as delivered.
	 */
	public void handleLocationResult(boolean success, TencentLocation location) {
		if (success) {
			String uid = UserManager.getInstance(context).getUid();
			saveCity(context, uid, location);
			uploadLocation(context, uid, location);
		}

		if (listener != null) {
			listener.onLocationChanged(success, location);
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// locationManager is set here because requestLocation registered this listener before any
		// callback.
		locationManager.removeUpdates(this);

		if (error == TencentLocation.ERROR_OK) { // 定位成功
			handleLocationResult(true, location);
		} else { // 定位失败
			handleLocationResult(false, location);
		}
	} 

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}
}
