package cn.albevex.util;

import android.graphics.Bitmap;

/**
 * 写帖页插图的缩放
 */
public class BitmapUtil {

	/** 等比缩放到不超过 width x height */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return bitmap;
		}
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
	}
}
