package cn.albevex.jssdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

/** Other apps on the device (installed? launch it) and the clipboard, for the page bridge. */
public class ApplicationUtil {
    private static ApplicationUtil sInstance;
    private final Context mContext;

    private ApplicationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ApplicationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApplicationUtil(context);
        }
        return sInstance;
    }

    /**
     * Full screen for a page that colours its own bar: the window lays out under the transparent
     * status bar, so the page's bar view takes the status bar's place.
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Whether an app with this package name is installed. */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the launcher screen of the installed app with this package name. */
    public static void LaunchForPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Empties the clipboard. */
    public void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
