/*
 * Radio button that can draw a red badge over itself, either a plain tip dot or a message dot with
 * text. setTipOn and setMessOn each clear the other flag, and setMessage switches the message dot
 * on. onDraw paints any enabled badge after the normal button rendering. When a top compound
 * drawable exists, the badge is placed beside it. The paint colour is saved and restored because
 * the badge borrows the button's own text paint.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.albevex.activity.R;

public class TipButton extends RadioButton{

	private boolean tipOn = false;
	private boolean messageOn = false;
	private DotStyle tipDot;
	private DotStyle messageDot;
	private int messageRightMargin = 0;
	private int messageTopOffset = 0;
	private String message = "";
	
	public TipButton(Context context) {
		super(context);
		initDots();
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		// A single-character message gets a leading space, so "5" becomes " 5". Null or empty
		// messages are stored as given.
		if (!TextUtils.isEmpty(message) && message.length() == 1) {
			this.message = " " + message;
		}
		this.messageOn = true;
		invalidate();
	}
	private void initDots(){
		tipDot = new DotStyle();
		// Building the message style also sets the outer messageRightMargin and messageTopOffset,
		// which are used when the message text is drawn.
		messageDot = new DotStyle(9);
	}
	public TipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDots();
	}

	public TipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDots();
	}
	
	private class DotStyle{
		int radius;
		int top;
		int rightMargin;
		int color;
		int textColor;
		
		DotStyle(){
			float scale = getContext().getResources().getDisplayMetrics().density;
			// dp values are converted to pixels, so on a density 2.0 screen the radius is 10px and
			// the top and right margins are 6px each.
			radius = (int) (5 * scale);
			top = (int) (3 * scale);
			rightMargin = (int) (3 * scale);
			color = getContext().getResources().getColor(R.color.tip_red);
		}
		DotStyle(int size){
			float scale = getContext().getResources().getDisplayMetrics().density;
			messageRightMargin = getContext().getResources().getInteger(R.integer.dot_left) + (int) (9 * scale);
			messageTopOffset = (int) (4 * scale) + 1;
			radius = (int) getResources().getDimension(R.dimen.message_dot) + 1;
			top = 0;
			rightMargin = (int) (3 * scale);
			color = getContext().getResources().getColor(R.color.tip_red);
			textColor = getContext().getResources().getColor(R.color.white);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (this.tipOn) {
			float cx = (float) (this.getWidth() - tipDot.rightMargin - tipDot.radius);
			float cy = (float) (tipDot.top + tipDot.radius);
			Drawable top = this.getCompoundDrawables()[1];
			if (top != null) {
				int topIconWidth = top.getIntrinsicWidth();
				if (topIconWidth > 0) {
					// With a top icon the dot sits just right of it: a width of 100 and an icon of
					// 40 give cx = 50 + 20 + radius.
					cx = this.getWidth() / 2 + topIconWidth / 2 + tipDot.radius;
				}
			}

			Paint paint = this.getPaint();
			// getPaint returns the button's text paint, so its colour is saved here and restored
			// after drawing to keep the label text colour unchanged.
			int oldColor = paint.getColor();
			
			paint.setColor(tipDot.color);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, cy, tipDot.radius, paint);
			
			paint.setColor(oldColor);
		}
		if (messageOn) {
			float cx = (float) (this.getWidth() - messageDot.rightMargin - messageDot.radius);
			float cy = (float) (messageDot.top + messageDot.radius);
			Drawable top = this.getCompoundDrawables()[1];
			if (top != null) {
				int topIconWidth = top.getIntrinsicWidth();
				if (topIconWidth > 0) {
					cx = this.getWidth() / 2 + topIconWidth / 2 + messageDot.radius;
				}
			}

			Paint paint = this.getPaint();
			int oldColor = paint.getColor();
			
			paint.setColor(messageDot.color);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(messageDot.color);
			canvas.drawCircle(cx - 15 , cy , messageDot.radius , paint);
			paint.setColor(getContext().getResources().getColor(R.color.white));
			canvas.drawText(message, cx - messageRightMargin - 9, cy + messageTopOffset, paint);
			paint.setColor(oldColor);
		}
	}
	public void setTipOn(boolean on){
		this.tipOn = on;
		this.messageOn = false;
		invalidate();
	}
	public void setMessOn(boolean on){
		this.messageOn = on;
		this.tipOn = false;
		invalidate();
	}
}
