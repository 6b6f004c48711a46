/*
 * A loading dialog in the MyDialog style that shows one message line and cannot be closed by
 * touching outside it.
 */
package cn.albevex.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoadDialog extends Dialog {
	
	TextView msg_text;

	public LoadDialog(Context context) {
		super(context,R.style.MyDialog);
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_dialog);
		msg_text = (TextView) findViewById(R.id.mess_tx);
	}
	
	/**
	 * msg_text is only assigned in onCreate, which runs when the dialog is first created or shown,
	 * so call this only after that.
	 */
	public void setMessage(String msg){
		msg_text.setText(msg);
	}

}
