package cn.albevex.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.activity.R;

/**
 * Enables the next button once a phone number is typed; the number itself is checked when the
 * button is pressed.
 */
class PhoneTextWatcher implements TextWatcher {
	final PhoneRegisterFragment fragment;

	PhoneTextWatcher(PhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean ready = s.toString().trim().length() > 0;
		fragment.nextButton.setEnabled(ready);
		fragment.nextButton.setBackgroundResource(ready ? R.drawable.module_5_btn_bg : R.drawable.reg_bn2);
	}
}
