/*
 * Declares a last-known-location read and two ways to subscribe to location updates. Each takes
 * the LocationManager as its first argument.
 */
package cn.albevex.hookapi.api;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;

public interface LocationApi {
    Location getLastKnownLocation(@NonNull final LocationManager locationManager, String provider);

    void requestLocationUpdates(@NonNull final LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener);

    /**
     * Takes the same arguments as requestLocationUpdates, plus the Looper whose thread receives
     * the listener callbacks.
     */
    void requestLocationUpdatesLooper(@NonNull final LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener, Looper looper);
}
