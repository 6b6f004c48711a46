/*
 * Guide bubble with a fixed hint text, a downward arrow and a close button, inflated from
 * guide_popup_window. initView hides the upward arrow, pins the downward arrow to the right with
 * sign_right_margin, and sets the container's right margin. Callers can call setArrowGravity and
 * setContainerMarginRight again to reposition them. The close button goes through onClick to
 * close, which notifies an optional CloseListener before hiding the view.
 */
package cn.albevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
public class SignGuideView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ImageView arrow;
	private ImageView arrowDown;
	private TextView hintText;
	private LinearLayout container;

	public SignGuideView(Context context) {
		super(context);
		initView(context);
	}

	public SignGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SignGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.guide_popup_window, this);
		container = (LinearLayout) findViewById(R.id.ll_container);
		arrow = (ImageView) findViewById(R.id.iv_arrow);
		arrow.setVisibility(View.GONE);
		arrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
		hintText = (TextView) findViewById(R.id.textView);
		hintText.setText("打卡移到这里啦~");
		findViewById(R.id.iv_close).setOnClickListener(this);
		setArrowGravity(Gravity.RIGHT, R.dimen.sign_right_margin);
		setContainerMarginRight(R.dimen.guide_popup_friend_margin_left);
	}

	/**
	 * marginRes is a dimension resource id, not pixels, and it is converted here. Each call shows
	 * the downward arrow and hides the upward one.
	 */
	public void setArrowGravity(int gravity, int marginRes) {
		arrowDown.setVisibility(View.VISIBLE);
		arrow.setVisibility(View.GONE);
		int margin = context.getResources().getDimensionPixelSize(marginRes);
		// LayoutParams here means LinearLayout.LayoutParams, because this class extends
		// LinearLayout. The cast relies on the arrow's parent being a LinearLayout.
		LinearLayout.LayoutParams rl = (LayoutParams) arrowDown.getLayoutParams();
		rl.gravity = gravity;
		// Gravities other than LEFT and RIGHT change only the gravity, and any margin set earlier
		// is left as it was.
		if (gravity == Gravity.LEFT) {
			rl.leftMargin = margin;
		} else if (gravity == Gravity.RIGHT) {
			rl.rightMargin = margin;
		}
	}
	
	/**
	 * Like setArrowGravity, this takes a dimension resource id and edits the container's existing
	 * layout params in place.
	 */
	public void setContainerMarginRight(int marginRes) {
		int margin = context.getResources().getDimensionPixelSize(marginRes);
		LinearLayout.LayoutParams rl = (LayoutParams) container.getLayoutParams();
		rl.rightMargin = margin;
	}

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

	public void close() {
        // A listener is optional. When one is set, it runs before the view is hidden.
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
		this.setVisibility(GONE);
	}

	@Override
	public void onClick(View arg0) {
		//监控代码
		CrashTrail.getInstance().onClickEventEnter(arg0, ViewGroup.class);
		// Only the close button is registered with this listener, so any other id is ignored.
		switch (arg0.getId()) {
		case R.id.iv_close:
			close();
			break;

		default:
			break;
		}

	}

}
