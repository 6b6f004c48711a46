// Stand-in for the LeCloud play SDK's (com.braroto.sdk) brightness utility, which no registry serves:
// reads the system screen brightness (0..255) and sets a screen's own brightness on its window.
package com.braroto.sdk.play.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

    private BrightnessUtils() {
    }

    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
