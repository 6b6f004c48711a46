package cn.albevex.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/** Whether the app holds a permission, and whether it may draw over other apps (floating views). */
public class PermissionUtil2 {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Floating views (the music entry) need the overlay permission. */
    public static boolean checkFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Views shown above the screen (the gold coin) need the overlay permission. */
    public static boolean checkPermission(Context context) {
        return checkFloatPermission(context);
    }
}
