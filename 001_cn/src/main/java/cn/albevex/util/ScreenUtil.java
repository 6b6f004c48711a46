/*
 * Reads the default display's size once, when the class is first loaded, and serves width, height
 * and the shorter side from that cached point.
 */
package cn.albevex.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * Filled once by the static block. Point is mutable, so a caller that writes to it changes
     * what every later getter returns.
     */
    public static final Point screenSize = new Point();
    static {
        WindowManager wm = (WindowManager) MMApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(screenSize);
    }

    public static int getMinSide() {
        // Example: a 1080×1920 point gives 1080.
        return Math.min(screenSize.x, screenSize.y);
    }

    public static int getScreenWidth() {
        return screenSize.x;
    }

    public static int getScreenHeight() {
        return screenSize.y;
    }

}
