package cn.albevex.privacy.hook;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.impl.SensorImpl;

import app.privacy.PermissionUtils;

/**
 * Installed by HookManager with setSensorHook. Until the user agrees no sensor listener is
 * registered (false); afterwards SensorImpl registers it.
 */
public class AppListHook extends SensorImpl {

    @Override
    public boolean registerListener(@NonNull SensorManager sensorManager, SensorEventListener sensorEventListener,
                                    Sensor sensor, int value, Handler handler) {
        return PermissionUtils.isUserAgreed()
                && super.registerListener(sensorManager, sensorEventListener, sensor, value, handler);
    }
}
