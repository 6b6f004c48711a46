package cn.albevex.pregnant.util;

import android.content.Context;

public class ScreenUtils {
	public static int getScreenWidth(Context con) {
		return con == null ? 0 : con.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * padding is a dimen resource id taken off both sides. For example, a 1080 px width with 48 px
	 * padding gives 984. A null context gives 0.
	 */
	public static int getContentWidth(Context con, int padding) {
		int w = 0;
		if (con != null) {
			w = getScreenWidth(con);
			if (w > 0) {
				w -= con.getResources().getDimensionPixelSize(padding) * 2;
			}
		}
		return w;
	}
	
	public static float getDensity(Context con) {
		return con == null ? 0f : con.getResources().getDisplayMetrics().density;
	}
	
	public static int getDimenPixels(Context con,int id){
		return con.getResources().getDimensionPixelSize(id);
	}

	/**
	 * The screen size a screen stores on creation, for the fling thresholds below.
	 */
	private static int screenWidth, screenHeight;

	public static void setScreenWidth(int width) {
		screenWidth = width;
	}

	public static void setScreenHeight(int height) {
		screenHeight = height;
	}

	/**
	 * A fling wider than a fifth of the screen counts as a page swipe.
	 */
	public static int getHorizontalThreshold() {
		return screenWidth / 5;
	}

	/**
	 * A fling that moves more than a tenth of the screen height is a scroll, not a page swipe.
	 */
	public static int getVerticalThreshold() {
		return screenHeight / 10;
	}
}
