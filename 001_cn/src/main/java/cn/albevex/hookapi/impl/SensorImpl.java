package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.SensorApi;

/**
 * Implements SensorApi by forwarding registration unchanged to the given SensorManager, without
 * holding any state.
 */
public class SensorImpl implements SensorApi {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public boolean registerListener(@NonNull SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int value, Handler handler) {
        // The int goes in as the sampling-period argument. With a null handler, the platform
        // delivers events on the main thread.
        return sensorManager.registerListener(sensorEventListener, sensor, value, handler);
    }
}
