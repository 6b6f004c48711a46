package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.R;

/**
 * The skin the older screens draw with. Nothing in the program switches to the night skin
 * (Theme_Default, skin 1), so every screen gets the day skin: Theme_cm, skin 0.
 */
public class SkinManager {

    public SkinManager(Context context) {
    }

    public int getTheme() {
        return R.style.Theme_cm;
    }

    public int getThemeId() {
        return getTheme();
    }

    public int getThemeMode() {
        return getTheme();
    }

    public int getSkinTheme() {
        return getTheme();
    }

    public int getSkin() {
        return 0;
    }
}
