/*
 * A tip dialog aligned to the top of the screen, with a close image and a confirm image. Either
 * button clears the unread badge entry keyed "101" and refreshes the badge before dismissing, and
 * confirm also logs a click and opens the rules web page. Every dismissal, including the back key,
 * runs the dismiss listener, which logs a close event and clears the same badge again.
 */
package cn.albevex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;

import com.alipay.sdk.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView close,confirm;
    private TextView textView;

    public TipDialog(Context context) {
        super(context, 2131689907);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, 2131427545, null);
        close = (ImageView) view.findViewById(R.id.close_imageview);
        confirm = (ImageView) view.findViewById(R.id.confirm_imageview);
        textView = (TextView) view.findViewById(R.id.title);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
        setContentView(view);
        // Taps outside do not close the dialog, but the back key does. On that path the badge is
        // cleared only by the dismiss listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        getWindow().setGravity(Gravity.TOP);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventUtil.onEvent(context,"daren_tipsclose");
                PushBadgeHelper.clearUnread(context,"101");
                PushBadgeHelper.notifyBadgeChanged(context);
            }
        });
    }

    public void setTipText(String text) {
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        PushBadgeHelper.clearUnread(context,"101");
        PushBadgeHelper.notifyBadgeChanged(context);
        switch (v.getId()) {
            case R.id.close_imageview:
                dismiss();
                break;
            case R.id.confirm_imageview:
                dismiss();
                EventUtil.onEvent(context,"daren_tipsclick");
                // The context passed to the constructor must be an Activity for this cast to
                // succeed.
                MMWebActivity.toStartActivity((Activity) context, "", ApiUrls.starRuleUrl, 1000);
                break;
        }
    }
}
