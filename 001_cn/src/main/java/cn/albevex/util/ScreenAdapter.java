/*
 * Sizes a view to the full screen width and to the height that keeps a given width-to-height
 * ratio. The screen width is read once, when the class loads.
 */
package cn.albevex.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ScreenAdapter {
    public static int screenWidth;

    static {
        init();
    }

    public static void adjustHeight(Context context, View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = screenWidth;
        // Integer maths: 1080 with 16:9 gives 1080*9/16 = 607. A width of 0 throws
        // ArithmeticException.
        lp.height = screenWidth * height / width;
    }

    private static void init() {
        screenWidth = ScreenUtil.getScreenWidth();
        ScreenUtil.getScreenHeight();
    }

}
