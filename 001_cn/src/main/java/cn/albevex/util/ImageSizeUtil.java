package cn.albevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Display sizes of the pictures in a post: a picture fills the given width and keeps its aspect
 * ratio. A gif narrower than the width keeps its own size (scaled by density).
 */
public class ImageSizeUtil {

    /** "640x480" in a picture's address, as the upload hosts name scaled copies. */
    private static final Pattern SIZE_IN_URL = Pattern.compile("(\\d{2,5})[xX*_](\\d{2,5})");

    /** The size from the width and height written in the address; null when it names none. */
    public static FrameLayout.LayoutParams getUrlLayoutParams(Context context, String url, int width, boolean isGif) {
        if (url == null) {
            return null;
        }
        Matcher m = SIZE_IN_URL.matcher(url);
        int w = 0, h = 0;
        while (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        return w > 0 && h > 0 ? scale(context, w, h, width, isGif) : null;
    }

    /** The size from a loaded picture; null without one. */
    public static FrameLayout.LayoutParams getBitmapLayoutParams(Context context, Bitmap bitmap, int width, boolean isGif) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        return scale(context, bitmap.getWidth(), bitmap.getHeight(), width, isGif);
    }

    private static FrameLayout.LayoutParams scale(Context context, int w, int h, int width, boolean isGif) {
        if (isGif && context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            int gw = Math.round(w * density);
            if (gw < width) {
                return new FrameLayout.LayoutParams(gw, Math.round(h * density));
            }
        }
        return new FrameLayout.LayoutParams(width, (int) ((long) h * width / w));
    }
}
