/*
 * Image helpers built on Android Bitmap, Canvas and Matrix, plus a Glide-backed downloader. The
 * static methods are independent: a 3x3 blur, two JPEG size reducers (one shrinks pixel size until
 * under 32 KB, one lowers quality until about 100 KB), a bottom-right text/image watermark, width
 * scaling, view capture and saving to a path. downloadImage runs ImageDownloadTask, which fetches
 * the file off the main thread. On the main thread the task then copies the file through
 * ImageMediaManager and reports the saved path, or "" on failure, to PathCallback.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.base.util.media.BaseMediaManager;
import cn.albevex.base.util.media.ImageMediaManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class BitmapUtils {

    /**
     * 高斯模糊
     *
     * @param bitmap 原始栅格图的副本
     */
    public static Bitmap blur(Bitmap bitmap) {
        System.currentTimeMillis();
        // Weights sum to 16, hence the divide by 16 below; a uniform gray of 100 gives 1600/16 =
        // 100, so flat areas keep their value.
        int[] filter = {1, 2, 1, 2, 4, 2, 1, 2, 1}; //当前高斯模糊采用大小为3X3的矩阵，且权值为filter[4]=4;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);

        int[] pixels=new int[w*h];
        bitmap.getPixels(pixels,0,w,0,0,w,h);
        // Reads always come from pixels and writes go to out, so already blurred neighbours never
        // feed back in. The one-pixel border is skipped by the loop and keeps its original colour
        // from the clone.
        int[] out = pixels.clone();

        for(int y=1;y<h-1;y++)
            for(int x=1;x<w-1;x++){

                int r = 0, g = 0, b = 0;//初始化总合
                int count = 0;
                //进行3X3矩阵像素计算，该矩阵的中间值根据此矩阵像素计算而来
                for(int dy=-1;dy<=1;dy++)
                    for(int dx=-1;dx<=1;dx++){
                        // count walks 0..8 in row order, matching the kernel layout, so corners
                        // get weight 1, edges 2 and the centre 4.
                        int color = pixels[(y+dy)*w+(x+dx)];
                        int cr = Color.red(color);//获取颜色中的r分量
                        int cg= Color.green(color);
                        int cb = Color.blue(color);

                        r += cr * filter[count];//根据此像素的相对位置进行计算
                        g += cg * filter[count];
                        b +=cb * filter[count];
                        count+=1;
                    }

                r/=16;//高斯模糊矩阵的权重总值
                g/=16;
                b/=16;

                r=Math.min(255, Math.max(0, r));
                g=Math.min(255, Math.max(0, g));
                b=Math.min(255, Math.max(0, b));

                // Alpha is forced to 255, so blurred pixels lose any transparency while border
                // pixels keep theirs.
                out[y * w + x] =Color.argb(255, r, g, b);

            }

        bmp.setPixels(out, 0, w, 0, 0, w, h);
        System.currentTimeMillis();
        return bmp;
    }

    /**
     * 根据需要，循环压缩位图至32K以下
     */
    public static byte[] compressToBytes(Bitmap source, boolean isNeedDestroy) {
        int kiloByte = 32;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 第一步按目标大小估算缩放比例
        source.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // Area scales with the square of the side, so the side factor is the square root of
        // target/current bytes. A 131072-byte first JPEG gives sqrt(0.25) = 0.5, halving each
        // side. A JPEG already under 32 KB gives a factor above 1, for example 8192 bytes gives 2
        // and enlarges the image.
        float percent = (float) Math.sqrt(kiloByte * 1024
                / (float) baos.toByteArray().length);
        Matrix matrix = new Matrix();
        matrix.setScale(percent, percent);
        Bitmap comPressBitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);

        // 第二步循环判断是否容量大于预期
        baos.reset();
        comPressBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // Each pass shrinks each side to 90%, about 81% of the area, and re-encodes at quality 85
        // until the bytes fit in 32768.
        while (baos.toByteArray().length > kiloByte * 1024) { // 循环判断如果压缩后图片是否大于kiloByte,大于继续压缩

            matrix.setScale((float) 0.9, (float) 0.9);// 每次都减少10%
            comPressBitmap = Bitmap.createBitmap(comPressBitmap, 0, 0,
                    comPressBitmap.getWidth(), comPressBitmap.getHeight(),
                    matrix, true);
            baos.reset();
            comPressBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }
        // The source is recycled only on request, so callers passing false may keep using it.
        if (isNeedDestroy) {
            source.recycle();
        }
        // The bytes are taken before the finally block recycles the last scaled bitmap; the
        // returned array does not depend on it.
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (comPressBitmap != null && !comPressBitmap.isRecycled()) {
                comPressBitmap.recycle();
            }
        }
        return result;
    }

    /**
     * 对上传的图片进行压缩
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division means the loop continues while the JPEG is 101 KB (103424 bytes) or
        // more. It stops at quality 0 even if still larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        // Pixel dimensions are unchanged; only JPEG quality is lowered, and the decoded copy is
        // returned, not the input.
        Bitmap mapBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return mapBitmap;
    }


    /**
     * 添加水印,右下角
     *
     * @param context
     *            上下文
     * @param bitmap
     *            原图
     * @param watermark
     *            水印文字
     * @param watermarkRes
     *            水印图资源
     * @return 生成图片
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap,
                                      String watermark, int watermarkRes) {

        // With neither text nor a resource id there is nothing to draw and the input is returned
        // as is.
        if (TextUtils.isEmpty(watermark)) {
            if (watermarkRes == 0) {
                return bitmap;
            }
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        // 水印图绘制在文字上方，无文字时以底边为准
        float textBottom = h;
        cv.drawBitmap(bitmap, 0, 0, null);
        if (!TextUtils.isEmpty(watermark)) {
            // 绘制字
            Paint p = new Paint();
            Rect bounds = new Rect();
            p.setTextSize(20);
            p.setShadowLayer(0.5f, 0.0f, 1.0f, Color.BLACK);
            p.setAntiAlias(true);
            p.getTextBounds(watermark, 0, watermark.length(), bounds);
            p.setColor(Color.WHITE);
            // Text wider than a third of the width or taller than a third of the height cancels
            // the whole watermark and returns the unmodified input.
            if (bounds.width() > w / 3) {
                return bitmap;
            }
            if (bounds.height() > h / 3) {
                return bitmap;
            }
            // Baseline is height minus text height plus 6, e.g. h = 600 and a 20-px-high text
            // gives y = 586; x keeps a 10-px right margin.
            textBottom = h - bounds.height() + 6;
            cv.drawText(watermark, w - bounds.width() - 10, textBottom, p);
        }
        if (watermarkRes != 0) {
            // 绘制图片
            Bitmap waterBmp = BitmapFactory.decodeResource(
                    context.getResources(), watermarkRes);
            // The same one-third limits apply to the image; exceeding them returns the original,
            // dropping any text already drawn on newBitmap.
            if (waterBmp.getWidth() > w / 3) {
                return bitmap;
            }
            if (waterBmp.getHeight() > h / 3) {
                return bitmap;
            }
            // Right-aligned with a 10-px margin and placed 20 px above textBottom, so it stacks
            // over the text when both are present.
            cv.drawBitmap(waterBmp, w - waterBmp.getWidth() - 10, textBottom
                    - waterBmp.getHeight() - 20, null);
        }
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /**
     * 使用矩阵按宽度缩放图片
     */
    public static Bitmap scaleToWidth(Bitmap bm, float width) {
        int srcWidth = bm.getWidth();
        int srcHeight = bm.getHeight();
        // One factor for both axes keeps aspect ratio, e.g. 800x600 scaled to width 400 uses 0.5
        // and gives 400x300.
        float scaleWidth = width / srcWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, true);
        return result;
    }

    /**
     * 将一个view转换成一个bitmap
     */
    public static Bitmap captureView(View view){

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Stays null when the view yields no drawing cache, so callers must handle a null result.
        Bitmap destBitmap = null;
        Bitmap viewBitmap = view.getDrawingCache();
        if (viewBitmap != null) {
            // Copies the cache before recycling it, because the cache bitmap is owned by the view
            // and is released below.
            destBitmap = Bitmap.createBitmap(viewBitmap);
            view.setDrawingCacheEnabled(false);
            viewBitmap.recycle();
        }
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return destBitmap;
    }

    /**
     * Returns immediately; the callback fires later on the main thread with a local path, or ""
     * when the download or save fails.
     */
    public static void  downloadImage(String imageUrl,PathCallback callback){
        ImageDownloadTask task = new ImageDownloadTask(callback);
        task.execute(imageUrl);
    }

    public interface PathCallback {
        void onPathReady(String path);
    }

    /**
     * Holds the url from doInBackground for use in onPostExecute, which picks the file extension
     * from it.
     */
    public static class ImageDownloadTask extends AsyncTask<String,Void,File>{

        private String url;
        private PathCallback callback;

        public ImageDownloadTask(PathCallback callback) {
            this.callback = callback;
        }

        @Override
        protected File doInBackground(String... params) {
            url = params[0];
            File file = null;
            try {
                // get() blocks until Glide finishes, which is allowed here because doInBackground
                // runs off the main thread; SIZE_ORIGINAL asks for the unresized source.
                FutureTarget<File> futureTarget =  Glide
                        .with(MMApplication.getAppContext())
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
                file = futureTarget.get();
            } catch (Exception e) {
                // Any failure becomes a null file, which onPostExecute reports as "".
                return null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            if(callback == null){
                return;
            }
            if(file == null){
                callback.onPathReady("");
                return;
            }
            try {
                String type = ".jpg";
                // Only a ".gif" substring in the url keeps the gif extension; everything else is
                // saved as ".jpg". A random UUID name avoids clashes between downloads.
                if(url.contains(".gif")){
                    type = ".gif";
                }else {
                    type = ".jpg";
                }
                String name = UUID.randomUUID().toString() + type;
                FileInputStream inputStream = new FileInputStream(file);
                BaseMediaManager imageMediaManager = new ImageMediaManager(MMApplication.getAppContext());
                // A null from saveFile means the copy failed, reported as ""; otherwise the path
                // comes from looking the name up again in the same manager.
                if(imageMediaManager.saveFile(inputStream,name) != null){
                    callback.onPathReady(imageMediaManager.getFile(name).getPath());
                }else {
                    callback.onPathReady("");
                }
            } catch (Exception e) {
                callback.onPathReady("");
            }
        }
    }

    /**
     * Writes a quality-100 JPEG to path and then asks the media scanner to index it; returns ""
     * for a null bitmap or when opening or writing throws, otherwise returns path.
     */
    public static String saveBitmap(Context ctx, Bitmap bitmap,String path) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs even after the successful close above; a second close error is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // 通知媒体库扫描该文件
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(Uri.fromFile(new File(path)));
        ctx.sendBroadcast(intentBc);
        return path;
    }


}
