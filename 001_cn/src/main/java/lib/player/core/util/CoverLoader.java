package lib.player.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a track's cover for the player notification off the main thread; the result goes to the
 * handler as a message whose obj is a LoadResult (bitmap null when there is none).
 */
public class CoverLoader {
    private static CoverLoader sInstance;

    /** The views the cover belongs to and the loaded cover. */
    public static class LoadResult {
        public final RemoteViews views;
        public final Bitmap bitmap;

        LoadResult(RemoteViews views, Bitmap bitmap) {
            this.views = views;
            this.bitmap = bitmap;
        }
    }

    private CoverLoader() {
    }

    public static synchronized CoverLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CoverLoader();
        }
        return sInstance;
    }

    public void loadCover(final RemoteViews views, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.obtainMessage(0, new LoadResult(views, bitmap)).sendToTarget();
            }
        }).start();
    }
}
