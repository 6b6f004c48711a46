package cn.albevex.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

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

	/** 选中项（如翻页条的当前页）用高亮字色 */
	public static void setSelectedStyle(TextView view, int theme, Resources resources) {
		view.setTextColor(theme == R.style.Theme_Default ? Color.rgb(0xcc, 0x66, 0x88) : Color.rgb(0xff, 0x66, 0x99));
	}
}
