/*
 * Builds one shared set of privacy hook objects and hands them to ReflectionHookInvoker.
 * getInstance creates the manager once, using double-checked locking on the volatile instance. The
 * constructor first stores the Context in PermissionUtils and then creates one instance of each
 * hook class. registerHooks passes each hook to a setter or to configure on ReflectionHookInvoker,
 * then switches HookLogger off. Callers need getInstance before registerHooks, and only the
 * Context from the first call is kept.
 */
package app.privacy;

import android.content.Context;

import cn.albevex.hookapi.ReflectionHookInvoker;
import cn.albevex.privacy.hook.AppListHook;
import cn.albevex.privacy.hook.AudioHook;
import cn.albevex.privacy.hook.BluetoothHook;
import cn.albevex.privacy.hook.ClipboardHook;
import cn.albevex.privacy.hook.ContentHook;
import cn.albevex.privacy.hook.SensorHook;
import cn.albevex.privacy.hook.ServiceHook;
import cn.albevex.privacy.hook.TelephonyHook;
import cn.albevex.privacy.hook.WifiHook;

public class HookManager {
    private final ServiceHook serviceHook;
    private final ContentHook contentHook;
    private final TelephonyHook telephonyHook;
    private final AudioHook audioHook;
    private final BluetoothHook bluetoothHook;
    private final AppListHook appListHook;

    private final SensorHook sensorHook;

    private final WifiHook wifiHook;
    private final ClipboardHook clipboardHook;

    /**
     * volatile so a thread that skips the synchronized block never sees a partly built manager.
     */
    private static volatile HookManager instance;

    private HookManager(Context context) {

        // Set first so PermissionUtils.shouldRequestPermissions, which calls
        // context.checkSelfPermission, has a Context to use.
        PermissionUtils.setContext(context);

        serviceHook = new ServiceHook();
        contentHook = new ContentHook();
        telephonyHook = new TelephonyHook();
        audioHook = new AudioHook();
        bluetoothHook = new BluetoothHook();
        wifiHook = new WifiHook();
        sensorHook = new SensorHook();
        clipboardHook = new ClipboardHook();
        appListHook = new AppListHook();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static HookManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HookManager.class) {
                if (instance == null) {
                    instance = new HookManager(context);
                }
            }
        }
        return instance;
    }

    private void disableHookFlag() {
// 关闭日志
        cn.albevex.hookapi.log.HookLogger.enabled = false;
    }

    public void registerHooks() {
        ReflectionHookInvoker.setTelephonyHook(serviceHook);
        ReflectionHookInvoker.setSettingsHook(contentHook);
        ReflectionHookInvoker.setNetworkInfoHook(telephonyHook);
        ReflectionHookInvoker.configure(audioHook);
        ReflectionHookInvoker.setProcessHook(bluetoothHook);
        ReflectionHookInvoker.setLocationHook(wifiHook);
        ReflectionHookInvoker.setBluetoothHook(sensorHook);
        ReflectionHookInvoker.setWifiHook(clipboardHook);
        ReflectionHookInvoker.setSensorHook(appListHook);

        // Runs last, so logging is turned off only after every hook has been passed in.
        disableHookFlag();
    }

}
