package cn.albevex.module.live.views.customviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog whose question comes from its type ("11": clear the browsing records); the
 * confirm button runs the listener, cancel only closes.
 */
public class CommonTipDialog extends AlertDialog {
    private View.OnClickListener mConfirmListener;

    public CommonTipDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(getButton(BUTTON_POSITIVE));
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setDialogType(String type) {
        if ("11".equals(type)) {
            setMessage("确定清空全部浏览记录吗？");
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }
}
