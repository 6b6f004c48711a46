package cn.albevex.util;

import java.io.File;

/**
 * Size limits on files picked for upload.
 */
public class FileSizeUtil {

    private static final long MB = 1024L * 1024L;

    /**
     * Whether a picked picture may be used. Only GIFs are limited (other pictures are compressed
     * before upload): a GIF larger than maxMb megabytes is refused and the message is shown.
     */
    public static boolean checkFileSize(String path, int maxMb, String message) {
        if (path == null || !path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        File file = new File(path);
        if (!file.exists() || file.length() <= maxMb * MB) {
            return true;
        }
        if (message != null) {
            ToastUtil.show(message);
        }
        return false;
    }
}
