package app.core.util.system.device;

import android.content.Context;

import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.MMApplication;

/**
 * First-run state and screen measures used while the app starts.
 */
public class FirstRunChecker {

    /**
     * True until Launch has shown the permission note once: it stores "first_show_permission"
     * when it initializes after consent.
     */
    public static boolean isFirstRun() {
        return !GuidePreferences.getInstance(MMApplication.getAppContext()).getBool("first_show_permission");
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimension(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
