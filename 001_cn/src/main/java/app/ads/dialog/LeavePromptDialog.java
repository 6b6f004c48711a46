/*
 * Builds and shows a confirm/cancel prompt from a layout and reports the tapped button to an
 * OnActionListener. It wraps a Dialog rather than extending one. Each showDialog call inflates a
 * new view and creates a new Dialog, replacing the public dialog and messageView fields, and
 * onClick dismisses whichever dialog was created last.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.albevex.R;

public class LeavePromptDialog implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    public Dialog dialog;
    public TextView messageView;
    private OnActionListener listener;

    /**
     * <p>dp2px</p>
     *
     * @param context 上下文
     * @param dp      dp
     * @return int
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 70 dp at density 2.75 is
        // 192.5, plus 0.5 gives 193.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取屏幕宽度px
     *
     * @param context 上下文
     * @return int
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取有margin的宽度  注：px
     *
     * @param context 上下文
     * @param margin  宽度
     * @return 有margin的宽度
     */
    public static int getWidthWithMargin(Context context, float margin) {
        // The margin is subtracted once from the full width, so it is the total of both sides.
        return getScreenWidth(context) - dpToPx(context, margin);
    }

    public int getDialogWidth() {
        // On a 1080 px screen at density 3.0 this is 1080 - 210 = 870 px.
        return getWidthWithMargin(context, 70);
    }

    public LeavePromptDialog(Context context, OnActionListener listener) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    public Dialog showDialog() {
        View titleview = inflater.inflate(R.layout.dialog_leaveprompt, null);

        titleview.findViewById(R.id.tv_confirm).setOnClickListener(this);
        titleview.findViewById(R.id.tv_cancel).setOnClickListener(this);
        messageView = (TextView) titleview.findViewById(R.id.dialog_massage);
        messageView.setText("即将离开示例应用 \n打开\"示例助手\"");


        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // dimAmount 0.7 darkens what is behind only together with the FLAG_DIM_BEHIND flag added
        // below.
        WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
        windowManager.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(windowManager);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(titleview);
        //设置宽度
        dialog.getWindow().setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View view) {

        // The listener runs before dismiss and may be null, in which case a tap only closes the
        // dialog.
        if (view.getId() == R.id.tv_confirm) {
            if(listener != null){
                listener.onConfirm();
            }
            dialog.dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            if(listener!=null){
                listener.onCancel();
            }
            dialog.dismiss();
        }
    }

    public interface OnActionListener {
        void onConfirm();
        void onCancel();
    }

}
