package cn.albevex.activityparts.adapter;

import android.view.View;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Focuses the regular edit field, puts the cursor at the end and shows the keyboard.
 */
class InputFocusListener implements View.OnClickListener {
	final SignUpFormAdapter adapter;

	InputFocusListener(SignUpFormAdapter formAdapter) {
		this.adapter = formAdapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// This uses SignUpFormAdapter.holder as it stands when clicked, which is the holder from
		// the latest getView call.
		SignUpFormAdapter.holder.inputView.requestFocus();
		SignUpFormAdapter.holder.inputView.setSelection(SignUpFormAdapter.holder.inputView.getText().toString().length());
		KeyboardUtil.showKeyboard(adapter.activity, SignUpFormAdapter.holder.inputView);
		NBSEventTraceEngine.onClickEventExit();
	}
}
