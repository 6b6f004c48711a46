package cn.albevex.activityparts.adapter;

import android.view.View;
import android.widget.EditText;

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
		// The clicked row's time layout carries its row's holder, so the tapped row's field gets
		// focus.
		EditText inputView = ((SignUpFormAdapter.FormViewHolder) v.getTag()).inputView;
		inputView.requestFocus();
		inputView.setSelection(inputView.getText().toString().length());
		KeyboardUtil.showKeyboard(adapter.activity, inputView);
		NBSEventTraceEngine.onClickEventExit();
	}
}
