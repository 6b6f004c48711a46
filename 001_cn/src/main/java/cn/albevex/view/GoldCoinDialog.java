/*
 * Shows a gold-coin reward popup at 70% of the screen width. It implements GoldCoinView, so
 * GoldCoinHelper can drive it the same way as the toast version: first setDismissListener, then
 * bind with the data, then show2. A close button dismisses it, a rule button opens the coin rule
 * page in a web activity, and every dismissal calls the dismiss listener.
 */
package cn.albevex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.GoldCoinView;

public class GoldCoinDialog extends Dialog implements GoldCoinView {

    private TextView coinMsgView;
    private TextView msgView;
    private TextView popupView;
    private GoldCoinDataBean coinData;
    private GoldCoinHelper.DismissListener dismissListener;

    public GoldCoinDialog(final Context context) {
        super(context, R.style.GoldCoinDialog);
        initViews(context);
    }

    private void initViews(final Context context){
        View view = View.inflate(context, R.layout.view_gold_coin_dialog_layout, null);
        coinMsgView = (TextView) view.findViewById(R.id.tv_gold_coin_msg);
        msgView = (TextView) view.findViewById(R.id.tv_gold_msg);
        popupView = (TextView) view.findViewById(R.id.tv_gold_popup);
        view.findViewById(R.id.tv_gold_close_btn).setOnClickListener(v -> dismiss());
        // Does nothing until bind has supplied data. The context must be an Activity, because it
        // is cast before the web page is started.
        view.findViewById(R.id.tv_gold_rule_btn).setOnClickListener(v -> {
            if(null == coinData) return;
            String coinRule = coinData.coin_rule;
            MMWebActivity.toStartActivity((Activity) context, "", coinRule);
        });
        // This fires on every dismissal, whether from the close button, the back key or code, so
        // GoldCoinHelper learns about each one exactly once.
        setOnDismissListener(dialog -> {
            if(null != dismissListener){
                dismissListener.onDismiss();
            }
        });
        setContentView(view);
        // The back key can close the popup, but touching outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        adjustWidth(context);
    }

    private void adjustWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080px-wide screen gives a window 756px wide.
        lp.width = (int)(width*0.7); // 设置天窗宽度为屏幕70%
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    @Override
    public void setDismissListener(GoldCoinHelper.DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void bind(GoldCoinDataBean coinData) {
        this.coinData = coinData;
        coinMsgView.setText(coinData.coin_msg);
        msgView.setText(coinData.msg);
        popupView.setText(coinData.popup_text);
    }

    @Override
    public void show2() {
        show();
    }
}
