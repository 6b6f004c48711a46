/*
 * Implements LocationApi by forwarding each call to the given LocationManager with its arguments
 * unchanged. The class holds no state, and permission and API-level lint checks are suppressed on
 * every method.
 */
package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.LocationApi;

public class LocationImpl implements LocationApi {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public Location getLastKnownLocation(@NonNull LocationManager locationManager, String provider) {
        // Passes the provider through unchanged, and the platform returns null when that provider
        // has no cached fix.
        return locationManager.getLastKnownLocation(provider);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void requestLocationUpdates(@NonNull LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener) {
        // Without a Looper argument, the platform delivers callbacks on the calling thread, which
        // must therefore have a Looper.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);

    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void requestLocationUpdatesLooper(@NonNull LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener, Looper looper) {
        // An explicit Looper lets a thread without its own Looper receive updates on another
        // thread's queue.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener, looper);
    }
}
