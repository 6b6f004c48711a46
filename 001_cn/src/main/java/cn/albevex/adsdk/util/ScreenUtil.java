/*
 * Holds the default display size in one shared Point. The getters return 0 until updateScreenSize
 * has filled it in.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static final Point screenSize = new Point();

    public static int getScreenHeight() {
        return screenSize.y;
    }

    public static int getScreenWidth() {
        return screenSize.x;
    }

    public static void updateScreenSize(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The size is written into the shared Point in place. On any failure the previous
            // values stay as they were.
            display.getSize(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
