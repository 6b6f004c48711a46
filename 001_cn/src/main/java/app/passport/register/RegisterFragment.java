/*
 * Collects a phone number and country code and asks the server to send an SMS code, either for
 * registration or for password retrieval depending on the findPassword argument. A click on the
 * send button runs checkInput, then sendVerifyCode, which passes two callbacks to
 * PassportUtils.sendVerifyCode. The register callback opens PhoneVerifyFragment on success.
 * verifyCallback may first ask for extra verification through VerifyCodeDialog or GtDialog, whose
 * results go into verificationToken or geetestResult and are sent again with a repeated request.
 * The areaCode and phoneNumber fields are shared by the watcher, the request, the country picker
 * result and the server reply.
 */
package app.passport.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.active.ui.LazyVolleyFragment;
import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.http.passport.GeetestBean;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.passport.VerifyCodeBean;
import cn.albevex.http.passport.VerifyCodeDialog;
import cn.albevex.util.DialogSystemUtils;
import cn.albevex.util.choosecountry.ChooseCountryActivity;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.PrivacyAgreementText;
import cn.albevex.util.PrivacyPolicyHelper;
import cn.albevex.util.ToastUtil;

import com.google.gson.Gson;

public class RegisterFragment extends LazyVolleyFragment implements View.OnClickListener {
	private LinearLayout countryLayout;
	public TextView countryCodeView;
	public TextView countryNameView;
	private EditText phoneInput;
	CheckBox agreementCheckBox;
	/**
	 * Default area code, replaced by the country picker result in onActivityResult; the send rules
	 * change when it is anything other than "0086".
	 */
	private String areaCode = "0086";
	private String countryId = "41";
	private LinearLayout sendCodeButton;
	private TextView sendCodeLabel;
	/**
	 * Set from the trimmed input by checkInput, then overwritten by the cellphone the server
	 * returns.
	 */
	private String phoneNumber;
	private PassportUtils.VerifyCodeCallback verifyCallback;
	private boolean findPassword;
	/**
	 * Holds what the user typed into VerifyCodeDialog; it is passed along with every later send
	 * request.
	 */
	private String verificationToken;
	private Handler handler;
	ImageView loadingView, clearButton;
	/**
	 * Exact input length the watcher requires while the area code is "0086".
	 */
	private int phoneLength = 11;
	View agreementLayout;
	/**
	 * Stays null until a successful GtDialog result is parsed into it; it is passed with every
	 * send request.
	 */
	private GeetestBean geetestResult = null;

