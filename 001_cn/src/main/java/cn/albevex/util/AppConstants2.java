package cn.albevex.util;

/**
 * Cache locations of the app.
 */
public class AppConstants2 {
    /** Folder (under the download root of FileDownloader) that keeps the splash video. */
    public static final String VIDEO_CACHE_PATH = "splash_video";
}
