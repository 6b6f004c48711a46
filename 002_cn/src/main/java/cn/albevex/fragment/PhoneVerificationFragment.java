/*
 * Lets a user enter an SMS verification code and a password, then either registers a new account
 * or resets the password and logs in. Arguments go in through newInstance and are read in
 * onActivityCreated. onCreateView starts a 60-second countdown whose Timer task and Handler share
 * countdownSeconds and vcodeButton. Each network step posts a request whose callback class calls
 * back into this fragment: registration saves the user and shows the baby-status screen, a reset
 * is followed by a login, and a login stores the user and finishes the activity with the result.
 */
package cn.albevex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.Errmsg;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.db2.LoginUserDao;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 注册或找回密码时的手机验证码页面
 */
public class PhoneVerificationFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Package-private so the countdown, callback and request classes in this package can read and
	 * update them.
	 */
	EditText codeInput;
	TextView vcodeButton;
	Button submitButton;
	/**
	 * Code taken from the send-code reply when the server asks for an upstream SMS; it is written
	 * back into codeInput when the SMS composer returns.
	 */
	String smsCode;
	private TextView phoneInfoView;
	private EditText passwordInput;
	private boolean isFindPassword;
	private String phoneNum;
	private String countryId;
	private String countryNo;
	 /**
	  * Seconds left in the countdown. The timer thread decrements it, and the handler resets it to
	  * 60 on the main thread when it reaches zero.
	  */
	 int countdownSeconds = 60;

	/**
	 * Parameters for the send-code API. sendVerificationCode adds step=2 to this same map before
	 * each send.
	 */
	private HashMap<String, Object> submitPostParams;
	private LoadingDialog loadingDialog;
	/**
	 * True once a login has been started after a reset. While it is set, the submit button retries
	 * the login instead of resetting again.
	 */
	private boolean registerPending;
	Timer countdownTimer;
	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment. Its
	 * handleMessage touches views, so that thread must be the main thread.
	 */
	final Handler handler = new CountdownHandler(this);

	/**
	 * The map must be serializable to go into the Bundle. These arguments are read back in
	 * onActivityCreated, which runs after onCreateView.
	 */
	public static PhoneVerificationFragment newInstance(final String phone, final String countryNo, final String countryId, final boolean isFindPassword,
			final HashMap<String, Object> submitPostParams) {
		PhoneVerificationFragment fragment = new PhoneVerificationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phoneNum", phone);
		bundle.putString("countryNo", countryNo);
		bundle.putString("countryId", countryId);
		bundle.putBoolean("isFindPassword", isFindPassword);

		bundle.putSerializable("submitPostParams", submitPostParams);// 用于发送验证码接口
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.phone_verification_layout, container, false);
		
		phoneInfoView = (TextView) view.findViewById(R.id.tv_phone_info);
		codeInput = (EditText) view.findViewById(R.id.et_code);
		vcodeButton = (TextView) view.findViewById(R.id.bt_vercode);
		passwordInput = (EditText) view.findViewById(R.id.et_passwd);
		submitButton = (Button) view.findViewById(R.id.bt_submit);
		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.reg_bn2);

		vcodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

		// The countdown starts with the view, so the resend button is disabled from the first
		// tick, one second later, until the count reaches zero.
		startCountdown();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		phoneNum = bundle.getString("phoneNum");
		countryNo = bundle.getString("countryNo");
		countryId = bundle.getString("countryId");
		isFindPassword = bundle.getBoolean("isFindPassword");

		submitPostParams = (HashMap<String, Object>) bundle.getSerializable("submitPostParams");

		phoneInfoView.setText(phoneNum);

		if (isFindPassword) {
			submitButton.setText("确定");
		} else {
			submitButton.setText("完成注册");
		}

		loadingDialog = new LoadingDialog(getActivity()); // 加载对话框

	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.bt_vercode:
			sendVerificationCode();
			break;
		case R.id.bt_submit: // 完成注册 首次输入密码 ----> 点击完成注册--->进入后续登陆流程
			KeyboardUtil.hideKeyboard(getActivity());

			// In reset mode, registerPending picks the step. False runs the reset, which logs in
			// on success. True means the reset went through and only the login is retried.
			if (isFindPassword) {
				if (registerPending) {// 重置密码结束，手动登录中
					showLoading(true, "请求中");
					login();
				} else { // 重置密码
					submitPasswordReset();// 重设密码 ，成功后登陆

				}
			} else { // 注册
				submitRegister();
			}
			break; 
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	void sendSms(final String phoneNum, final String smsContent) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SENDTO);
		sendIntent.setData(Uri.parse("smsto:" + phoneNum));
		sendIntent.putExtra("sms_body", smsContent);
		startActivityForResult(sendIntent, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs on any return with code 1000, whatever the resultCode, so the code is filled in
		// even if the user cancelled the SMS.
		if (requestCode == 1000)
			codeInput.setText(smsCode);// 回填验证码
	}

	/** 发送验证码 */
	private void sendVerificationCode() {
		showLoading(true,"请求中");
		String url = ApiUrls.sendVCodeUrl;
		submitPostParams.put("step", "2");
		HttpRequest<String> request = new SendVCodeRequest(this, true, url, String.class);
		request.setPostParams(submitPostParams);// 走POST请求
		addRequest(request);
	}

	/**
	 * Showing assumes onActivityCreated has already created loadingDialog. Hiding checks for null
	 * and only dismisses a visible dialog, so repeated hides do no harm.
	 */
	void showLoading(boolean show, String message) {
		if (show ) {
			loadingDialog.show();
			loadingDialog.hideSoftInput(message);
		} else {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		showLoading(true, "注册中");
		HttpCallback regCallback ;

		// The same timestamp goes both in the body and in the query string as t. Reset and login
		// do the same.
		String sign_token = PrefUtil.getTimestamp(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("password", passwordInput.getText().toString());
		params.put("cellphone", phoneNum);
		params.put("ccode", countryId);
		params.put("vcode", codeInput.getText().toString());
		params.put("t", sign_token);

		String url = ApiUrls.registerUrl + "?t=" + sign_token;
		regCallback=new RegisterCallback(this,getActivity());
		ApiRequest regRequest=new ApiRequest(true, url, String.class, regCallback).addParams(params);
		
		addRequest(regRequest);
	}

	void saveLoginInfo(final String response) {
		// 保存登录用户信息
		JsonParser<LoginUserInfoBean> parser = new JsonParser<LoginUserInfoBean>(LoginUserInfoBean.class);
		LoginUserInfoBean user = parser.getObject(response, "data");
		PrefUtil.saveUser(getActivity(), user);
		PushBadgeHelper.notifyBadgeChanged(getActivity());
		PushRegisterHelper.startRegisterService(getActivity());
	}

	private void submitPasswordReset() {
		// Cleared before each reset. login() sets it again, so a later click retries the login
		// only after a reset has reached the login step.
		registerPending=false;
		showLoading(true, "请求中");
		HttpCallback resetCallback ;
		String sign_token = PrefUtil.getTimestamp(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cellphone", phoneNum);
		params.put("ccode", countryId);
		params.put("password", passwordInput.getText().toString());
		params.put("vcode", codeInput.getText().toString());
		params.put("t", sign_token);
		
		String url = ApiUrls.findPasswordUrl + "?t=" + sign_token;
		
		resetCallback=new FindPasswordCallback(this,getActivity());
		ApiRequest request=new ApiRequest(true, url, String.class, resetCallback).addParams(params);
		addRequest(request);
	}

	/**
	 * Toasts the server's msg in every case. Only a non-null data user starts the login, and the
	 * loading dialog stays up until LoginCallback hides it.
	 */
	final void handleResetResult(final String response) {
		JsonParser<LoginUserInfoBean> parser = new JsonParser<LoginUserInfoBean>(LoginUserInfoBean.class);
		LoginUserInfoBean user = parser.getObject(response, "data");
		String msg = JsonParser.getString(response, "msg");
		ToastUtil.show(getActivity(), msg);

		if (user != null) {
			user.setStatus("1");
			this.login();
		} 
	}

	private void login() {
		registerPending=true;
		HttpCallback loginCallback ;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", phoneNum);
		params.put("password", passwordInput.getText().toString());

		String sign_token = PrefUtil.getTimestamp(getActivity());
		params.put("t", sign_token);

		String url = ApiUrls.loginUrl + "?t=" + sign_token;
		
		loginCallback=new LoginCallback(this,getActivity());
		
		ApiRequest request=new ApiRequest(true, url, String.class, loginCallback).addParams(params);
		addRequest(request);

	}

	/**
	 * With a non-null data user, stores or updates the account through LoginUserDao, activates it,
	 * saves it in preferences, resets the cached user info and the launch count, and finishes the
	 * activity with RESULT_OK carrying the user and the credit. Otherwise it shows errmsg.msg if
	 * present.
	 */
	void handleLoginResult(final String result) {
		LoginUserInfoBean user = new JsonParser<LoginUserInfoBean>(LoginUserInfoBean.class).parseObject(result, "data");
		String credit = JsonParser.getString(result, "credit");

		if (user != null) {
			LoginUserDao dao = new LoginUserDao(getActivity());
			// A new uid is stored and made active. For an existing uid, only the hash from the
			// reply replaces the stored one.
			if (dao.countByUid(user.getUid()) == 0) {
				dao.setActiveUser(user); // 数据库中添加用户，并登录
			} else {
				// 用户已存在直接取用户hash
				LoginUserInfoBean existUser = dao.getUserByUid(user.getUid());
				existUser.setHash(user.getHash());
				dao.updateUser(existUser);
				ToastUtil.show(getActivity(), "账户已登录");
			}

			dao.activateUser(user.getUid());
			PrefUtil.saveUser(getActivity(), user);
			PrefUtil.putValue(getActivity(), "is_rand", user.getIs_rand());
			cn.albevex.util.preference.UserInfoUtil.getUserInfo(getActivity()).resetUserInfo();
			MMApplication.launchCount = 0;

			Intent data = new Intent();
			data.putExtra("user", user);
			data.putExtra("credit", credit);
			getActivity().setResult(getActivity().RESULT_OK, data);

			getActivity().finish();
		} else {
			// 登录失败
			JsonParser<Errmsg> parser = new JsonParser<Errmsg>(Errmsg.class);
			Errmsg errMsg = parser.getObject(result, "errmsg");
			if (errMsg != null)
				ToastUtil.show(getActivity(), errMsg.getMsg());
		}
	}

	/**
	 * Each call creates a new Timer that ticks every 1000 ms after a 1000 ms delay. Starting from
	 * 60, the button first shows 59s and is re-enabled when a tick reaches 0, about 60 seconds
	 * later.
	 */
	final void startCountdown() {
		this.countdownTimer = new Timer();
		CountdownTask countDownTask = new CountdownTask(this);
		countdownTimer.schedule(countDownTask, 1000, 1000);
	}

	/**
	 * Adds the baby info screen over this one, hiding this fragment rather than removing it. The
	 * transaction goes on the back stack, so Back returns here.
	 */
	final void showChoseBabyStatus() {
		BabyInfoFragment fragment = new BabyInfoFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.ad_next_in, R.anim.ad_next_out, R.anim.ad_previous_in, R.anim.ad_previous_out);
		ft.add(R.id.fragment_content, fragment, "choseBabyStatus");
		ft.hide(PhoneVerificationFragment.this);
		ft.addToBackStack(null);
		ft.commit();
	}
}
