package cn.albevex.util.floating;

import android.content.Context;

/**
 * Status bar height, so floating views can keep below it.
 */
public class StatusBarUtils {

    /**
     * The system's status_bar_height dimension in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
