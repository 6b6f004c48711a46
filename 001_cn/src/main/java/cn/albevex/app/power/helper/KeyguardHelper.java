/*
 * Reports whether the keyguard currently restricts input, using the system KeyguardManager.
 */
package cn.albevex.app.power.helper;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardHelper {

    public static boolean isScreenLocked(Context c) {
        KeyguardManager keyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // If no KeyguardManager is returned, the screen is treated as unlocked.
        if (null != keyguardManager) {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
        return false;
    }
}
