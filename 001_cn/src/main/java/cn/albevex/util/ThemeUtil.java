package cn.albevex.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import cn.albevex.activity.R;

/**
 * 旧页面的皮肤：日间皮肤（Theme_cm）保持布局原样，夜间皮肤（Theme_Default）换深色底
 */
public class ThemeUtil {
	private static final int NIGHT_BACKGROUND = Color.rgb(0x2b, 0x2b, 0x2b);

	public static void applyTheme(View view, int theme) {
		if (theme == R.style.Theme_Default) {
			view.setBackgroundColor(NIGHT_BACKGROUND);
		}
	}

	public static void applyTheme(View view, int theme, Resources resources) {
		applyTheme(view, theme);
	}
}
