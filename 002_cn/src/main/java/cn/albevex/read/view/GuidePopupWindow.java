/*
 * Guide popup built through a static create and chained setters; it shows a message, an arrow
 * image and a close button. It ignores every dismiss() call, including those PopupWindow makes on
 * back or outside touches, so only the close button or dismissPopup closes it. Both show methods
 * post a task to the anchor's queue, so the window appears later, from that task. ShowDropDownTask
 * goes through showAsDropDownInternal to reach the real PopupWindow show.
 */
package cn.albevex.read.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.activity.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 引导PopWindow。
 */
public class GuidePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used to turn dimension resource ids into pixels in the margin setters.
     */
    private Context context;

    public static GuidePopupWindow create(Context context) {
        return new GuidePopupWindow(context);
    }

    private GuidePopupWindow(Context context) {
        super(context);
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.guide_popup_window, null);
        container = (LinearLayout) content.findViewById(R.id.ll_container);
        arrowImage = (ImageView) content.findViewById(R.id.iv_arrow);
        textView = (TextView) content.findViewById(R.id.textView);
        content.findViewById(R.id.iv_close).setOnClickListener(this);
        setContentView(content);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        // An empty ColorDrawable gives the popup a transparent background.
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Package-private so that ShowAtLocationTask can change their gravity.
     */
    ImageView arrowImage;
    LinearLayout container;
    private TextView textView;

    /**
     * text is a string resource id, passed to TextView.setText(int).
     */
    public GuidePopupWindow setText(int text) {
        textView.setText(text);
        return this;
    }

    /**
     * pos is a dimension resource id. Gravity LEFT sets a left margin and RIGHT sets a right
     * margin; any other gravity only sets gravity and leaves the margins as they were. The params
     * are edited in place, without a layout request.
     */
    public GuidePopupWindow setArrowPosition(int gravity, int pos) {
        int margin = context.getResources().getDimensionPixelSize(pos);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
        layoutParams.gravity = gravity;
        if (gravity == Gravity.LEFT) {
            layoutParams.leftMargin = margin;
        } else if (gravity == Gravity.RIGHT) {
            layoutParams.rightMargin = margin;
        }
        return this;
    }

    /**
     * leftMargin is a dimension resource id, not pixels; the same holds for rightMargin below.
     */
    public GuidePopupWindow setLeftMargin(int leftMargin) {
        int margin = context.getResources().getDimensionPixelSize(leftMargin);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.leftMargin = margin;
        return this;
    }

    public GuidePopupWindow setRightMargin(int rightMargin) {
        int margin = context.getResources().getDimensionPixelSize(rightMargin);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.rightMargin = margin;
        return this;
    }

    private CloseListener closeListener;

    public GuidePopupWindow setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracing calls bracket the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                // The popup closes before the listener runs.
                dismissPopup();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void dismiss() {
        // 忽略系统触发的关闭, 只能通过 dismissPopup 关闭
    }

    public void dismissPopup() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A negative offset throws at once, before anything is posted.
        if (yoff < 0) {
            // 当入参的 yoff < 0 的时候，在某些手机上会导致无法获取到焦点
           throw  new RuntimeException("yoff < 0 在某些手机上会导致无法获取焦点");
        }
        // Posting delays the show until the anchor's queue runs the task.
        anchor.post(new ShowDropDownTask(this, anchor, xoff, yoff));
    }


    /**
     * Calls the PopupWindow implementation directly; calling the overridden showAsDropDown here
     * would post another task instead of showing.
     */
    protected void showAsDropDownInternal(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtOffset(View anchor, int yOffset) {
        // The posted task widens the popup to full width and centres its content before showing it
        // at the top.
        anchor.post(new ShowAtLocationTask(this, anchor, yOffset));
    }

    public interface CloseListener {
        void onClose();
    }

}
