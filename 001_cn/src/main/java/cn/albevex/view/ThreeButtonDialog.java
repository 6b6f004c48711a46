/*
 * Dialog fragment with a title and three text buttons whose labels come from the arguments bundle.
 * It forwards each button press to a ThreeButtonListener together with the underlying Dialog, and
 * the buttons do not close the dialog themselves. newInstance shows the dialog at once, so the
 * listener is attached afterwards on the returned instance.
 */
package cn.albevex.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.R;
import cn.albevex.util.CommonUtil;

import app.ads.dialog.BaseDialogFragment;

public class ThreeButtonDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    /**
     * The title and texts go into the arguments bundle, so the fragment can read them back in
     * initViews and keep them if it is recreated.
     */
    public static ThreeButtonDialog newInstance(FragmentManager fm, String title, String text1, String text2, String text3){
        ThreeButtonDialog dialog = new ThreeButtonDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("TEXT1", text1);
        args.putString("TEXT2", text2);
        args.putString("TEXT3", text3);
        dialog.setArguments(args);
        dialog.showDialog(fm);
        return dialog;
    }

    private ThreeButtonListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_editor_error_dialog_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // If no arguments are present, no views are looked up and no click listeners are set.
        Bundle args = getArguments();
        if (null != args) {
            titleView = (TextView) findView(R.id.title_txt);
            titleView.setText(args.getString("TITLE"));
            firstButton = (TextView) findView(R.id.generate_long_btn);
            firstButton.setText(args.getString("TEXT1"));
            firstButton.setOnClickListener(this);
            secondButton = (TextView) findView(R.id.format_btn);
            secondButton.setText(args.getString("TEXT2"));
            secondButton.setOnClickListener(this);
            thirdButton = (TextView) findView(R.id.cancel_btn);
            thirdButton.setText(args.getString("TEXT3"));
            thirdButton.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {}

    @Override
    protected void initArguments(Bundle args) {
        // Non-cancelable, so the dialog stays open until listener code dismisses the Dialog it
        // receives.
        setCancelable(false);
    }

    @Override protected int getDialogWidth() {
        // For example, a 1080px-wide display with 88dp equal to 264px gives a dialog 816px wide.
        return context.getResources().getDisplayMetrics().widthPixels - CommonUtil.dpToPx(context, 88.0F);
    }

    public ThreeButtonDialog setListener(ThreeButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.generate_long_btn:
                listener.onFirstClick(getDialog());
                break;
            case R.id.format_btn:
                listener.onSecondClick(getDialog());
                break;
            case R.id.cancel_btn:
                listener.onThirdClick(getDialog());
                break;
            default:
                break;
        }
    }

    public interface ThreeButtonListener {
        void onFirstClick(Dialog dialog);
        void onSecondClick(Dialog dialog);
        void onThirdClick(Dialog dialog);
    }

}
