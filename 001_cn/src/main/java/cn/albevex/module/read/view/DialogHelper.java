/*
 * Builds and immediately shows a modal tip dialog with a poster image, a title, body text and one
 * action button. Because the dialog is not cancelable, back press and outside touches do not close
 * it, so the button is the only exit. Pressing the button closes the dialog first and then
 * forwards the click to the caller's listener, if one was given.
 */
package cn.albevex.module.read.view;
import cn.albevex.activity.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.http.ImageLoader;

public class DialogHelper {

    /**
     * Returns the dialog already showing, so the caller can keep a handle to it. The url is handed
     * to ImageLoader together with a default drawable for the square poster.
     */
    public static Dialog createDialog(Context context, String url, String title, String content, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_tip, null);
        ImageView ivPoster = (ImageView) view.findViewById(R.id.iv_sign_poster);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_sign_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_sign_content);
        TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);

        final Dialog dialog = new Dialog(context, R.style.dialog_theme);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Half-strength dim; it takes effect only together with FLAG_DIM_BEHIND, which is added
        // below.
        params.dimAmount = 0.5f;
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageLoader.loadWithSquareSize(context, ivPoster, url, R.drawable.evnet_default);
        tvTitle.setText(title);
        tvContent.setText(content);

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed; with a null listener the button just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        dialog.show();
        return dialog;
    }
}
