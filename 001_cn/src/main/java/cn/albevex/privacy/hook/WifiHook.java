package cn.albevex.privacy.hook;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.impl.LocationImpl;

import app.privacy.PermissionUtils;

/**
 * Installed by HookManager with setLocationHook. Until the user agrees no location is read (null)
 * and no update is requested; afterwards LocationImpl answers.
 */
public class WifiHook extends LocationImpl {

    @Override
    public Location getLastKnownLocation(@NonNull LocationManager locationManager, String provider) {
        return PermissionUtils.isUserAgreed() ? super.getLastKnownLocation(locationManager, provider) : null;
    }

    @Override
    public void requestLocationUpdates(@NonNull LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener) {
        if (PermissionUtils.isUserAgreed()) {
            super.requestLocationUpdates(locationManager, provider, minTime, minDistance, locationListener);
        }
    }

    @Override
    public void requestLocationUpdatesLooper(@NonNull LocationManager locationManager, String provider, long minTime, float minDistance, LocationListener locationListener, Looper looper) {
        if (PermissionUtils.isUserAgreed()) {
            super.requestLocationUpdatesLooper(locationManager, provider, minTime, minDistance, locationListener, looper);
        }
    }
}
