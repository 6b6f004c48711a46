// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which is not used here: a
// location fix; none is ever made here.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getCity();

    String getAddress();
}
