/*
 * Converts latitude and longitude from degrees into a GeoPoint in integer millionths of a degree,
 * taking either a Tencent location fix or two plain values.
 */
package cn.albevex.activityparts.utils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class GeoUtil {

	private static double OFFSET_RATIO = 52.35987755982988;

	public static GeoPoint toGeoPoint(TencentLocation tLoc) {
		double lat = tLoc.getLatitude();
		double lng = tLoc.getLongitude();
		// Multiplies by 1,000,000 and truncates toward zero, so 39.9087654 becomes 39908765.
		int latE6 = (int) (lat * 1000000);
		int lngE6 = (int) (lng * 1000000);
		return new GeoPoint(latE6, lngE6);
	}

	public static GeoPoint toGeoPoint(double lat, double lng) {
		int latE6 = (int) (lat * 1000000);
		int lngE6 = (int) (lng * 1000000);
		return new GeoPoint(latE6, lngE6);
	}


}
