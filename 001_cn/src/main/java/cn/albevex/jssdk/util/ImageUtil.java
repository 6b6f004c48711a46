package cn.albevex.jssdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Pictures for the page bridge: sizes, rotation, base64, and saving to the album. */
public class ImageUtil {

    /** Told on the main thread whether the picture was saved and where. */
    public interface LoadImageAndSaveInterface {
        void success(boolean success, String path);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Downloads the picture at url and saves it to the album. */
    public static void loadImageAndSaveToSD(Context context, final String url, final LoadImageAndSaveInterface callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                InputStream in = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    bytes = out.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.closeQuietly(in);
                }
                savePhotoToSDCardByte(bytes, url != null && url.toLowerCase().contains(".gif"), callback);
            }
        }).start();
    }

    /** Writes the picture's bytes to a new file in the album (.gif or .jpg). */
    public static void savePhotoToSDCardByte(byte[] bytes, boolean isGif, final LoadImageAndSaveInterface callback) {
        boolean ok = false;
        String path = null;
        if (bytes != null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mmq");
            File file = new File(dir, System.currentTimeMillis() + (isGif ? ".gif" : ".jpg"));
            FileOutputStream out = null;
            try {
                dir.mkdirs();
                out = new FileOutputStream(file);
                out.write(bytes);
                out.flush();
                ok = true;
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(out);
            }
        }
        final boolean success = ok;
        final String savedPath = path;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success(success, savedPath);
                }
            });
        }
    }

    /** Scales the picture down to the given width; a narrower one stays as it is. */
    public static Bitmap getResizeImageLowWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The picture as JPEG in base64; with withHeader 1 as a data URI the page can show. */
    public static String bitmaptoBase64(Bitmap bitmap, int withHeader) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String data = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return withHeader == 1 ? "data:image/jpeg;base64," + data : data;
    }

    /** The file path behind a file or media content uri, or null. */
    public static String getRealFilePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /** The rotation in degrees that the camera wrote into the picture's EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The picture turned by the given degrees. */
    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
