/*
 * Shows an image scaled to fit this frame inside an AdaptiveCropImageView and saves the user's
 * crop through CacheUtil. Both setters defer their work with post, so the frame's measured width
 * and height are available when they run. Each one decides whether the image is fitted to the
 * frame's height or its width, scales a thumbnail to that size, and passes the type and size to
 * setRatio. setImagePath also stores the path that getCroppedPath passes to saveBitmap and falls
 * back to.
 */
package cn.albevex.post.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.albevex.post.view.AdaptiveCropImageView.Type;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.LogUtil;

public class CropView extends FrameLayout {

    private AdaptiveCropImageView imageView;
    private String imagePath;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.crop_frame, this, true);
        imageView = (AdaptiveCropImageView) findViewById(R.id.iv_thumb);
    }

    public String getCroppedPath() {
        // The crop is saved with imagePath passed along, so this relies on the path stored by
        // setImagePath.
        String path = CacheUtil.saveBitmap(imageView.getCroppedImage(), imagePath);
        if (TextUtils.isEmpty(path)) {
            // Fall back to the original image when saving the crop fails
            Toast.makeText(getContext(), R.string.crop_failed, Toast.LENGTH_SHORT).show();
            path = imagePath;
        }
        return path;
    }

    public void setImageBitmap(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                Type type;
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                // Compares the image's height, when scaled to the frame width, with the frame
                // height. Example: a 1080x1200 frame and a 2000x3000 image give 1080*3000/2000 =
                // 1620 > 1200, so the image is fitted by height.
                if (w * bmpHeight / bmpWidth > h) {
                    type = Type.HEIGHT;
                } else {
                    type = Type.WIDTH;
                }
                imageView.setRatio(type, bitmap.getWidth(), bitmap.getHeight());

                Bitmap thumb;
                if (type == Type.HEIGHT) {
                    // For that example the thumbnail is 2000*1200/3000 = 800 wide and 1200 high;
                    // integer division rounds down.
                    thumb = ThumbnailUtils.extractThumbnail(
                            bitmap,
                            bitmap.getWidth() * h / bitmap.getHeight(),
                            h);
                } else {
                    thumb = ThumbnailUtils.extractThumbnail(
                            bitmap,
                            w,
                            bitmap.getHeight() * w / bitmap.getWidth());
                }
                imageView.setImageBitmap(thumb);
            }
        });
    }

    public void setImagePath(String path) {
        this.imagePath = path;
        post(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // This first pass reads only the image size and allocates no pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opt);
                int bmpWidth = opt.outWidth;
                int bmpHeight = opt.outHeight;
                LogUtil.debug("PostsTag", "run: outWidth=" + bmpWidth);
                LogUtil.debug("PostsTag", "run: outHeight=" + bmpHeight);
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                LogUtil.debug("PostsTag", "run: measuredWidth=" + w);
                LogUtil.debug("PostsTag", "run: measuredHeight=" + h);
                Type type;
                if (w * bmpHeight / bmpWidth > h) {
                    LogUtil.debug("PostsTag", "run: height");
                    type = Type.HEIGHT;
                    // The sample size is the whole-number ratio of image to frame along the fitted
                    // side, so 3000/1200 gives 2. A ratio below 1 gives 0, which the decoder
                    // treats as 1, and BitmapFactory rounds other values down to a power of two.
                    opt.inSampleSize = bmpHeight / h;
                } else {
                    LogUtil.debug("PostsTag", "run: width");
                    type = Type.WIDTH;
                    opt.inSampleSize = bmpWidth / w;
                }
                LogUtil.debug("PostsTag", "run: inSampleSize=" + opt.inSampleSize);
                opt.inJustDecodeBounds = false;
                // Decodes the reduced bitmap, which extractThumbnail then scales exactly to the
                // frame.
                Bitmap src = BitmapFactory.decodeFile(imagePath, opt);

                Bitmap thumb;
                if (type == Type.HEIGHT) {
                    thumb = ThumbnailUtils.extractThumbnail(
                            src,
                            src.getWidth() * h / src.getHeight(),
                            h);
                } else {
                    thumb = ThumbnailUtils.extractThumbnail(
                            src,
                            w,
                            src.getHeight() * w / src.getWidth());
                }
                LogUtil.debug("PostsTag", "run: bitmap.getWidth()=" + thumb.getWidth());
                LogUtil.debug("PostsTag", "run: bitmap.getHeight()=" + thumb.getHeight());
                // Here the ratio comes from the thumbnail's size, while setImageBitmap passes the
                // source bitmap's size.
                imageView.setRatio(type, thumb.getWidth(), thumb.getHeight());
                imageView.setImageBitmap(thumb);
            }
        });
    }

}
