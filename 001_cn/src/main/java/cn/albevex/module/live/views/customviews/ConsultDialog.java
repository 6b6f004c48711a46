package cn.albevex.module.live.views.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The consultation's notice dialog; its type gives the default text ("13": the consultation has
 * ended, "14": the connection to the doctor is lost), setContent replaces it. The confirm button
 * runs the listener.
 */
public class ConsultDialog extends AlertDialog {
    private View.OnClickListener mConfirmListener;

    public ConsultDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(getButton(BUTTON_POSITIVE));
                }
            }
        });
    }

    public void setType(String type) {
        if ("13".equals(type)) {
            setMessage("本次咨询已结束");
        } else if ("14".equals(type)) {
            setMessage("与医生的连接已断开");
        }
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }
}
