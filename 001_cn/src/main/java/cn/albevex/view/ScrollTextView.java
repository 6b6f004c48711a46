package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that shows the headlines of setScrollText in turn, each for the stop time
 * (setStopTime, in ms); the headlines come joined by "k#".
 */
public class ScrollTextView extends TextView {

	private String[] texts = new String[0];
	private int index;
	private int stopTime = 3000;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (texts.length > 1) {
				index = (index + 1) % texts.length;
				setText(texts[index]);
				postDelayed(this, stopTime);
			}
		}
	};

	public ScrollTextView(Context context) {
		super(context);
		setSingleLine(true);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public void setScrollText(String text) {
		removeCallbacks(next);
		texts = text == null ? new String[0] : text.split("k#");
		index = 0;
		setText(texts.length > 0 ? texts[0] : "");
		postDelayed(next, stopTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
