/*
 * An ImageView whose measured size keeps a fixed width-to-height ratio. After the normal measure
 * pass, one side is kept and the other is recomputed from the ratio set by setAdaptive or its
 * alias setAspectRatio. Until both ratio values are positive, the view measures like a plain
 * ImageView.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptiveImageView extends ImageView {
    public enum Type {
        WIDTH, HEIGHT
    }

    private Type sizeType;
    private int ratioWidth;
    private int ratioHeight;

    public AdaptiveImageView(Context context) {
        this(context, null);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdaptive(Type sizeType, int ratioWidth, int ratioHeight){
        // Skipping identical settings avoids a needless layout pass; any change triggers
        // requestLayout so that onMeasure reapplies the ratio.
        if(this.sizeType == sizeType && this.ratioWidth == ratioWidth && this.ratioHeight == ratioHeight){
            return;
        }
        this.sizeType = sizeType;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        requestLayout();
    }

    /** The name the callers of the other copy of this class use. */
    public void setAspectRatio(Type sizeType, int ratioWidth, int ratioHeight) {
        setAdaptive(sizeType, ratioWidth, ratioHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(ratioWidth > 0 && ratioHeight > 0){
            int newWidth = getMeasuredWidth();
            int newHeight = getMeasuredHeight();
            switch (sizeType) {
                case WIDTH:
                    // Integer math truncates: a measured width of 300 with ratio 16:9 gives
                    // 300*9/16 = 168.
                    newHeight = newWidth * ratioHeight / ratioWidth;
                    break;
                case HEIGHT:
                    newWidth = newHeight * ratioWidth / ratioHeight;
                    break;
            }
            // This replaces the height or width the parent's spec allowed, so the result can
            // exceed it.
            setMeasuredDimension(newWidth, newHeight);
        }
    }
}
