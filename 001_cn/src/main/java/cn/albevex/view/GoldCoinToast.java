/*
 * Shows a gold-coin message in its own window, added through WindowManager instead of
 * Toast.show(), and removes it after 1500 ms by means of a delayed Handler message. It follows the
 * same GoldCoinView contract as the dialog version: set the dismiss listener, then bind, then call
 * show2. The pending dismiss message doubles as the "currently showing" flag, which prevents the
 * view from being added twice.
 */
package cn.albevex.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.jssdk.R;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.GoldCoinView;

public class GoldCoinToast implements GoldCoinView {

    private TextView coinView;
    private TextView messageView;
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private View toastView;
    private Context context;
    private GoldCoinHelper.DismissListener dismissListener;

    /**
     * The Handler is created without an explicit Looper, so it uses the looper of the thread that
     * builds this object; that thread must have one, such as the main thread.
     */
    private Handler handler = new Handler(message -> {
       if(message.what == Message_Dismiss_Toast){
           dismissToast();
       }
        return true;
    });

    private void dismissToast() {
        // Removal and the listener call happen only while the view is attached, so a stray dismiss
        // message cannot remove a detached view.
        if(toastView.getParent() != null){
            windowManager.removeView(toastView);
            if(null != dismissListener){
                dismissListener.onDismiss();
            }
        }

    }

    public GoldCoinToast(Context context){
        this.context = context;
        initToast();
    }

    private void initToast() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gold_coin_toast_layout, null);
        coinView = (TextView) view.findViewById(R.id.tv_coin_toast_coin_num);
        messageView = (TextView) view.findViewById(R.id.tv_coin_toast_msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toastView = toast.getView();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.gold_coin_toast_anim;
        // 版本小于24的时候使用 TYPE_TOAST
        // 大于等于24且小于26的时候使用 TYPE_PHONE，大于等于26的时候使用 TYPE_APPLICATION_OVERLAY
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.gravity = Gravity.CENTER;
        // The flags make the window ignore touches and focus, so input goes to the app underneath
        // while the toast is visible.
        layoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_NOT_TOUCHABLE
                | LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private static final int Message_Dismiss_Toast = 70001;

    private void showToast() {
        // While a dismiss message is still pending the view is already attached, so a second call
        // is ignored instead of adding the same view again.
        if(handler.hasMessages(Message_Dismiss_Toast)) return;
        windowManager.addView(toastView, layoutParams);
        handler.sendEmptyMessageDelayed(Message_Dismiss_Toast, 1500);
    }

    @Override
    public void setDismissListener(GoldCoinHelper.DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void bind(GoldCoinDataBean data) {
        // data must not be null. coin_msg goes through String.valueOf, so the text is set even
        // when that field is not a String.
        messageView.setText(data.msg);
        coinView.setText(String.valueOf(data.coin_msg));
    }

    @Override
    public void show2() {
        showToast();
    }
}
