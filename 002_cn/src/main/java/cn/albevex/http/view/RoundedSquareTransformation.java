/*
 * Glide transformation that center-crops the source to the target aspect ratio and scales it to
 * the target size. It then masks the result with a rounded rectangle, leaving the corners
 * transparent.
 */
package cn.albevex.http.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 等比例裁剪，并圆角，方角
 */
public class RoundedSquareTransformation extends BitmapTransformation {

    /**
     * Corner radius, passed unchanged to drawRoundRect.
     */
    private float radius;

    public RoundedSquareTransformation(Context context) {
        this(context, 12);
    }

    public RoundedSquareTransformation(Context context, float dp) {
        super(context);
        this.radius = dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int  outWidth, int outHeight) {
        int inWidth = source.getWidth();
        int inHeight = source.getHeight();

        int outX = 0;
        int outY = 0;

        // This is the source height that would match the target aspect at full source width. For
        // 800 by 600 into 200 by 100 it is 400, below 600, so rows are cropped with outY 100. For
        // 400 by 600 into 100 by 200 it is 800, so columns are cropped to 300 wide with outX 50.
        double inDoubleHeight = inWidth / ((double)outWidth / (double)outHeight);

        // 按目标宽高比居中裁剪
        if((int)inDoubleHeight >= inHeight) {
            int cropWidth = (int)((double)inHeight * ((double)outWidth / (double)outHeight));
            outX = (inWidth - cropWidth) / 2;
            inWidth = cropWidth;
        } else {
            int cropHeight = (int)inDoubleHeight;
            outY = (inHeight - cropHeight) / 2;
            inHeight = cropHeight;
        }
            source = Bitmap.createBitmap(source, outX, outY, inWidth, inHeight);

        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(0f, 0f, outWidth, outHeight);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps the bitmap only where the rounded rectangle was painted, while drawBitmap
        // scales the crop to the full output.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rectF, paint);

        return bitmap;
    }

    @Override
    public String getId() {
        return "SquareRoundedTransformation";
    }
}