	private TextWatcher phoneTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// For 0086, enabled only at exactly phoneLength characters, counted before trimming;
			// other area codes need any input. checkInput still decides whether a send goes out.
			if ("0086".equals(areaCode) ? s.length() == phoneLength : s.length() > 0) {
				// Example: with "0086", 11 typed characters enable the button and 10 or 12 disable
				// it; with "0044", a single character is enough.
				sendCodeButton.setEnabled(true);
				sendCodeButton.setBackgroundResource(R.drawable.reg_send_btn);
			} else {
				sendCodeButton.setEnabled(false);
				sendCodeButton.setBackgroundResource(R.drawable.reg_send_btn_dis);
			}
			if (s.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 只有区号为0086时校验手机号，其他区号不校验；未同意用户协议时不通过
	 */
	private boolean checkInput() {
		phoneNumber = phoneInput.getText().toString().trim();
		boolean ret = true;
		//根据区号判断
		if ("0086".equals(areaCode)) {
			ret = StringUtil.isValidPhone(getActivity(), phoneNumber);
		} else {
			ret = true;
		}
		// This check runs after the phone check, so an unchecked agreement fails even a valid
		// number. In find-password mode the box is pre-checked in onCreateView, so this passes.
		if (!agreementCheckBox.isChecked()) {
			ret = false;
			ToastUtil.showText("请先同意《用户协议》哦");
		}
		return ret;
	}

	private void sendVerifyCode() {
		// Makes the button unclickable while the request runs; it is released by the register
		// callback or by a null bean in verifyCallback.
		setLoading(true);
		// Selects the server action from the mode: password retrieval or registration.
		String type = "";
		if (findPassword) {
			type = "sendRetrievePasswordSmsVerifyCode";
		} else {
			type = "sendRegisterSmsVerifyCode";
		}
		PassportUtils.sendVerifyCode((BaseActivity) getActivity(), new PassportUtils.RegisterCodeCallback() {
			@Override
			public void onRegisterCode(RegisterCodeUpStreamBean information) {
				setLoading(false);
				// A null reply only clears the loading state and leaves this screen in place.
				if (information != null) {
					// Uses the number and area code the server echoes back, so later resends use
					// those values.
					phoneNumber = information.getCellphone();
					areaCode = information.getArea_code();
					ToastUtil.showToast(getActivity(), "验证码已发送，请注意接收");
					showPhoneVerificationFragment(information);
				}
			}
		}, verifyCallback, type, phoneNumber, areaCode, verificationToken, geetestResult, getVolleyTag());
	}

	/**
	 * Adds the verify screen on top and hides this one instead of replacing it; the back stack
	 * entry lets Back reveal this fragment again with its input still in place.
	 */
	private void showPhoneVerificationFragment(RegisterCodeUpStreamBean registerCodeUpStreamBean) {
		PhoneVerifyFragment phoneVerifyFragment = PhoneVerifyFragment.newInstance(registerCodeUpStreamBean, findPassword);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right_fast, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right_fast);
		ft.add(R.id.root, phoneVerifyFragment, "phoneVerificationFragment");
		ft.hide(this);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * The flag goes into the arguments bundle so it survives recreation; onCreate reads it back
	 * under the same key.
	 */
	public static RegisterFragment newInstance(boolean findPassword) {
		RegisterFragment fragment = new RegisterFragment();
		Bundle args = new Bundle();
		args.putBoolean("isFindPassword", findPassword);
		fragment.setArguments(args);

		return fragment;
	}

	private void showGeetestDialog(VerifyCodeBean value) {
		GtDialog gtDialog = new GtDialog(getActivity(), value);
		gtDialog.setDebug(false);
		gtDialog.setListener(new GtDialog.Listener() {
			@Override
			public void onResult(boolean status, VerifyCodeBean bean, String result) {
				if (status) {
					try {
						Gson gson = new Gson();
						// The dialog's JSON result is parsed into geetestResult, and the next send
						// includes it.
						geetestResult = gson.fromJson(result, GeetestBean.class);
						// 这些错误码时带上验证结果重新发送
						switch (bean.getErrCode()) {
						case 1022022:
						case 1022036:
						case 1022067:
						case 1022068:
							// Posted through the Handler made in onCreate, so the resend runs on
							// that Handler's thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									sendVerifyCode();
								}
							});
							break;
						}
					} catch (Exception e) {
					}
				}

			}

			@Override
			public void onClose() {
			}
		});
		gtDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		gtDialog.show();
	}

	private void setLoading(final boolean loading) {
		// Skips the update once the fragment is detached or its fragment manager is destroyed,
		// because callbacks can arrive after the screen is gone.
		if ((null == getActivity()) || (getFragmentManager().isDestroyed())) {
			return;
		}
		// Wrapped in runOnUiThread so callers on any thread can change the views.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loading) {
					sendCodeButton.setClickable(false);
					sendCodeLabel.setText(getString(R.string.reg_verifying));
					loadingView.setVisibility(View.VISIBLE);
					// Starting the animation is posted, so it runs after the visibility change;
					// the cast requires that the view's drawable is an AnimationDrawable.
					loadingView.post(new Runnable() {

						@Override
						public void run() {
							((AnimationDrawable) loadingView.getDrawable()).start();
						}
					});
				} else {
					sendCodeButton.setClickable(true);
					loadingView.setVisibility(View.GONE);
					sendCodeLabel.setText(getString(R.string.reg_send_verify_code));
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// 250 is the request code that onClick uses to start the country picker; the extras
		// "countNo", "countryId" and "country" come back from it.
		if (resultCode == Activity.RESULT_OK && requestCode == 250) {
			areaCode = data.getStringExtra("countNo");
			countryId = data.getStringExtra("countryId");
			countryCodeView.setText(areaCode);
			countryNameView.setText(data.getStringExtra("country"));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DialogSystemUtils.INSTANCE.resetDialogInformation();
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard for every handled click before acting on it.
		KeyboardUtil.hideKeyboard(getActivity());
		switch (v.getId()) {
		case R.id.send_code_btn:
			if (checkInput()) {
				sendVerifyCode();
			}
			break;
		case R.id.phone_clear:
			// Clearing the text runs the watcher, which disables the send button and hides this
			// clear button.
			phoneInput.setText("");
			break;
		case R.id.country_layout:
			Intent intent = new Intent(getActivity(), ChooseCountryActivity.class);
			ActivityStack.getInstance().startActivityForResultWithCode(RegisterFragment.this.getActivity(), intent, 250);
			break;

		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// Expects the arguments bundle set by newInstance.
		findPassword = getArguments().getBoolean("isFindPassword", false);
		// A null bean ends the loading state. When need_verify is "true" (any case), verify_type
		// "1" opens a code-entry dialog and "2" opens GtDialog.
		verifyCallback = new PassportUtils.VerifyCodeCallback() {
			@Override
			public void onVerifyCode(final VerifyCodeBean bean) {
				if (null != bean) {
					if ("true".equalsIgnoreCase(bean.getNeed_verify())) {
						if ("1".equals(bean.getVerify_type())) {
							new VerifyCodeDialog((BaseActivity) getActivity(), this, new VerifyCodeDialog.InputListener() {
								@Override
								public void onInput(String input) {
									// The typed value is kept and the same request is sent again
									// with it.
									verificationToken = input;
									sendVerifyCode();
								}
							}, RegisterFragment.this.phoneNumber, RegisterFragment.this.areaCode, bean);
						} else if ("2".equals(bean.getVerify_type())) {
							showGeetestDialog(bean);
						}
					}
				} else {
					setLoading(false);
				}
			}
		};
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		countryLayout = (LinearLayout) view.findViewById(R.id.country_layout);
		countryCodeView = (TextView) view.findViewById(R.id.country_code);
		countryNameView = (TextView) view.findViewById(R.id.country_name);
		TextView privacyTextView;

		phoneInput = (EditText) view.findViewById(R.id.phone_input);
		agreementCheckBox = (CheckBox) view.findViewById(R.id.agreement_check);
		agreementLayout = view.findViewById(R.id.agreement_layout);
		privacyTextView = (TextView) view.findViewById(R.id.policy_tv);
		privacyTextView.setText(Html.fromHtml(PrivacyAgreementText.agreeHtml));
		// A transparent highlight colour means tapped links in the agreement text show no
		// highlight.
		privacyTextView.setHighlightColor(ContextCompat.getColor(getActivity(), R.color.transparent));
		PrivacyPolicyHelper.linkifyText(getActivity(), privacyTextView, "#ffffff", "#585858", true);

		TextView title = (TextView) view.findViewById(R.id.register_title);
		sendCodeButton = (LinearLayout) view.findViewById(R.id.send_code_btn);
		sendCodeLabel = (TextView) view.findViewById(R.id.send_code_label);
		// The button starts disabled until the watcher sees a number it accepts.
		sendCodeButton.setEnabled(false);
		sendCodeButton.setBackgroundResource(R.drawable.reg_send_btn_dis);
		sendCodeButton.setOnClickListener(this);
		countryLayout.setOnClickListener(this);
		loadingView = (ImageView) view.findViewById(R.id.send_code_loading);
		phoneInput.addTextChangedListener(phoneTextWatcher);
		TextView title_right = (TextView) getActivity().findViewById(R.id.title_right);
		clearButton = (ImageView) view.findViewById(R.id.phone_clear);
		clearButton.setOnClickListener(this);
		// Password retrieval needs no agreement, so its row is hidden and pre-checked to let
		// checkInput pass.
		if (findPassword) {
			agreementLayout.setVisibility(View.GONE);
			agreementCheckBox.setChecked(true);
			String phoneInputHit = getString(R.string.reg_input_find_phone);
			phoneInput.setHint(phoneInputHit);
			sendCodeLabel.setText(getString(R.string.reg_send_verify_code));
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
