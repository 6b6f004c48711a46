/*
 * Decides whether permissions still need to be asked for, reading the user's privacy consent from
 * PrivacyStore and checking grants through the Context stored by setContext.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

public class PermissionUtils {

    @SuppressLint("StaticFieldLeak")
    protected static Context context;

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    public static void setContext(Context context) {
        PermissionUtils.context = context;
    }

    /**
     * Below Android M this returns false, and without stored consent it returns true regardless of
     * grants. Otherwise it returns true if any checkSelfPermission result, as a string, is "-1":
     * one grant (0) plus one denial (-1) gives true. An empty list gives false. context must be
     * set first, or the loop throws NullPointerException.
     */
    public static boolean shouldRequestPermissions(@NonNull String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if(!isUserAgreed()){
            return true;
        }
        boolean bool = false;
        for (String permission : permissions) {
            bool |= String.valueOf(context.checkSelfPermission(permission)).equalsIgnoreCase("-1");
        }
        return bool;
    }

    public static boolean isUserAgreed() {
        return PrivacyStore.isUserAgreed();
    }
}
