package cn.albevex.activityparts.adapter;

import android.view.View;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Focuses the alternate edit field, puts the cursor at the end and shows the keyboard.
 */
class AltInputFocusListener implements View.OnClickListener {

	final SignUpFormAdapter adapter;

	AltInputFocusListener(SignUpFormAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// This uses SignUpFormAdapter.holder as it stands when clicked, which is the holder from
		// the latest getView call.
		SignUpFormAdapter.holder.altInputView.requestFocus();
		SignUpFormAdapter.holder.altInputView.setSelection(SignUpFormAdapter.holder.altInputView.getText().toString().length());
		KeyboardUtil.showKeyboard(adapter.activity, SignUpFormAdapter.holder.altInputView);
		NBSEventTraceEngine.onClickEventExit();
	}

}
