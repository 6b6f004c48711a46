package cn.albevex.post.view.imagezoom.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * When a photo was taken.
 */
public class ImageDateUtil {

    /**
     * The shooting time from the photo's EXIF data in milliseconds; a photo without it gives the
     * file's last change, and an unreadable path 0.
     */
    public static long getShootTime(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            String taken = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(taken)) {
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(taken);
                if (date != null) {
                    return date.getTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(path).lastModified();
    }
}
