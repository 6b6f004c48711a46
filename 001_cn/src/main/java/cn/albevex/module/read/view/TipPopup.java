/*
 * A tip popup with an arrow icon, a message and a close button, configured through chained setters
 * and shown below an anchor. Its dismiss() does nothing, so it closes through dismissPopup, which
 * the close button calls before notifying the OnCloseListener. showAsDropDown rejects a negative y
 * offset and defers the actual show to the anchor's message queue.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 箭头跟着视图走的Popup
 */
public class TipPopup extends PopupWindow implements View.OnClickListener {

    private LinearLayout container;

    private ImageView icon;

    private TextView text;

    private Context context;

    private OnCloseListener listener;

    /**
     * Private so that instances come from create(), and the chained setters return this.
     */
    private TipPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.read_layout_tips, null);

        container = (LinearLayout) view.findViewById(R.id.ll_container);

        icon = (ImageView) view.findViewById(R.id.iv_icon);

        text = (TextView) view.findViewById(R.id.tv_text);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and not closed by outside touches; together with the empty dismiss(), the
        // popup stays up until the close button is pressed.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
    }

    public static TipPopup create(Context context) {
        return new TipPopup(context);
    }

    /**
     * 关闭
     */
    public void dismissPopup() {
        // Goes to PopupWindow's own dismiss, bypassing the empty override below.
        super.dismiss();
    }

    /**
     * 设置箭头图标的位置
     *
     * @param gravity Gravity
     * @param margin  边距的 dimen 资源 ID，LEFT 时为左边距，RIGHT 时为右边距
     */
    public TipPopup setIconGravity(int gravity, int margin) {

        // The margin resource is read only for LEFT or RIGHT; other gravities get 0 and leave both
        // margins as they were.
        int actualMargin = (gravity == Gravity.LEFT || gravity == Gravity.RIGHT)
                ? context.getResources().getDimensionPixelSize(margin) : 0;

        // The params are changed in place without setLayoutParams, so the change shows at the
        // icon's next layout.
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
        iconParams.gravity = gravity;
        if (gravity == Gravity.LEFT) {
            iconParams.leftMargin = actualMargin;
        } else if (gravity == Gravity.RIGHT) {
            iconParams.rightMargin = actualMargin;
        }
        return this;
    }

    /**
     * 设置容器的右边距
     *
     * @param rightMargin 右边距的 dimen 资源 ID
     */
    public TipPopup setContainerRightMargin(int rightMargin) {
        int actualMargin = context.getResources().getDimensionPixelSize(rightMargin);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParams.rightMargin = actualMargin;
        return this;
    }

    /**
     * 设置关闭按钮点击监听器
     *
     * @param listener 监听器
     */
    public TipPopup setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置文字
     *
     * @param strRes 字符串资源 ID
     */
    public TipPopup setMessage(int strRes) {
        text.setText(strRes);
        return this;
    }

    /**
     * Shows at once, without the y offset check or the post.
     */
    protected void showAsDropDownInternal(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(final View anchor, final int xoff, final int yoff) {
        if (yoff < 0) {
            throw new RuntimeException("yoff < 0 在某些手机上会导致无法获取焦点");
        }

        // Posting to the anchor delays the show until the anchor's queue runs, after work already
        // queued there.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                showAsDropDownInternal(anchor, xoff, yoff);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismissPopup();

            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Ignores every dismiss() call, whether from callers or from PopupWindow itself, such as on a
     * back press; closing goes through dismissPopup.
     */
    @Override
    public void dismiss() {
        // 让dismiss失效
    }

    /**
     * 点击关闭监听器
     */
    public interface OnCloseListener {
        void onClose();
    }
}
