package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import backend.SharedServer;
import app.ads.dialog.ConfirmDialog;
import cn.albevex.activity.Launch;
import cn.albevex.activity.R;
import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.hookapi.log.HookLogger;
import cn.albevex.util.DeviceInfo;

/** The privacy hooks the app installs at start: the device id is held back until the user agrees in Launch. */
@RunWith(RobolectricTestRunner.class)
public class HookManagerTest {

    private static final BackendServer SERVER = SharedServer.start();

    @Test
    public void theDeviceIdIsHeldBackUntilConsent() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d4a0b3c2e7");

        assertEquals("", DeviceInfo.getInstance(app).getAndroidId());

        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : launch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                fragment.getView().findViewById(R.id.tvOkBtn).performClick();
            }
        }

        assertEquals("5e1f00d4a0b3c2e7", DeviceInfo.getInstance(app).getAndroidId());
    }

    /** With hook logging on, reading all cell info through the facade is logged like the other telephony reads. */
    @Test
    public void cellInfoReadIsLogged() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        boolean logging = HookLogger.enabled;
        HookLogger.enabled = true;
        try {
            PrivacyApi.getAllCellInfo(phone);
        } finally {
            HookLogger.enabled = logging;
        }
        assertTrue(ShadowLog.getLogsForTag("PrivacyHook").stream().anyMatch(entry -> entry.msg.contains("TelephonyManager.getAllCellInfo")));
    }
}
