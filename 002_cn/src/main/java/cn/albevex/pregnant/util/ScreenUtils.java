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
}
