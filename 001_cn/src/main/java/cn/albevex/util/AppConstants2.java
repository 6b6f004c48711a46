package cn.albevex.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Cache locations of the app.
 */
public class AppConstants2 {
    /** Folder (under the download root of FileDownloader) that keeps the splash video. */
    public static final String VIDEO_CACHE_PATH = "splash_video";

    /** Size of what the app keeps in its cache folders (internal and external), e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    /** Deletes what the app keeps in its cache folders; the folders themselves stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
