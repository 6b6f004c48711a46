package cn.albevex.module.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightness {

    public ScreenBrightness() {
    }

    /**
     * 设置系统亮度
     *
     * @param activity   当前窗口
     * @param brightnese 亮度值, 只有 0-255 之间的值才会被设置, 其他值忽略
     */
    public static void setSystemBrightness(Activity activity, int brightnese) {
        // Values outside 0-255 are dropped silently, so the caller gets no sign that nothing was
        // written.
        if (brightnese > 255 || brightnese < 0) {
            return;
        }
        // This changes brightness for the whole device, and writing Settings.System needs the
        // write-settings permission; without it putInt throws.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightnese);
    }


    /**
     * 获取当前系统的亮度值
     *
     * @param activity     当前窗口
     * @param defaultValue 读取不到时返回的默认值
     * @return 当前系统亮度, 读取不到时为 defaultValue
     */
    public static int getSystemBrightness(Activity activity, int defaultValue) {
        return Settings.System.getInt(
                activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, defaultValue);
    }

    /**
     * 设置当前屏幕的亮度值
     *
     * @param activity 当前窗口
     * @param f        范围是: 0-1
     */
    public static void setWindowBrightness(Activity activity, float f) {
        // Window brightness is a fraction, so 0.5f is half. Negative values, which the platform
        // reads as "follow system brightness", are rejected, so this method cannot lift an
        // override.
        if (f < 0 || f > 1) {
            return;
        }
        // 获取当前的窗口
        Window window = activity.getWindow();
        // 获取窗口属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置窗口属性的亮度
        layoutParams.screenBrightness = f;
        // 重设设置的属性
        window.setAttributes(layoutParams);
    }

    /**
     * 设置当前的屏幕亮度模式
     *
     * @param activity 当前窗口
     * @param mode     1为自动调节亮度,0为手动调节亮度
     */
    public static void setBrightnessMode(Activity activity, int mode) {
        // 0 is SCREEN_BRIGHTNESS_MODE_MANUAL and 1 is _AUTOMATIC; any other value is ignored.
        if (mode != 0 && mode != 1) {
            return;
        }
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }
}
