package cn.albevex.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.albevex.activity.HeadImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding helpers for photos: the sample size that keeps a decode within bounds, the rotation a
 * camera wrote into the file, and turning a bitmap upright. Also holds the path the camera was
 * last asked to write its photo to.
 */
public class BitmapSampleUtil {

    /** Side in pixels of the thumbnails loaded for list rows. */
    public static final int THUMB_SIZE = 300;

    /** Where the last camera shot was written; null when no shot was taken. */
    public static String cameraPhotoPath;

    /**
     * A power-of-two sample size so that the decoded picture has at most maxNumOfPixels pixels and
     * its short side is not below minSideLength (-1 leaves either bound out).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initialSize;
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            initialSize = 1;
        } else if (minSideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return (initialSize + 7) / 8 * 8;
    }

    /** The rotation (0, 90, 180 or 270) recorded in the picture's EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by degree; the original when it cannot be turned. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Opens the camera to take one photo into a new picture of the media store; cameraPhotoPath
     * is the file it will be in (null when no picture could be made).
     */
    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = photoIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The camera intent that takePhoto starts; null when no picture could be made. */
    public static Intent photoIntent(Activity activity) {
        cameraPhotoPath = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cameraPhotoPath = cursor.getString(0);
            }
            cursor.close();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /** Opens HeadImage to crop the picture at uri to the width-to-height ratio w2h. */
    public static void startCrop(Activity activity, Uri uri, float w2h) {
        Intent intent = new Intent(activity, HeadImage.class);
        intent.setData(uri);
        intent.putExtra("w2hValue", w2h);
        activity.startActivity(intent);
    }

    /** Folder the compressed copies made for upload, and saved pictures, are written to. */
    public static String directory = new File(Environment.getExternalStorageDirectory(), "albevex/photo").getPath();

    /** Width and height in pixels of the last picture compressImage wrote. */
    public static int screenWidth;
    public static int screenHeight;

    /** A picture made for upload keeps at most this many pixels (1280 x 1280). */
    private static final int UPLOAD_PIXELS = 1280 * 1280;

    /**
     * Writes an upright JPEG copy of the picture at path, scaled down to at most UPLOAD_PIXELS
     * pixels, into directory; null when the picture cannot be read or written.
     */
    public static File compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = computeSampleSize(options, -1, UPLOAD_PIXELS);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = rotateBitmap(BitmapFactory.decodeFile(path, options), readPictureDegree(path));
        if (bitmap == null) {
            return null;
        }
        File dir = new File(directory);
        dir.mkdirs();
        File file = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        screenWidth = bitmap.getWidth();
        screenHeight = bitmap.getHeight();
        return file;
    }

    /** The picture at path decoded small, about THUMB_SIZE pixels on its short side. */
    public static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeSampleSize(options, THUMB_SIZE, -1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
