package cn.albevex.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * 设置控件背景，兼容旧系统
 */
public class ViewBackgroundUtil {

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
