/*
 * A guide bubble with a tip text, a close button and an arrow in either a left or a right slot,
 * positioned by margins. Closing, through the close view or through the container once the close
 * view is hidden, runs the optional close listener and then hides the view. showTipForView and
 * showRefreshTip are preset setups that fill in the text, pick an arrow and set margins. They
 * change layout params in place without requesting a layout, so the new margins take effect on the
 * next layout pass.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.util.CommonUtil;
import cn.albevex.util.preference.TipsPreference;

public class GuideTipsView extends LinearLayout implements View.OnClickListener{

	private Context context;
	private TextView tipText;
	private View closeView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	
	private LinearLayout containerLayout;
	private LinearLayout contentLayout;
	
	private OnCloseListener closeListener;
	
	public GuideTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.context = context;
		inflate(context, 2131427620, this);
		containerLayout = (LinearLayout) findViewById(2131297196);
		contentLayout = (LinearLayout) findViewById(2131297306);
		leftArrow = (ImageView) findViewById(2131296971);
		rightArrow = (ImageView) findViewById(2131296972);
		tipText = (TextView) findViewById(2131298175);
		closeView = findViewById(2131296985);
		closeView.setOnClickListener(this);
	}
	
	/**
	 * Uses performClick so the same onClick path that a real tap takes runs here.
	 */
	public void clickClose() {
		closeView.performClick();
	}
	
	/**
	 * The listener runs before the view is hidden.
	 */
	public void close() {
		if (closeListener != null) {
			closeListener.onClose();
		}
		setVisibility(GONE);
	}

	/**
	 * Shows the right arrow, hides the left one, and puts a margin from a dimension resource on
	 * the side named by gravity. Any other gravity only sets gravity, and a margin set earlier on
	 * the other side stays in place.
	 */
	public void showArrowRightWithDimen(int gravity, int dimensId) {

		rightArrow.setVisibility(VISIBLE);
		leftArrow.setVisibility(GONE);

		int dimen = context.getResources().getDimensionPixelSize(dimensId);
		LinearLayout.LayoutParams params = (LayoutParams) rightArrow.getLayoutParams();
		params.gravity = gravity;
		if(gravity == Gravity.LEFT) {
			params.leftMargin = dimen;
		} else if(gravity == Gravity.RIGHT) {
			params.rightMargin = dimen;
		}
	}
	
	/**
	 * Mirror of showArrowRightWithDimen for the left arrow, except the margin is given in pixels.
	 */
	public void showArrowLeftWithMargin(int gravity, int margin) {
		leftArrow.setVisibility(VISIBLE);
		rightArrow.setVisibility(GONE);
		LinearLayout.LayoutParams params = (LayoutParams) leftArrow.getLayoutParams();
		params.gravity = gravity;
		if(gravity == Gravity.LEFT) {
			params.leftMargin = margin;
		} else if(gravity == Gravity.RIGHT) {
			params.rightMargin = margin;
		}
	}
	
	public void showTipForView(Context context, View view) {
		int location[] = new int[2];
		view.getLocationOnScreen(location);
		// 如果在最左侧
		int margin = 0;
		// An x of 0 puts the target at the screen's left edge, so a fixed dimension is used as the
		// margin. Otherwise the margin runs from the target's centre to the screen's right edge,
		// less a dimension offset. Example: screen 1080, x 900, width 100 and offset 30 give 1080
		// - 900 - 30 - 50 = 100.
		if(location[0] == 0) {
			margin = this.context.getResources().getDimensionPixelSize(2131165415);
		} else {
			margin = CommonUtil.getScreenWidth(context) - location[0]
					- this.context.getResources().getDimensionPixelSize(2131165413)
					- view.getWidth() / 2;
		}
		tipText.setText("Hi，孕育状态在这里哦！");
		// Hiding the close view makes the container the tap target for closing.
		setCloseViewVisibility(View.GONE);
		showArrowLeftWithMargin(Gravity.RIGHT, margin);
		setContentMarginRight(margin - this.context.getResources().getDimensionPixelSize(2131165415) / 2 + CommonUtil.dpToPx(this.context, 20.0F));
		// Replaces any earlier close listener. Closing this tip sets the IndexPregnancyIconTip
		// flag in TipsPreference to true.
		setOnCloseListener(new OnCloseListener() {
			@Override
			public void onClose() {
				TipsPreference.getInstance().setIndexPregnancyIconTip(true);
			}
		});
	}
	
	public void showRefreshTip(int top) {
		tipText.setText("点击刷新，更多优惠");
		showArrowRightWithDimen(Gravity.LEFT, 2131165440);
		LinearLayout.LayoutParams params = (LayoutParams) containerLayout.getLayoutParams();
		// The top argument is used as a left margin, plus 30 pixels.
		params.leftMargin = top + 30;
	}
	
	@Override
	public void onClick(View v) {
		// Both ids close the bubble, and any other id is ignored.
		switch(v.getId()) {
			case 2131296985:
				close();
				break;
			case 2131297196:
				close();
				break;
		}
	}
	
	public void setCloseViewVisibility(int visibility) {
		closeView.setVisibility(visibility);
		// Showing the close view again does not remove the container's listener, so a tap on the
		// container still closes the bubble.
		if (visibility == GONE) {
			containerLayout.setOnClickListener(this);
		}
	}
	
	public void setContainerMarginRight(int dimenId) {
		int dimen = context.getResources().getDimensionPixelSize(dimenId);
		LinearLayout.LayoutParams params = (LayoutParams) containerLayout.getLayoutParams();
		params.rightMargin = dimen;
	}

    public void setContentMarginRight(int margin) {
        LinearLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.rightMargin = margin;
    }
	
	public void setOnCloseListener(OnCloseListener listener) {
		this.closeListener = listener;
	}
	
	public void setText(CharSequence text) {
		tipText.setText(text);
	}
	
	public interface OnCloseListener {
		public void onClose();
	}
}
