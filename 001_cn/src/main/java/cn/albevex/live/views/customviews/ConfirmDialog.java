package cn.albevex.live.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with "cancel" and "OK": each button hands the choice to the listener. */
public class ConfirmDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /** Hears the OK button (isBack false) or, set as cancel listener, the cancel button (isBack true). */
    public interface OnConfirmClickListener {
        void onConfirmClick(boolean isBack);
    }

    private final TextView messageView;
    private ClickListenerInterface clickListener;
    private OnConfirmClickListener confirmListener;
    private OnConfirmClickListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(40, 40, 40, 40);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "取消", false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "确定", true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    private Button button(Context context, String text, final boolean confirm) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnConfirmClickListener listener = confirm ? confirmListener : cancelListener;
                if (listener != null) {
                    dismiss();
                    listener.onConfirmClick(!confirm);
                } else if (clickListener == null) {
                    dismiss();
                } else if (confirm) {
                    clickListener.doConfirm();
                } else {
                    clickListener.doCancel();
                }
            }
        });
        return button;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setClickListener(ClickListenerInterface listener) {
        this.clickListener = listener;
    }

    public void setOnConfirmListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelListener(OnConfirmClickListener listener) {
        this.cancelListener = listener;
    }

    /** The kind of question, by its code: "10" watching off Wi-Fi, "5" the live rules. */
    public void setType(String type) {
        if ("10".equals(type)) {
            setMessage("当前为非WiFi网络，继续播放将消耗流量");
        } else if ("5".equals(type)) {
            setMessage("开始直播需同意示例社区直播准则");
        }
    }
}
