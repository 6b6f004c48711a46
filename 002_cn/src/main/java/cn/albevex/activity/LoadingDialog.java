package cn.albevex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import cn.albevex.util.KeyboardUtil;

public class LoadingDialog extends ProgressDialog {

	Context context;
	// The base dialog writes its message into its own view, which setContentView replaces; the
	// message is kept here and shown in this layout's own text.
	private CharSequence message;
	private TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		messageView = (TextView) findViewById(R.id.message);
		messageView.setText(message);
	}

	public LoadingDialog(Context context) {
		super(context, R.style.loaddialog);
		this.context = context;
		// Touching outside does not close it.
		setCanceledOnTouchOutside(false);
		getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setLoadingText(String text) {
		setMessage(text);
	}

	public void setMessageText(String text) {
		setMessage(text);
	}

	/** How dark the screen behind the dialog is, from 0 (clear) to 1. */
	public void setBackgroundAlpha(float alpha) {
		getWindow().setDimAmount(alpha);
	}

	public void setMessageRes(int resId) {
		setMessage(context.getString(resId));
	}

	public void setMessage(int resId) {
		setMessageRes(resId);
	}

	public void hideSoftInput(String dialogtag){
		// context must be an Activity; any other Context makes this cast throw. The tag is
		// ignored.
		KeyboardUtil.hideKeyboard((Activity) context);
	}

	public void hideSoftInputById(int dialogtag){
		// The id is ignored; behaves the same as hideSoftInput.
		KeyboardUtil.hideKeyboard((Activity) context);
	}

}
