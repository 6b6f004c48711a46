/*
 * Holds bitmaps in memory for Volley's ImageLoader, keyed by URL and bounded by total bitmap bytes
 * rather than by entry count.
 */
package cn.albevex.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
	
	public static int calculateCacheSize(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Leaves room for three full-screen images at 4 bytes per pixel; for example, 1080x1920
		// gives 3*1080*1920*4 = 24,883,200 bytes.
		return 3 * displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
	}
	
	public BitmapLruCache(Context context) {
		this(calculateCacheSize(context));
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	@Override
	protected int sizeOf(String url, Bitmap value) {
		// Measured in bytes, to match the byte budget from calculateCacheSize.
		return value.getRowBytes() * value.getHeight();
	}
}
