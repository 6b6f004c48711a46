/*
 * Static helpers for screen brightness. Three of them write or read the global system settings
 * through the activity's content resolver, while setWindowBrightness changes only the current
 * window. Out-of-range values are dropped silently rather than clamped.
 */
package cn.albevex.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度设置的工具类
 * 
 */
public class ScreenBrightness {

    /**
     * 设置亮度调节模式（自动或手动）
     * 
     * @param activity
     * @param brightnessMode
     */
    public static void setBrightnessMode(Activity activity, int brightnessMode) {
        // Only the automatic and manual mode constants are written, and any other value does
        // nothing.
        if(brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ||
        		brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
        	Settings.System.putInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,
                    brightnessMode);
        }
    }

    /**
     * 设置屏幕的亮度
     * @param activity
     * @param brightess
     */
    public static void setBrightnessLevel(Activity activity, int brightess) {
    	// System brightness uses a 0 to 255 scale, so a value such as 300 or -1 is dropped without
    	// writing.
    	if(brightess >= 0 && brightess <= 255) {
    		Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightess);
    	}
    }
    
    public static int getBrightnessLevel(Activity activity, int defaultValue){
    	// Returns defaultValue when the setting is absent or not an integer.
    	return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,defaultValue);
    }
    
    /**
     * 设置当前窗口的亮度
     * @param activity
     * @param brightness 亮度值【0.0-1.0】
     */
    public static void setWindowBrightness(Activity activity,float brightness){
    	if(brightness<0 || brightness>1){
    		return;
    	}
    	Window mWindow = activity.getWindow();  
        WindowManager.LayoutParams mParams = mWindow.getAttributes();  
        mParams.screenBrightness = brightness;  
        // Writing the params back with setAttributes is what applies the new brightness to the
        // window.
        mWindow.setAttributes(mParams); 
    }
}
