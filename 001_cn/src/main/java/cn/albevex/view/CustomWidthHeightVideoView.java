/*
 * A VideoView that takes the size its parent offers instead of sizing itself to the video.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 自定义的videoView 可以设置指定的宽度和高度
 */
public class CustomWidthHeightVideoView extends VideoView {
    public CustomWidthHeightVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
