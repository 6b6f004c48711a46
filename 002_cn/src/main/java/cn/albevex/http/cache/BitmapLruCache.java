/*
 * Caches decoded bitmaps in memory for Volley's ImageLoader, keyed by the request URL. Once the
 * summed byte sizes of the held bitmaps pass the limit given at construction, it evicts the least
 * recently used entries.
 */
package cn.albevex.http.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    // 三屏 ARGB_8888 位图所占的字节数
    public static int calcCacheSize(Context context) {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Four bytes per pixel. A 1080 by 1920 screen gives 8294400 bytes, so the default limit is
        // 24883200.
        int screenBytes = screen.widthPixels * screen.heightPixels * 4;
        return screenBytes * 3;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key,value);
    }

    /**
     * The limit is measured in the units that sizeOf returns, which are bytes here.
     */
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public BitmapLruCache(Context context) {
        this(calcCacheSize(context));
    }

    /**
     * Row stride times height is the size of the bitmap's pixel buffer.
     */
    protected int bitmapSize(String key,Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
