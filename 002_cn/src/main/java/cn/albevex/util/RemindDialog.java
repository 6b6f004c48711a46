package cn.albevex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reminds a user who has no avatar yet to set one. "Upload" closes the dialog and hands on to the
 * listener (MineFragment opens the avatar picker); "Later" only closes it.
 */
public class RemindDialog extends Dialog {

	public interface ConfirmListener {
		void onConfirm();
	}

	public RemindDialog(Context context, final ConfirmListener listener, int theme) {
		super(context, theme);
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setBackgroundColor(0xFFFFFFFF);
		TextView message = new TextView(context);
		message.setText("上传一张头像，让大家认识你吧");
		body.addView(message);
		TextView upload = new TextView(context);
		upload.setText("上传头像");
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onConfirm();
			}
		});
		body.addView(upload);
		TextView later = new TextView(context);
		later.setText("以后再说");
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		body.addView(later);
		setContentView(body);
	}

	/** The screen the reminder belongs to. */
	public void bindActivity(Activity activity) {
		setOwnerActivity(activity);
	}
}
