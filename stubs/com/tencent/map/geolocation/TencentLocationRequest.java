// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which is not used here: the
// settings of a location request.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGps) {
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoor) {
        return this;
    }
}
