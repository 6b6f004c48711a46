package cn.albevex.hookapi.base;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * Location permission related api
 */
public interface ILocationApi {

    /**
     * Get the last location information of the device
     *
     * @param locationManager Location manager object
     * @param provider Provider
     * @return Device's last known location
     */
    Location getLastKnownLocation(@NonNull LocationManager locationManager,
        String provider);

    /**
     * Register location listener
     *
     * @param locationManager Location manager object
     * @param provider Provider
     * @param minTime Minimum update interval
     * @param minDistance Minimum update distance
     * @param listener Listener
     */
    void requestLocationChange(@NonNull LocationManager locationManager,
        String provider, long minTime, float minDistance, LocationListener listener);

    /**
     * Same as requestLocationChange, except that listener callbacks go to the given looper instead
     * of the calling thread's.
     */
    void requestLocationChangeOnLooper(@NonNull LocationManager locationManager,
                                       String provider, long minTime, float minDistance,
                                       LocationListener listener, Looper looper);

}
