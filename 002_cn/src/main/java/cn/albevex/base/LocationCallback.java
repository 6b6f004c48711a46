/*
 * Callback that reports whether a Tencent location update succeeded, along with the location.
 */
package cn.albevex.base;

import com.tencent.map.geolocation.TencentLocation;

public interface LocationCallback {
	void onLocationChanged(boolean isSuccess, TencentLocation location);
}
