package cn.albevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * The app's caches as the writing and settings screens use them: objects kept in the file cache
 * under a key (optionally for a limited time), files written or dropped for a post being written,
 * and clearing everything from the settings screen.
 */
public class CacheUtil extends CacheHelper {

    public static Object get(String key) {
        return getCache(key);
    }

    /**
     * Keeps value under key for the given number of seconds; 0 or less keeps it without limit.
     */
    public static boolean put(String key, Serializable value, int seconds) {
        if (seconds > 0) {
            return putCacheTimed(key, value, seconds);
        }
        return putCache(key, value);
    }

    public static boolean saveObject(String key, Serializable value, int seconds) {
        return put(key, value, seconds);
    }

    public static Object getObject(String key) {
        return get(key);
    }

    public static boolean remove(String key) {
        return removeCache(key);
    }

    /** The parts joined with "_", e.g. ("cache_write_", fid, site). */
    public static String joinKey(String[] parts) {
        return joinKeys(parts);
    }

    public static String buildKey(String[] parts) {
        return joinKeys(parts);
    }

    /**
     * Deletes a file the app wrote itself (a cropped or compressed copy of a picture). Pictures
     * outside the app's own directories are left alone.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Context context = MMApplication.getAppContext();
        File file = new File(path);
        if (context != null && !isInAppDir(context, file)) {
            return false;
        }
        return file.exists() && file.delete();
    }

    private static boolean isInAppDir(Context context, File file) {
        String path = file.getAbsolutePath();
        File[] dirs = {context.getCacheDir(), context.getFilesDir(), context.getExternalCacheDir(),
                context.getExternalFilesDir(null)};
        for (File dir : dirs) {
            if (dir != null && path.startsWith(dir.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache directory, named after the picture it was
     * made from, and returns its path; "" when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String sourcePath) {
        Context context = MMApplication.getAppContext();
        if (bitmap == null || context == null) {
            return "";
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir = new File(dir, "crop");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        String name = TextUtils.isEmpty(sourcePath) ? "image" : new File(sourcePath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                return "";
            }
            stream.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Clears the object cache, the pictures in memory and (on a background thread) the picture
     * and file caches on disk.
     */
    public static void clearCache(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        clearCache();
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                deleteChildren(app.getCacheDir());
                deleteChildren(app.getExternalCacheDir());
            }
        }, "clear-cache").start();
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories stay: the object cache keeps writing into its own.
            if (child.isDirectory()) {
                deleteChildren(child);
            } else {
                child.delete();
            }
        }
    }
}
