package cn.albevex.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albevex.activity.R;

/**
 * The submit button works only while both the password and the sms code hold text.
 */
class PasswordTextWatcher implements TextWatcher {
	final PhoneVerificationFragment fragment;

	PasswordTextWatcher(PhoneVerificationFragment fragment) {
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
		boolean ready = s.length() > 0 && fragment.codeInput.getText().length() > 0;
		fragment.submitButton.setEnabled(ready);
		fragment.submitButton.setBackgroundResource(ready ? R.drawable.module_5_btn_bg : R.drawable.reg_bn2);
	}
}
