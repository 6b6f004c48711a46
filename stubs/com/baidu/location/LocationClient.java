// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
// location client starts and stops, and no location is ever reported to its listeners.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
