/*
 * Registers a listener for one sensor on the caller's SensorManager at the given sampling rate,
 * with events posted through the supplied Handler; the boolean from registerListener is returned
 * unchanged to report whether registration succeeded.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.ISensorApi;

public class SensorProvider implements ISensorApi, ExcludeWeave {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public boolean listenToSensor(@NonNull SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int rate, Handler handler) {
        return sensorManager.registerListener(listener, sensor, rate, handler);
    }
}
