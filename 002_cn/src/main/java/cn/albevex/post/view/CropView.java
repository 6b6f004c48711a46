/*
 * Hosts the crop image view for one picture. setImagePath stores the path and posts
 * CropImageLoadRunnable so loading happens on a later pass of the UI queue, and
 * getCroppedImagePath saves the cropped region.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.albevex.activity.R;
import cn.albevex.util.CacheRemover;

public class CropView extends FrameLayout {
    AdaptiveCropImageView cropImageView;
    /**
     * Read by CropImageLoadRunnable for decoding and passed to CacheRemover.saveBitmap together
     * with the cropped bitmap.
     */
    String imagePath;

    public CropView(Context context) {
        super(context);
        initView();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.crop_view, this, true);
        cropImageView = (AdaptiveCropImageView) findViewById(R.id.civ_image);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        post(new CropImageLoadRunnable(this));
    }

    public String getCroppedImagePath() {
        String path = CacheRemover.saveBitmap(cropImageView.getCroppedImage(), this.imagePath);
        // An empty result from saveBitmap counts as a failed save. The user sees a toast and the
        // original path is returned, so the caller keeps the uncropped image.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getContext(), R.string.post_crop_image_fail, Toast.LENGTH_SHORT).show();
            path = imagePath;
        }
        return path;
    }
}
