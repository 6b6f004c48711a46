package app.baby.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.albevex.R;
import cn.albevex.util.DialogSystemUtils;

/**
 * Shows a confirm/cancel prompt through the shared DialogSystemUtils singleton. Each button closes
 * the dialog first and then tells the listener which choice was made.
 */
public class ChoiceDialog {
    private View view;
    private ConfirmListener listener;

    public ChoiceDialog(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_choice, new LinearLayout(context));
        Button btnConfirm = (Button) view.findViewById(R.id.id_btn_dialog_choice_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.id_btn_dialog_choice_cancel);

        // The prompt cannot be closed by an outside tap or by automatic dismissal, so one of the
        // two buttons must be pressed.
        DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
        DialogSystemUtils.INSTANCE.setAutoDismiss(false);
        DialogSystemUtils.INSTANCE.setIsFloat(false);
        DialogSystemUtils.INSTANCE.showDialog(context, view);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
                // The listener is read at click time, so it may be set after the dialog is shown.
                // If it is null, the click only dismisses the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // This replaces the singleton's previous listener, such as the one BabyStatusDialog
        // installs, with callbacks that do nothing.
        DialogSystemUtils.INSTANCE.setListener(new DialogSystemUtils.OnDialogListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }
}
