/*
 * Lets an image view keep a fixed width-to-height ratio. After the normal measure pass it
 * recomputes either the height from the width or the width from the height. setRatio stores the
 * ratio and the side to keep, then requests a new layout.
 */
package cn.albevex.post.view;

import android.content.Context;
import android.util.AttributeSet;

import ui.widget.image.BaseImageView;

/**
 * 可以自适应图片比例，而不是让图片被拉伸
 * 
 */
public class AdaptiveCropImageView extends BaseImageView {

	public enum Type {
		WIDTH, HEIGHT
	}

	private Type cropType;
	private int ratioWidth;
	private int ratioHeight;

	public AdaptiveCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRatio(Type cropType, int ratioWidth, int ratioHeight) {
		this.cropType = cropType;
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;

		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Until setRatio is given two positive values, the base measurement is left as is.
		if (this.ratioWidth <= 0 || this.ratioHeight <= 0) {
			return;
		}

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		int newWidth = w;
		int newHeight = h;

		switch (cropType) {
		case WIDTH:
			// Ratio 4:3 with a measured width of 400 gives a height of 3 * 400 / 4 = 300. Integer
			// division drops any remainder.
			newHeight = ratioHeight * w / ratioWidth;
			break;
		case HEIGHT:
			// Ratio 4:3 with a measured height of 300 gives a width of 4 * 300 / 3 = 400.
			newWidth = ratioWidth * h / ratioHeight;
			break;
		default:
			break;
		}
		setMeasuredDimension(newWidth, newHeight);
	}
}
