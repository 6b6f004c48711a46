/*
 * Crop image view whose measured size can be forced to a width-to-height ratio. setAdaptiveRatio
 * stores the ratio and requests layout, and onMeasure keeps one measured side and derives the
 * other.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.util.AttributeSet;

import com.edmodo.cropper.CropImageView;

public class AdaptiveCropImageView extends CropImageView {
    private Type type;
    private int ratioWidth;
    private int ratioHeight;

    public AdaptiveCropImageView(Context context) {
        super(context);
    }

    public AdaptiveCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both ratio fields start at 0, so until a positive ratio is set, the parent's measurement
        // stands and type is never read.
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        switch (type) {
            case WIDTH:
                // Integer math: with ratio 4:3, a width of 800 gives height 600, and a width of
                // 1001 gives 750 after truncation.
                height = ratioHeight * width / ratioWidth;
                break;
            case HEIGHT:
                // Height-driven case: with ratio 16:9, a height of 450 gives width 800.
                width = ratioWidth * height / ratioHeight;
                break;
        }
        setMeasuredDimension(width, height);
    }

    public void setAdaptiveRatio(Type type, int ratioWidth, int ratioHeight) {
        this.type = type;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    public enum Type {
        WIDTH,
        HEIGHT
    }
}
