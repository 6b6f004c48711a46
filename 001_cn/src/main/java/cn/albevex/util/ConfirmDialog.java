package cn.albevex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.albevex.activity.R;

/**
 * A yes/no prompt (the "upload an avatar" hint of the mine page): both buttons go to the
 * listener, which tells them apart by id (R.id.dialog_ok). It is not shown once its owner is
 * finishing.
 */
public class ConfirmDialog extends Dialog {

	public interface OnClickListener {
		void onClick(View view);
	}

	private final OnClickListener listener;
	private Activity owner;

	public ConfirmDialog(Context context, OnClickListener listener, int theme) {
		super(context, theme);
		this.listener = listener;
	}

	public void setOwner(Activity owner) {
		this.owner = owner;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		findViewById(R.id.dialog_ok).setOnClickListener(click);
		findViewById(R.id.dialog_cancel).setOnClickListener(click);
	}

	@Override
	public void show() {
		if (owner != null && owner.isFinishing()) {
			return;
		}
		super.show();
	}
}
