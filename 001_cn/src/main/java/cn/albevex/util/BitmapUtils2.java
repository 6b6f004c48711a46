/*
 * Helpers for preparing Android bitmaps: shrinking a JPEG encoding to at most 32 KB, scaling and
 * center-cropping to a target size, rotating by the EXIF orientation angle, saving as JPEG, and
 * converting dp to pixels. scaleCrop and centerCrop build a scale and pass it to cropOrScale,
 * which picks the final scale, creates the intermediate bitmaps and recycles them. Most methods
 * recycle some bitmaps they create or receive, so callers must not keep using an input after
 * passing it to a method that may recycle it.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils2 {
    /**
     * Returns JPEG bytes (quality 85) of at most 32768 bytes. The first pass guesses the scale
     * from the full-size encoding, because encoded size roughly follows pixel area: 131072 bytes
     * gives sqrt(0.25) = 0.5 per side. If the result is still too large, each later pass shrinks
     * the sides by 10 percent and re-encodes. An input already under the limit gives a factor
     * above 1 and is enlarged first.
     */
    public static byte[] compressToLimit(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] input = baos.toByteArray();

        float scalePercent = (float) Math.sqrt(32768f / input.length);
        Matrix matrix = new Matrix();
        matrix.setScale(scalePercent, scalePercent);
        Bitmap result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        baos.reset();
        result.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        input = baos.toByteArray();
        while (input.length > 1024 * 32) {
            matrix.setScale(0.9f, 0.9f);
            Bitmap previous = result;
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            // Intermediate bitmaps are freed as soon as they are replaced, but the caller's bitmap
            // is never recycled here; only the recycle flag below frees it.
            if (previous != bmp && previous != result) {
                previous.recycle();
            }
            baos.reset();
            result.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            input = baos.toByteArray();
        }
        if (recycle) {
            bmp.recycle();
        }

        // The last compress in the loop filled baos, so these bytes are the final encoding that
        // met the limit.
        byte[] temp = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (result != null && !result.isRecycled()) {
                result.recycle();
            }
        }
        return temp;
    }

    public static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }


    public static Bitmap centerCrop(Bitmap origImage, int width, int height) {

        return scaleCrop(origImage, width, height, 0);
    }


    /**
     * The scale s is not applied directly. cropOrScale recomputes the scale from the aspect
     * ratios, and flag | 1 always turns on scale-up, so the padding branch there is never reached
     * from this method.
     */
    public static Bitmap scaleCrop(Bitmap origImage, int width, int height, int flag) {
        if (origImage == null) {
            return null;
        }

        float s =
                (origImage.getWidth() < origImage.getHeight()) ? (float) width
                        / origImage.getWidth() : (float) height
                        / origImage.getHeight();
        Matrix m = new Matrix();
        m.setScale(s, s);
        return cropOrScale(m, origImage, width, height, flag | 1);
    }


    /**
     * Only the three plain rotation tags map to an angle. Flip and transpose orientations, a
     * missing tag, and a file that cannot be read all return 0.
     */
    public static int getExifRotation(String imgPath) {
        final int orientation;
        int degree = 0;
        try {
            orientation = new ExifInterface(imgPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static int getScreenWidthWithMargin(Activity ctx, int margin_dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The margin is subtracted once, not once per side.
        return metrics.widthPixels - dpToPx(ctx, margin_dp);
    }

    /**
     * 旋转Bitmap，并回收无效的Bitmap
     *
     * @throws NullPointerException
     */
    public static Bitmap rotateBitmap(Bitmap src, int rotation) {

        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        Bitmap result = null;

        // On OutOfMemoryError the source bitmap is returned unrotated and is not recycled. On
        // success src is recycled, so the caller must use only the returned bitmap.
        try {
            result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            //oom的话就会出异常
        }

        if (result == null) {
            result = src;
        }

        if (src != result) {
            src.recycle();
        }

        return result;
    }

    public static boolean saveAsJpeg(Bitmap bitmap, String savePath) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(savePath);
        FileOutputStream stream = null;
        boolean result = false;
        try {
            stream = new FileOutputStream(file);
            // Quality 100 and overwrites any existing file. The method returns true only when
            // compress reports success and the flush does not throw.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                stream.flush();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    //cropOrScale
    private static final int OPTIONS_SCALE_UP = 0x1;
    private static final int OPTIONS_RECYCLE_INPUT = 0x2;

    /**
     * Option bits: OPTIONS_SCALE_UP allows enlarging a bitmap smaller than the target, and
     * OPTIONS_RECYCLE_INPUT lets this method recycle origImage.
     */
    private static Bitmap cropOrScale(Matrix m, Bitmap origImage, int width, int height, int options) {
        boolean scaleUp = (options & OPTIONS_SCALE_UP) != 0;
        boolean recycle = (options & OPTIONS_RECYCLE_INPUT) != 0;
        int deltaX = origImage.getWidth() - width;
        int deltaY = origImage.getHeight() - height;
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            // In this case the bitmap is smaller, at least in one dimension,
            // than the target. Transform it by placing as much of the image
            // as possible into the target and leave the top/bottom or
            // left/right (or both) black.
            Bitmap b2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b2);

            // Example: an 80x200 image into 100x100 gives deltaX -20 and deltaY 100. The source
            // rect becomes (0,50,80,150), and the destination is (10,0,90,100), centered
            // horizontally.
            int deltaXHalf = Math.max(0, deltaX / 2);
            int deltaYHalf = Math.max(0, deltaY / 2);
            Rect src = new Rect(deltaXHalf, deltaYHalf, deltaXHalf
                    + Math.min(width, origImage.getWidth()), deltaYHalf
                    + Math.min(height, origImage.getHeight()));
            int dstX = (width - src.width()) / 2;
            int dstY = (height - src.height()) / 2;
            Rect dst = new Rect(dstX, dstY, width - dstX, height - dstY);
            c.drawBitmap(origImage, src, dst, null);
            if (recycle) {
                origImage.recycle();
            }
            return b2;
        }
        float bitmapWidthF = origImage.getWidth();
        float bitmapHeightF = origImage.getHeight();

        float bitmapAspect = bitmapWidthF / bitmapHeightF;
        float viewAspect = (float) width / height;
        // The scale uses the side that must fill the target, so the other side overflows and is
        // cropped. For example, 400x200 into 100x100 has aspect 2 > 1, so the scale is 0.5, giving
        // 200x100, and the crop starts at x 50. Scales from 0.9 to 1 are skipped, leaving a
        // slightly larger bitmap that is center-cropped without resampling.
        if (bitmapAspect > viewAspect) {
            float scale = (float) height / bitmapHeightF;
            if (scale < .9F || scale > 1F) {
                m.setScale(scale, scale);
            } else {
                m = null;
            }
        } else {
            float scale = (float) width / bitmapWidthF;
            if (scale < .9F || scale > 1F) {
                m.setScale(scale, scale);
            } else {
                m = null;
            }
        }

        Bitmap b2 = origImage;

        if (m != null) {
            b2 = Bitmap.createBitmap(origImage, 0, 0, origImage.getWidth(), origImage.getHeight(), m, true);
        }

        if (recycle && b2 != origImage) {
            origImage.recycle();
        }

        int dx1 = Math.max(0, b2.getWidth() - width);
        int dy1 = Math.max(0, b2.getHeight() - height);

        Bitmap cropped = Bitmap.createBitmap(b2, dx1 / 2, dy1 / 2, width, height);

        if (cropped != b2) {
            // An intermediate scaled bitmap is always freed. b2 equal to origImage is freed only
            // when recycling of the input was requested.
            if (recycle || b2 != origImage) {
                b2.recycle();
            }
        }
        return cropped;
    }


}
