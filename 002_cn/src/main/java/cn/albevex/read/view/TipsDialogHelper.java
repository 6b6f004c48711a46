/*
 * Builds, shows and returns a dialog with an icon loaded from a URL, a title, a message and an OK
 * button. The OK button dismisses the dialog and then calls the given listener, which may be null.
 */
package cn.albevex.read.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.R;
import cn.albevex.http.ImageLoader;

public class TipsDialogHelper {
    public static Dialog showTipsDialog(final Context ctx, String url, String tips, String message, final View.OnClickListener listener) {
        View viewContent = LayoutInflater.from(ctx).inflate(R.layout.read_tips_dialog, null);
        final ImageView iv = (ImageView) viewContent.findViewById(R.id.iv_icon);
        TextView tv_title = (TextView) viewContent.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) viewContent.findViewById(R.id.tv_message);
        TextView tv = (TextView) viewContent.findViewById(R.id.tv_ok);
        Dialog tipDialog = new Dialog(ctx, R.style.messagedialog);
        WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes();
        // The 0.5 dim amount only shows because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.5f;
        // The back key and outside touches cannot cancel the dialog; only the OK button or the
        // returned Dialog closes it.
        tipDialog.setCancelable(false);
        tipDialog.getWindow().setAttributes(lp);
        tipDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tipDialog.setContentView(viewContent);
        // The window size is set after the content view so that the window wraps its content.
        tipDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageLoader.loadImage(ctx, iv, url, R.drawable.normal);
        tv_title.setText(tips);
        tv_message.setText(message);
        tv.setOnClickListener(new DialogDismissListener(tipDialog, listener));
        tipDialog.show();
        return tipDialog;
    }
}
