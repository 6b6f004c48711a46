package cn.albevex.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

/**
 * 旧页面的皮肤：日间皮肤（Theme_cm）保持布局原样，夜间皮肤（Theme_Default）换深色底
 */
public class ThemeUtil {
	private static final int NIGHT_BACKGROUND = Color.rgb(0x2b, 0x2b, 0x2b);
	private static final int SELECTED_TEXT = Color.rgb(0xff, 0x6a, 0x8e);
	private static final int DAY_TEXT = Color.rgb(0x33, 0x33, 0x33);
	private static final int NIGHT_TEXT = Color.rgb(0xee, 0xee, 0xee);

	public static void applyTheme(View view, int theme) {
		if (theme == R.style.Theme_Default) {
			view.setBackgroundColor(NIGHT_BACKGROUND);
		}
	}

	public static void applyTheme(View view, int theme, Resources resources) {
		applyTheme(view, theme);
	}

	/** 选项选中：底、图标、文字都标为选中，文字用强调色 */
	public static void setSelectedStyle(LinearLayout layout, ImageView image, TextView text, int theme) {
		layout.setSelected(true);
		image.setSelected(true);
		text.setTextColor(SELECTED_TEXT);
	}

	/** 选项未选：取消选中，文字按皮肤用深色或浅色 */
	public static void setNormalStyle(LinearLayout layout, ImageView image, TextView text, int theme) {
		layout.setSelected(false);
		image.setSelected(false);
		text.setTextColor(theme == R.style.Theme_Default ? NIGHT_TEXT : DAY_TEXT);
	}

	/** SkinManager.getSkin 的皮肤号：0 为日间，保持布局原样；其它为夜间，换深色底 */
	public static void applySkin(View view, int skin, Resources res) {
		if (skin != 0) {
			view.setBackgroundColor(NIGHT_BACKGROUND);
		}
	}
}
