package cn.albevex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.albevex.receiver.HomeReceiver;

/**
 * Asks whether to leave the app. Confirming finishes every open screen; the home receiver, when
 * given, is told that this is no trip to the background.
 */
public class ExitDialog extends AlertDialog {

	final HomeReceiver homeReceiver;

	public ExitDialog(Context context, int theme) {
		this(context, null, theme);
	}

	public ExitDialog(Context context, HomeReceiver homeReceiver, int theme) {
		super(context, theme);
		this.homeReceiver = homeReceiver;
		setMessage("确定要退出吗？");
		setButton(BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (ExitDialog.this.homeReceiver != null) {
					ExitDialog.this.homeReceiver.isResume = false;
				}
				dialog.dismiss();
				ActivityStack.getInstance().finishAllActivities();
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
}
