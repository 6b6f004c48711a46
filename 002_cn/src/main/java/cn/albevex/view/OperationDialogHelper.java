/*
 * Builds two kinds of dimmed dialogs, each as wide as the screen minus 40 dp. showOperationDialog
 * inflates a message dialog with an optional title and optional cancel and confirm buttons; their
 * clicks dismiss it and report through the instance's OnOperationDialogListener.
 * showTopActionDialog is static and shows one or two post-top actions. Its clicks report 0 or 1 to
 * a static OnTopActionSelectedListener, set only by the second constructor and shared by all
 * dialogs until another helper replaces it.
 */
package cn.albevex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OperationDialogHelper {

    private Context context;
    OnOperationDialogListener callback;
    private LayoutInflater inflater;

    /**
     * Sets callback for showOperationDialog; the static top-action listener keeps whatever value
     * it had.
     */
    public OperationDialogHelper(Context context, OnOperationDialogListener callback) {
        this.context = context;
        this.callback = callback;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Overwrites the static listener used by every top-action dialog and leaves callback null.
     * callback is package-visible and is read by the dialog click listeners.
     */
    public OperationDialogHelper(Context context, OnTopActionSelectedListener listener) {
        this.context = context;
        OperationDialogHelper.listener = listener;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Dialog showOperationDialog(String title, String message, String negativeButton,
                                      String positiveButton, boolean hideButtons, boolean cancelable) {
        View view = inflater.inflate(R.layout.operation_tip_dialog, null);
        Button cancelBtn = (Button) view.findViewById(R.id.dilog_cancel);
        Button confirmBtn = (Button) view.findViewById(R.id.dilog_sure);
        View lineView = view.findViewById(R.id.split_line);
        LinearLayout bottomView = (LinearLayout) view.findViewById(R.id.botton_layout);

        // hideButtons hides the whole button bar, whatever the button texts are.
        if (hideButtons) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }

        TextView messageText = (TextView) view.findViewById(R.id.message_dilog_txt);

        // The title layout is made visible only for a non-empty title; otherwise it keeps its
        // visibility from the layout file.
        if (!StringUtil.isEmpty(title)) {
            ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.VISIBLE);
            title = title == null ? "温馨提示" : title;
            ((TextView) view.findViewById(R.id.dialog_title_txt)).setText(title);
        }

        // Button text rules: an empty string hides the button and the split line, null shows the
        // default label, and other text shows as given. The positive branch runs last, so it
        // decides the split line: negative "" with positive null still shows the line.
        if (negativeButton != null && negativeButton.equals("")) {
            cancelBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            negativeButton = negativeButton == null ? "取消" : negativeButton;
            cancelBtn.setText(negativeButton);
        }

        if (positiveButton != null && positiveButton.equals("")) {
            confirmBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            confirmBtn.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            positiveButton = positiveButton == null ? "确定" : positiveButton;
            confirmBtn.setText(positiveButton);
        }

        // Messages under the one title tested here are left-aligned; all others, including those
        // with no title, are centered.
        if (!StringUtil.isEmpty(title) && title.equals("软件升级")) {
            messageText.setGravity(Gravity.LEFT);
        } else {
            messageText.setGravity(Gravity.CENTER);
        }

        messageText.setText(message);

        Dialog dialog = new Dialog(context, R.style.messagedialog);
        LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // Dims what is behind the dialog to half strength, through the window attributes together
        // with FLAG_DIM_BEHIND.
        dialogParams.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(dialogParams);
        dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        // Width comes from getDialogWidth and height wraps the content; this is set after
        // setContentView.
        dialog.getWindow().setLayout(getDialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);

        cancelBtn.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        confirmBtn.setOnClickListener(new DialogCancelClickListener(this, dialog));
        // cancelable controls back-key and outside dismissal; a dismissal of that kind calls
        // neither callback method.
        dialog.setCancelable(cancelable);
        dialog.show();

        return dialog;
    }

    /**
     * Returns the screen width minus DensityUtil.dpToPx(40). For example, if dpToPx returns 120, a
     * 1080-px screen gives 960.
     */
    public int getDialogWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(context, 40.0F);
    }

    /**
     * Static, so one listener serves every top-action dialog in the process.
     */
    private static OnTopActionSelectedListener listener;
    public interface OnTopActionSelectedListener {
        public void onItemSelected(int item);
    }
    /**
     * 帖子置顶操作弹框
     */
    public static Dialog showTopActionDialog(Context context, List<String>actions,int flagType){
        Dialog dialog = null;
        if (actions.size() >= 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.top_action_dialog, null);
            TextView tv_quit_circle = (TextView) view.findViewById(R.id.tv_quit_circle);
            View v_line = view.findViewById(R.id.v_line);
            TextView tv_top_action = (TextView) view.findViewById(R.id.tv_top_action);

            dialog = new Dialog(context, R.style.messagedialog);
            LayoutParams dialogParams = dialog.getWindow().getAttributes();
            dialogParams.dimAmount = 0.5f;
            dialog.setCancelable(true);
            dialog.getWindow().setAttributes(dialogParams);
            dialog.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
            dialog.setContentView(view);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(context,40.0F);
            dialog.getWindow().setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            // One listener instance serves both text views and tells them apart by view id.
            TopActionClickListener mListener = new TopActionClickListener(dialog);
            tv_top_action.setOnClickListener(mListener);
            tv_quit_circle.setOnClickListener(mListener);

            // With one action, flagType 100 shows only the top action and any other value shows
            // only the quit action. Two or more actions show both, plus the divider line.
            if (actions.size() == 1){
                if (flagType == 100) {
                    tv_top_action.setVisibility(View.VISIBLE);
                }else {
                    tv_quit_circle.setVisibility(View.VISIBLE);
                }
            }else {
                tv_top_action.setVisibility(View.VISIBLE);
                tv_quit_circle.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.VISIBLE);
            }

            dialog.show();
        }
        return dialog;
    }

    static class TopActionClickListener implements View.OnClickListener {
        private Dialog dialog;

        public TopActionClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Quit reports 0 and top reports 1. The listener is called before dismiss, and the
            // dialog is dismissed even when no listener is set.
            switch (v.getId()){
                case R.id.tv_quit_circle:
                    if (listener != null ){
                        listener.onItemSelected(0);
                    }
                    dialog.dismiss();
                    break;
                case R.id.tv_top_action:
                    if (listener != null ){
                        listener.onItemSelected(1);
                    }
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


    /**
     * Callback for showOperationDialog's two buttons; each call comes after the dialog is
     * dismissed.
     */
    public interface OnOperationDialogListener {
        public void onConfirm();

        public void onCancel();
    }
}
