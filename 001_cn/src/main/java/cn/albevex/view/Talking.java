/*
 * Marquee-style TextView that draws its own text sliding from right to left and reports an ad when
 * tapped. setup must run before start, because onDraw depends on the text, width and offsets it
 * computes. start sets scrolling, and each onDraw then advances the offset and invalidates again,
 * giving a redraw loop until close clears the flag. A tap with a typed ad sends the ad's click
 * code joined with the stored uid to AdManager and passes the ad to AdManager.handleAdClick.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.albevex.bean.AdBean;
import cn.albevex.util.AdManager;
import cn.albevex.util.PrefsUtils;

import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class Talking extends TextView implements View.OnClickListener {
    public static final String TAG = Talking.class.getSimpleName();
    private float startX = 0;
    private float startOffset = 0;    // 文本开始位移(为了不贴骢Textview的边框)
    private float currentX = 0;    // 当前位移
    private float baseY = 0;    // 文本基准坐标Y
    private float textWidth = 0;    // 文本宽度
    private float maxX = 0;    // 文本最大位移

    /**
     * Public, so outside code can read or change it, and onDraw keeps redrawing only while it is
     * true.
     */
    public boolean scrolling = false;        // 是否滚动中

    private Paint paint = null;        // 画笔
    private String text = "";// 文本
    private AdBean ad;
    private Context context;
    private Activity activity;

	public Talking(Context context) {
		super(context);
		paint = getPaint();
	}

	public Talking(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = getPaint();
	}

	public Talking(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = getPaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
        // The draw x is textWidth minus currentX, so the text moves left as currentX grows.
        canvas.drawText(text, textWidth - currentX, baseY, paint);

        if (scrolling) {
            // The text moves 0.7 px per frame, so its speed depends on the frame rate. Once the
            // text has run past maxX, it restarts from startX.
            currentX += 0.7;
            if (currentX > maxX) {
                currentX = startX;
            }
            invalidate();
        }
	}

	/**
	 * Measures the text against the view (or, before layout, the screen) so that it starts at the right
	 * edge and runs out at the left; a tap reports the ad and opens it.
	 */
	public void setup(WindowManager windowManager, Activity activity, Context context, AdBean ad) {
		this.activity = activity;
		this.context = context;
		this.ad = ad;
		// Captures the text at setup time. A later setText is not drawn until setup runs again.
		text = getText().toString();
		textWidth = paint.measureText(text);
		// Before layout getWidth is 0, so the display width stands in for the view width.
		float viewWidth = getWidth() > 0 ? getWidth() : windowManager.getDefaultDisplay().getWidth();
		// Example: textWidth 300, viewWidth 500, startOffset 0 gives startX -200, so the text is
		// drawn at x 500 (the right edge). At maxX 600 it is drawn at x -300, ending exactly at
		// the left edge.
		startX = textWidth - viewWidth - startOffset;
		currentX = startX;
		maxX = textWidth * 2;
		// The text size plus top padding serves as the baseline for drawText.
		baseY = getTextSize() + getPaddingTop();
		setOnClickListener(this);
	}

	public void start() {
		scrolling = true;
		invalidate();
	}

	public void close() {
		scrolling = false;
		invalidate();
	}

	@Override
	public void onClick(View v) {
        // Ads with a null type ignore taps. setup must have run so that ad, context and activity
        // are set.
        if (ad.getType() != null) {
            String target = ad.getClick_code() + PrefsUtils.getString(context, "uid");
            AdManager.sendAdClick(context,target);
            AdManager.handleAdClick(activity,ad);
        }
    }
}
