/*
 * Click handler set on a form row's time layout by SignUpFormAdapter; it moves focus into that
 * row's second text field, puts the cursor at the end and raises the soft keyboard through the
 * adapter's activity.
 */
package cn.albevex.activityparts.adapter;

import android.view.View;
import android.widget.EditText;

import cn.albevex.util.KeyboardUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AltInputFocusListener implements View.OnClickListener {

	final SignUpFormAdapter adapter;

	AltInputFocusListener(SignUpFormAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The clicked row's time layout carries its row's holder, so the tapped row's field gets
		// focus.
		EditText altInputView = ((SignUpFormAdapter.FormViewHolder) v.getTag()).altInputView;
		altInputView.requestFocus();
		// Setting the selection to the text length puts the cursor after the last character, e.g.
		// "abc" gives position 3.
		altInputView.setSelection(altInputView.getText().toString().length());
		KeyboardUtil.showKeyboard(adapter.activity, altInputView);
		NBSEventTraceEngine.onClickEventExit();
	}

}
