/*
 * Registration screen that validates a username, email and password form, posts it to the register
 * API and, on success, stores the new account and moves on to PerfectInfo; it also offers Sina
 * Weibo and QQ sign-in. Every request goes through AQuery with a callback named by string, so
 * dataajaxcallback, sinaLoginCallBack and qqlogincallback are found by reflection and must keep
 * their public signatures. Successful paths save the user through LoginUserRepository and
 * PrefUtil, then call sendAction to broadcast the account change. A child screen that returns
 * result code 2 ends this screen with that same result and data.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.db.CircleCacheService;
import app.repo.LoginUserRepository;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.RegisterUserBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqAuthCallback;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Register extends BaseActivity implements View.OnClickListener {
	AQuery aq;
	EditText et_un;
	EditText et_email;
	EditText et_ps;
	EditText et_repeatps;
	ImageView iv_back;
	TextView tv_submit;
	RegisterUserBean registerUserBean;
	LoginUserInfoBean luib;
	LoginUserRepository uids;
	/**
	 * Filled by checkEmpty and the login callbacks; qq_uid and sin_uid keep the third-party id so
	 * the errno -30 branch can pass it on to Bind.
	 */
	String username, password, repw, email, uid, qq_uid, sin_uid;
	LoadDialog loadDialog;
	boolean isShow = false;
	Button btn_qqlogin, btn_sinalogin;
	/**
	 * Copied from the starting intent; when it equals the string "isLaunch", a successful
	 * third-party login opens MainFrame before finishing.
	 */
	String isLaunch;
	LoginManager qqQtencentUtil;

	/**
	 * Refreshes the circle cache, resets the stored user index info to an empty bean and clears
	 * the saved avatar path, then sets MMApplication.userChanged before broadcasting
	 * "cn.albevex.user.change", so a receiver that reads the flag already sees it set.
	 */
	private void sendAction() {
		CircleCacheService tracker = new CircleCacheService(this);
		tracker.refresh();
		PrefUtil.saveUserIndexInfo(this, new UserIndexInfoBean());
		PrefUtil.putStrings(this, new String[] { "avatar_file_path", "" });
		Intent intent = new Intent();// 发送用户改变的广播
		intent.setAction("cn.albevex.user.change");
		MMApplication.userChanged = true;
		sendBroadcast(intent);
	}

	/**
	 * 校验输入项，不合法时给出提示。
	 * 
	 * @return 输入是否合法
	 */
	boolean checkEmpty() {
		// Checks run in form order and stop at the first failure, so only one toast shows; only
		// the empty-field cases shake and focus the field. Example: username "ab" fails the 3 to
		// 21 length rule, and email and password are never read.
		boolean isRegister = false;
		username = et_un.getText().toString().trim();
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		if (username.length() < 1) {
			et_un.startAnimation(animation);
			et_un.requestFocus();
			ToastUtil.show(this, "用户名不能为空");
		} else if (username.length() < 3 || username.length() > 21) {
			ToastUtil.show(this, "用户名3-21个字符");
		} else {
			email = et_email.getText().toString().trim();
			// The format test below needs word characters, optional dot-joined parts, an @, a host
			// of letters and digits joined by - or ., and a final letters-only label; a.b@x-y.com
			// passes, a@b fails for lack of that final label.
			if (email.length() < 1) {
				et_email.startAnimation(animation);
				et_email.requestFocus();
				ToastUtil.show(this, "邮箱不能为空");
			} else if (!email
					.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
				ToastUtil.show(this, "邮箱格式不正确");
			} else {
				password = et_ps.getText().toString().trim();
				if (password.length() < 1) {
					et_ps.startAnimation(animation);
					et_ps.requestFocus();
					ToastUtil.show(this, "密码不能为空");
				} else if (password.length() < 6) {
					ToastUtil.show(this, "密码至少6个字符");
				} else {
					repw = et_repeatps.getText().toString().trim();
					// Both values are trimmed before this equality test, and the password must
					// already be at least 6 characters after trimming.
					if (!repw.equals(password)) {
						ToastUtil.show(this, "密码不一致");
					} else {
						isRegister = true;
					}
				}
			}
		}
		return isRegister;
	}

	public void dataajaxcallback(String url, String jsonString,
			AjaxStatus status) {
		// The dialog is closed first so it goes away on every outcome, including a null response
		// from a network failure.
		loadDialog.dismiss();
		if (jsonString != null) {
			boolean flag = ResponseChecker.check(this, jsonString, true);
			if (flag) {
				StatisticsUtil.logEvent(this, "login_registerok");
				String jsonStatus = JsonParser.getStatus(jsonString);
				JsonParser js = null;
				js = new JsonParser<RegisterUserBean>(RegisterUserBean.class);
				// Only status "1" continues; any other status that passes ResponseChecker leaves
				// the screen as it is.
				if (jsonStatus.equals("1")) {
					ToastUtil.show(this, "注册成功，请完善信息");
					registerUserBean = (RegisterUserBean) js.getObject(
							jsonString, "data");
					// This local luib is separate from the field of the same name, which stays
					// unchanged here; the site code is derived from the stored city name.
					LoginUserInfoBean luib = new LoginUserInfoBean();
					luib.setUid(registerUserBean.getUid());
					luib.setCityname(PrefUtil.getValue(this, "cityname"));
					luib.setSite(SiteUtil.getSiteCode(PrefUtil.getValue(this,
							"cityname")));
					luib.setUsername(registerUserBean.getUsername());
					luib.setHash(registerUserBean.getHash());
					luib.setPic(registerUserBean.getPic());
					// The uid is activated in the repository before the full bean is set as active
					// user, and the bean is then also written to preferences.
					uids.activateUser(luib.getUid());
					uids.setActiveUser(luib);
					PrefUtil.saveUser(this, luib);
					new StatisticsReporter().reportBabyAction(this, luib.getUid(), luib.getBb_type(),
							luib.getBb_birthday(), "BM_ACTION_REGISTERED");
					Intent intent = new Intent(this, PerfectInfo.class);
					intent.putExtra("username", registerUserBean.getUsername());
					intent.putExtra("uid", registerUserBean.getUid());
					intent.putExtra("hash", registerUserBean.getHash());
					intent.putExtra("isLaunch", isLaunch);
					// sendAction runs before PerfectInfo starts; PerfectInfo's result code 2
					// returns through onActivityResult, which forwards it and closes this screen.
					sendAction();
					startActivityForResult(intent, 2);
				}
			}
		} else {
			ToastUtil.showNetworkError(this);
		}
	}

	/**
	 * 初始化。
	 */
	void init() {
		uid = PrefUtil.getString(this, "uid");
		isLaunch = getIntent().getStringExtra("isLaunch");
		btn_sinalogin = (Button) findViewById(R.id.btn_sinalogin);
		btn_sinalogin.setOnClickListener(this);
		btn_qqlogin = (Button) findViewById(R.id.btn_qqlogin);
		btn_qqlogin.setOnClickListener(this);
		uids = new LoginUserRepository(this);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
		et_un = (EditText) findViewById(R.id.et_unused);
		et_email = (EditText) findViewById(R.id.et_email);
		et_ps = (EditText) findViewById(R.id.et_password);
		et_repeatps = (EditText) findViewById(R.id.et_reppassword);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		aq = new AQuery(this);
		loadDialog = new LoadDialog(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Result code 2 from PerfectInfo or Bind is forwarded unchanged to this screen's caller;
		// otherwise request code 5657 is handed to the Tencent instance held by LoginManager.
		if (resultCode == 2 && data != null) {
			setResult(2, data);
			finish();
		} else if (requestCode == 5657 && data != null) {// qq登录授权结果
			LoginManager.tencent.onActivityResult(requestCode, resultCode,
					data);
		}
		// The Sina SSO handler stored in onClick is looked up again and gets the result only for
		// request code 64132; this check runs even after either branch above.
		UMSsoHandler ssoHandler = ShareUtil.shareService.getConfig()
				.getSinaSsoHandler();
		if (ssoHandler != null && requestCode == 64132) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_submit:
			if (checkEmpty()) {
				register();
			}
			break;
		case R.id.btn_sinalogin:
			StatisticsUtil.logEvent(this, "login_loginsina");
			// A new SinaSsoHandler is stored in the shared config before authorizing, so
			// onActivityResult can find it; sina_call_lis receives the outcome.
			SinaSsoHandler sso = new SinaSsoHandler();
			ShareUtil.shareService.getConfig().setSinaSsoHandler(sso);
			ShareUtil.shareService.doOauthVerify(this,
					SHARE_MEDIA.SINA,
					sina_call_lis);
			break;

		case R.id.btn_qqlogin:
			StatisticsUtil.logEvent(this, "login_loginqq");
			// A new LoginManager is built on each tap; onQqResult receives the QQ openid.
			qqQtencentUtil = new LoginManager(Register.this, onQqResult);
			qqQtencentUtil.login();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		init();
	}

	@Override
	protected void onResume() {
		Log.i("Register", "onResume");
		super.onResume();
	}

	/**
	 * 连接服务器进行注册。
	 */
	void register() {
		loadDialog.show();
		loadDialog.setMessage("注册中...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", et_un.getText().toString());
		params.put("password", et_ps.getText().toString());
		params.put("confirm_password", et_repeatps.getText().toString());
		params.put("email", et_email.getText().toString());
		params.put("source", "1");
		params.put("t", PrefUtil.getTimestamp(this));
		// A missing device id is sent as an empty string rather than null.
		params.put("device_id", (DeviceInfo.getInstance(this).getDeviceId() == null) ? "" : DeviceInfo.getInstance(this).getDeviceId());
		// The token is computed over the map once all other entries are in, so a parameter put
		// after this line is not covered by it.
		params.put("token", SignUtil.sign(params));
		// AQuery calls the public method named "dataajaxcallback" on this activity with the URL,
		// the response string or null, and the status.
		aq.ajax(ApiUrls.REGISTER, params, String.class, this,
				"dataajaxcallback");

	}

	/**
	 * QQ登录回调接口
	 */
	QqAuthCallback onQqResult = new QqAuthCallback() {

		@Override
		public void onResult(String uid) {
			// Shows the loading dialog and keeps the openid in qq_uid before posting it to the QQ
			// login API; qqlogincallback receives the reply.
			loadDialog.show();
			loadDialog.setMessage("登录中...");
			isShow = true;
			qq_uid = uid;
			Map<String, String> params = new HashMap<String, String>();
			params.put("openid", uid);
			params.put("source", "1");
			params.put("device_id", (DeviceInfo.getInstance(Register.this).getDeviceId() == null) ? "" : DeviceInfo.getInstance(Register.this).getDeviceId());
			params.put("t", PrefUtil.getTimestamp(Register.this));
			params.put("token", SignUtil.sign(params));
			aq.ajax("http://mapi.example/v2_0_0/api/community/qq_login.php", params, String.class,
					Register.this, "qqlogincallback");
		}
	};

	/**
	 * 新浪微博授权回调
	 */
	SocializeListeners.UMAuthListener sina_call_lis = new SocializeListeners.UMAuthListener() {
		// Errors, cancellation and start are ignored, so no dialog appears and the screen stays as
		// it is.
		@Override
		public void onError(SocializeException e, SHARE_MEDIA media) {
		}

		@Override
		public void onComplete(Bundle bundle, SHARE_MEDIA media) {
			// With a null bundle nothing happens; otherwise the Weibo uid from the bundle starts
			// the server login.
			if (null != bundle) {
				isShow = true;
				loadDialog.show();
				loadDialog.setMessage("登录中...");
				requestSinaLogin(bundle.getString("uid"));
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA media) {
		}

		@Override
		public void onStart(SHARE_MEDIA media) {
		}
	};

	/**
	 * Same parameters and signing order as the QQ request, with the Weibo uid under "uid"; sin_uid
	 * keeps it for the Bind screen.
	 */
	void requestSinaLogin(String weibouid) {
		Log.i("Register", "come here");
		this.sin_uid = weibouid;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", weibouid);
		params.put("source", "1");
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("device_id", (DeviceInfo.getInstance(this).getDeviceId() == null) ? "" : DeviceInfo.getInstance(this).getDeviceId());
		params.put("token", SignUtil.sign(params));
		String url = "http://mapi.example/v2_0_0/api/community/weibo_login.php";
		aq.ajax(url, params, String.class, this, "sinaLoginCallBack");
	}

	public void sinaLoginCallBack(String url, String response, AjaxStatus status) {
		Log.i("Register", "sinaLoginCallBack");
		isShow = false;
		loadDialog.dismiss();
		// Missing keys such as status, credit or errmsg throw JSONException, which the catch turns
		// into a log entry and a login-failed toast.
		try {
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				String flag = jsonObject.getString("status");
				if (flag.equals("1")) {
					String credit = jsonObject.getString("credit");
					StatisticsUtil.logEvent(this, "login_loginsinaok");
					JsonParser js = new JsonParser<LoginUserInfoBean>(
							LoginUserInfoBean.class);
					luib = (LoginUserInfoBean) js.getObject(response, "data");
					new StatisticsReporter().reportBabyAction(this, luib.getUid(), luib.getBb_type(),
							luib.getBb_birthday(), "BM_ACTION_SINALOGIN");
					
					// 新浪登录成功后保存账户信息
					if (uids.countByUid(luib.getUid()) == 0) {
						uids.setActiveUser(luib);
						uids.activateUser(luib.getUid());
					} else {
						ToastUtil.show(this, "账户已登录");
					}
					// The account is stored in the repository only when its uid is not there yet,
					// otherwise a toast says it is already logged in; preferences are written in
					// both cases.
					PrefUtil.saveUser(this, luib);
					Intent intent = new Intent();
					intent.putExtra("user", luib);
					intent.putExtra("credit", credit);
					sendAction();
					// Result code 2 carries the user bean and credit back to the caller.
					setResult(2, intent);

					if ("isLaunch".equals(isLaunch)) {
						Navigator.getInstance().startActivity(this, MainFrame.class);
					}
					finish();
				} else {
					// errno -12 shows the server's own message; -30 opens Bind for result code 2
					// with the Weibo uid and an empty username; any other errno shows nothing.
					JSONObject errjson = jsonObject.getJSONObject("errmsg");
					String errcode = errjson.getString("errno");
					if (errcode.equals("-12")) {
						ToastUtil.show(this, errjson.getString("msg"));
					} else if ("-30".equals(errcode)) {
						ToastUtil.show(this, "请先完善信息");
						username = "";
						startActivityForResult(new Intent(this,
								Bind.class).putExtra("sina_uid", sin_uid)
								.putExtra("username", username), 2);
					}
				}
			}
		} catch (Exception e) {
			Log.e("Register", "sinaLoginCallBack", e);
			ToastUtil.show(this, "登录失败");
		}
	}

	/**
	 * Follows the same flow as sinaLoginCallBack, except that setResult comes before sendAction
	 * and the -30 branch passes the openid and isLaunch to Bind.
	 */
	public void qqlogincallback(String url, String response, AjaxStatus status) {
		isShow = false;
		loadDialog.dismiss();
		try {
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				String flag = jsonObject.getString("status");
				if ("1".equals(flag)) {
					String credit = jsonObject.getString("credit");
					StatisticsUtil.logEvent(this, "login_loginqqok");
					JsonParser js = new JsonParser<LoginUserInfoBean>(
							LoginUserInfoBean.class);
					luib = (LoginUserInfoBean) js.getObject(response, "data");
					new StatisticsReporter().reportBabyAction(this, luib.getUid(), luib.getBb_type(),
							luib.getBb_birthday(), "BM_ACTION_QQLOGIN");
					if (uids.countByUid(luib.getUid()) == 0) {
						uids.setActiveUser(luib);
						uids.activateUser(luib.getUid());
					} else {
						ToastUtil.show(this, "账户已登录");
					}
					PrefUtil.saveUser(this, luib);
					Intent intent = new Intent();
					intent.putExtra("user", luib);
					intent.putExtra("credit", credit);
					setResult(2, intent);
					sendAction();
					if ("isLaunch".equals(isLaunch)) {
						Navigator.getInstance().startActivity(this, MainFrame.class);
					}
					finish();
				} else {
					JSONObject errjson = jsonObject.getJSONObject("errmsg");
					String errcode = errjson.getString("errno");
					if (errcode.equals("-12")) {
						ToastUtil.show(this, errjson.getString("msg"));
					} else if (errcode.equals("-30")) {
						ToastUtil.show(this, "请先完善信息");
						startActivityForResult(new Intent(this,
								Bind.class).putExtra("openid", qq_uid)
								.putExtra("username", "")
								.putExtra("isLaunch", isLaunch), 2);
					}
				}
			}
		} catch (Exception e) {
			Log.e("Register", "qqlogincallback", e);
			ToastUtil.show(this, "登录失败");
		}

	}
}
