/*
 * Image view that, once given a ratio, replaces one measured side with a value derived from the
 * other. setAspectRatio stores the ratio and requests layout, and onMeasure lets ImageView measure
 * first and then rescales.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *  自适应 宽或高
 */
public class AdaptiveImageView extends ImageView {

	/**
	 *  宽(width) 或 高(height)自适应类型
	 */
	public enum Type {
		WIDTH,
		HEIGHT
	}

	// 宽高比
	private int ratioWidth, ratioHeight;

	// 计算尺寸类型
	private Type ratioType;


	public AdaptiveImageView(Context context) {
		this(context, null);
	}

	public AdaptiveImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdaptiveImageView(
			Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置宽高比
	 * @param type 尺寸类型（宽/高、自适应）
	 *
	 * @param width 宽的比例（1~n）
	 *
	 * @param height 高的比例（1~n）
	 */
	public void setAspectRatio(Type type, int width, int height) {
		this.ratioType = type;
		this.ratioWidth = width;
		this.ratioHeight = height;
		// 请求重新布局
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Until setAspectRatio supplies two positive parts, the normal ImageView measurement
		// stands, which also keeps the divisions below from dividing by zero.
		if (ratioWidth <= 0 || ratioHeight <= 0) return;

		// 当前测量的尺寸
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();

		// 计算
		switch (ratioType) {
			case WIDTH:
				// 计算高
				measuredHeight = measuredWidth * ratioHeight / ratioWidth;
				break;

			case HEIGHT:
				// 计算宽
				measuredWidth = measuredHeight * ratioWidth / ratioHeight;
				break;
		}
		// 设置尺寸
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
