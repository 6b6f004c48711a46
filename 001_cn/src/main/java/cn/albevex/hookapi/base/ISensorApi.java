package cn.albevex.hookapi.base;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * Sensor privacy api. The stub's caller names the delay argument delayUs, and it is passed through
 * without conversion.
 */
public interface ISensorApi {

    /**
     * Register sensor listening
     *
     * @param sensorManager Sensor manager object
     * @param sensorEventListener Sensor listener
     * @param sensor Sensor object
     * @param delay Delay frequency
     * @param handler Handler
     * @return whether this operation succeeded
     */
    public boolean listenToSensor(@NonNull SensorManager sensorManager,
        SensorEventListener sensorEventListener, Sensor sensor, int delay,
        Handler handler);
}
