package cn.albevex.hookapi.api;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;

/**
 * Declares sensor listener registration with the SensorManager passed explicitly. The Handler
 * picks the thread for events, and the boolean reports whether registration succeeded.
 */
public interface SensorApi {
    boolean registerListener(@NonNull final SensorManager sensorManager,
                             SensorEventListener sensorEventListener, Sensor sensor, int value,
                             Handler handler);

}
