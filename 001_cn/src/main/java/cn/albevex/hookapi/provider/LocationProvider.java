/*
 * Passes location requests to a caller-supplied LocationManager: one method returns the last
 * cached fix for a provider, and the other two register a listener for updates, differing only in
 * whether callbacks run on a given Looper.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.ILocationApi;

public class LocationProvider implements ILocationApi, ExcludeWeave {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public Location getLastKnownLocation(@NonNull LocationManager lm, String provider) {
        return lm.getLastKnownLocation(provider);
    }

    /**
     * Without a Looper argument the platform delivers updates on the calling thread's looper, so
     * this form needs a thread that has one.
     */
    @Override
    @SuppressLint({"MissingPermission", "NewApi"})
    public void requestLocationChange(@NonNull LocationManager lm, String provider, long minTime, float minDistance, LocationListener listener) {
        lm.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void requestLocationChangeOnLooper(@NonNull LocationManager lm, String provider, long minTime, float minDistance, LocationListener listener,Looper looper) {
        lm.requestLocationUpdates(provider, minTime, minDistance, listener,looper);
    }
}
