/*
 * Presents the launch login screen, offering the app's own account login, registration, and
 * sign-in through Sina Weibo or QQ. A third-party tap runs that platform's authorization. Its uid
 * or openid callback shows the load dialog and posts a signed request to the matching login
 * endpoint, whose response AQuery hands to qqlogincallback or sinaLoginCallBack by method name. On
 * success the user is stored locally and in preferences, app-wide user state is reset and
 * broadcast, and MainFrame is started; errno -30 opens Bind instead. Results with code 2 from
 * child screens are passed up and close this screen.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.albevex.db.CircleCacheService;
import app.repo.LoginUserRepository;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.LoginManager;
import cn.albevex.util.QqAuthCallback;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ResponseChecker;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginShow extends BaseActivity implements View.OnClickListener{
	/**
	 * Ids kept from the last authorization so an errno -30 response can hand them to Bind.
	 */
	String sin_uid;
	String qq_uid;
	/**
	 * True while a login request is pending; onResume uses it to show the load dialog again after
	 * returning from an authorization screen.
	 */
	boolean isShow=false;
	LoadDialog loadDialog;
	AQuery query;
	LoginUserInfoBean loginUserInfo;
	LoginUserRepository userInfoDao;
	View ll_mama,ll_sina,ll_qq;
	/**
	 * Assigned only when a QQ login starts, so onActivityResult forwards results to the QQ SDK
	 * only after that.
	 */
	LoginManager qqQtencentUtil;
	View iv_register;
	SocializeListeners.UMAuthListener sina_call_lis = new SocializeListeners.UMAuthListener() {
		@Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
        }
        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
			// With a null bundle nothing is sent and the dialog stays hidden.
			if (value != null) {
				isShow = true;
				loadDialog.show();
				loadDialog.setMessage("登录中...");
				String uid = value.getString("uid");
				requestSinaLogin(uid);
			}
        }
		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
		@Override
		public void onStart(SHARE_MEDIA platform) {
			
		}
    };
    
	QqAuthCallback onQqResult=new QqAuthCallback(){
		@Override
		public void onResult(String qq_uid) {
			loadDialog.show();
			loadDialog.setMessage("登录中...");
			// Unlike the Sina listener, this callback has no null check on the openid before
			// building the request.
			isShow=true;
			LoginShow.this.qq_uid=qq_uid;
			Map<String, String> map = new HashMap<String, String>();
			map.put("openid", LoginShow.this.qq_uid);
			map.put("source", "1");
			map.put("device_id", DeviceInfo.getInstance(LoginShow.this).getDeviceId());
			map.put("t", PrefUtil.getTimestamp(LoginShow.this));
			// The signature is computed over the four entries already in the map, so the token
			// must be added last and is not part of what it signs.
			map.put("token", SignUtil.sign(map));
			// AQuery invokes the method named in the last argument by reflection, so renaming
			// qqlogincallback breaks this call without a compile error.
			query.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/circle/qq_login.php", "/v2_0_0/api/circle/qq_login.php"),map, String.class, LoginShow.this, "qqlogincallback");
		}};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_show);
		initButton();
	}
	private void initButton(){
		loadDialog = new LoadDialog(this);
		query = new AQuery(this);
		userInfoDao = new LoginUserRepository(this);
		findViewById(R.id.iv_login_back).setBackgroundResource(R.drawable.back_indicate_top_selector);
		
		iv_register = findViewById(R.id.iv_register);
		iv_register.setOnClickListener(this);
		ll_sina = findViewById(R.id.ll_sina);
		ll_sina.setOnClickListener(this);
		ll_qq = findViewById(R.id.ll_qq);
		ll_qq.setOnClickListener(this);
		ll_mama = findViewById(R.id.ll_mama);
		ll_mama.setOnClickListener(this);
		
		// The config request is made only while the time offset is still zero; otherwise the
		// existing values are kept.
		if(MMApplication.apiTimeOffset==0){
			// Waits at most 3000 ms; on timeout or failure object is null and nothing is stored.
			new AQuery(this).ajax(ApiUrls.INIT_CONFIG, String.class, 3000, new AjaxCallback<String>(){
				@Override
				public void callback(String url, String object, AjaxStatus status) {
					if (object != null&& ResponseChecker.check(LoginShow.this, object, false)) {
						String api_time=JsonParser.getString(object, "api_time");
						String upload_pic_url=JsonParser.getString(object, "upload_pic_url");
						// Null or empty fields are skipped, so earlier values survive a partial
						// response.
						if(api_time!=null&&!"".equals(api_time))
							PrefUtil.saveApiTime(LoginShow.this,api_time);
						if(upload_pic_url!=null&&!"".equals(upload_pic_url))
							MMApplication.uploadPicUrl=upload_pic_url;
						
						String dym = JsonParser.getString(object, "dym");
						String bbtt = JsonParser.getString(object, "bbtt");
						if (dym != null && !"".equals(dym)) {
							MMApplication.dym = dym;
						}
						if (bbtt != null && !"".equals(bbtt)) {
							MMApplication.bbtt= bbtt;
						}
					}
					super.callback(url, object, status);
				}
			});
		}
	}
	

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 is the login-success convention: a child screen such as Bind or Login that
		// finishes with it is passed straight up to this screen's caller.
		if(resultCode==2&&data!=null){
			setResult(2, data);
			finish();
		}else if(qqQtencentUtil!=null&&!LoginManager.tencent.onActivityResult(requestCode, resultCode, data)){
			
		}
		
        // Hand the Sina SSO authorization result to the handler
        UMSsoHandler ssoHandler = ShareUtil.controller.getConfig().getSinaSsoHandler();
        // Only this request code reaches the Sina handler set in onClick; other codes skip it.
        if(ssoHandler != null && requestCode == 64132){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data) ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mama:
			// The isLaunch extra is set both here and for Register.
			Intent intent = new Intent(LoginShow.this,Login.class);
			intent.putExtra("isLaunch", "isLaunch");
			Navigator.getInstance().startActivity(this, intent);
			break;
		case R.id.ll_sina:
			StatisticsUtil.onEvent(this,"login_loginsina");
			UMSocialService mController = ShareUtil.controller;
			// A fresh SSO handler is installed on the shared controller for each tap, and
			// onActivityResult later reads it back from that config.
			mController.getConfig().setSinaSsoHandler(new SinaSsoHandler());
			mController.doOauthVerify(this, SHARE_MEDIA.SINA, sina_call_lis);
			break;
		case R.id.ll_qq:
			StatisticsUtil.onEvent(this,"login_loginqq");
			// A new LoginManager is built on every tap, replacing any earlier one.
			qqQtencentUtil=new LoginManager(this, onQqResult);
			qqQtencentUtil.login();
			break;
		case R.id.iv_register:
			StatisticsUtil.onEvent(this,"login_register");
			intent = new Intent(LoginShow.this,Register.class);
			intent.putExtra("isLaunch", "isLaunch");
			Navigator.getInstance().startActivity(this, intent);
			break;
		default:
			break;
		}
		
	}
	
	String isLaunch; 
	public void qqlogincallback(String url, String object, AjaxStatus status) {
		isShow=false;
		loadDialog.dismiss();
		if (object != null) {
			try {
				JSONObject json = new JSONObject(object);
				// A missing status, credit, or errmsg key throws JSONException, which the catch
				// below reports with a generic toast.
				if ("1".equals(json.getString("status"))) {
					String credit = json.getString("credit");
					StatisticsUtil.onEvent(this,"login_loginqqok");
					loginUserInfo=new JsonParser<LoginUserInfoBean>(LoginUserInfoBean.class).parseObject(object, "data");
					//用户行为日志统计
					StatisticsReporter log = new StatisticsReporter();
					log.reportBabyAction(LoginShow.this, loginUserInfo.getUid(), loginUserInfo.getBb_type(), loginUserInfo.getBb_birthday(), "BM_ACTION_QQLOGIN");
					// A uid not yet stored locally is saved and made active; if it already exists,
					// only a toast is shown, but preferences are still overwritten below.
					int uid_local=userInfoDao.countByUid(loginUserInfo.getUid());
					if(uid_local==0){
						userInfoDao.setActiveUser(loginUserInfo);
						userInfoDao.activateUser(loginUserInfo.getUid());
					}else{
						ToastUtil.show(LoginShow.this, "账户已登录");
					}
					PrefUtil.saveUser(LoginShow.this, loginUserInfo);
					// The same intent carries user and credit both as this screen's result and as
					// the extras for MainFrame.
					Intent intent = new Intent();
					intent.putExtra("user",loginUserInfo);
					intent.putExtra("credit", credit);
					setResult(2, intent);
					sendAction();
					intent.setClass(this, MainFrame.class);
					Navigator.getInstance().startActivity(this, intent);
					finish();
				} else {
					String errno = json.getJSONObject("errmsg").getString("errno");
					// Any errno other than -12 or -30 leaves the screen unchanged, with no
					// message.
					if (errno.equals("-12")) {
						ToastUtil.show(this, json.getJSONObject("errmsg").getString("msg"));
					} else if (errno.equals("-30")) {
						ToastUtil.show(this, "请先完善信息");
						isLaunch = "isLaunch";
						// Started for a result, so a Bind that finishes with code 2 comes back
						// through onActivityResult and closes this screen.
						Navigator.getInstance().startActivityForResult(this, new Intent(this, Bind.class).putExtra("openid", qq_uid).putExtra("username", "").putExtra("isLaunch", isLaunch));
					}
				}
			} catch (Exception e) {
				Log.e("msg", "qq login failed", e);
				ToastUtil.show(this);
			}
		} else
			ToastUtil.show(this);
	}
	void requestSinaLogin(String uid){
		// Kept in the field so the -30 branch can pass it to Bind.
		sin_uid = uid;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", sin_uid);
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("device_id", DeviceInfo.getInstance(this).getDeviceId());
		map.put("token", SignUtil.sign(map));
		query.ajax(cn.albevex.util.LocalBackend.url("http://mapi.example/v2_0_0/api/circle/weibo_login.php", "/v2_0_0/api/circle/weibo_login.php"), map, String.class, this, "sinaLoginCallBack");
	}

	public void sinaLoginCallBack(String url, String object, AjaxStatus status) {
		isShow=false;
		loadDialog.dismiss();
		Log.i("msg", String.valueOf(object));
		if (object != null) {
			try {
				JSONObject json = new JSONObject(object);
				// Same flow as the QQ callback, except sendAction runs before setResult and errors
				// are printed to standard out rather than logged.
				if (json.getString("status").equals("1")) {
					String credit = json.getString("credit");
					StatisticsUtil.onEvent(this,"login_loginsinaok");
					loginUserInfo=new JsonParser<LoginUserInfoBean>(LoginUserInfoBean.class).parseObject(object, "data");
					//用户行为日志统计
					StatisticsReporter log = new StatisticsReporter();
					log.reportBabyAction(LoginShow.this, loginUserInfo.getUid(), loginUserInfo.getBb_type(), loginUserInfo.getBb_birthday(), "BM_ACTION_SINALOGIN");
					int uid_local=userInfoDao.countByUid(loginUserInfo.getUid());
					if(uid_local==0){
						userInfoDao.setActiveUser(loginUserInfo);
						userInfoDao.activateUser(loginUserInfo.getUid());
					}else{
						ToastUtil.show(LoginShow.this, "账户已登录");
					}
					PrefUtil.saveUser(LoginShow.this, loginUserInfo);
					Intent intent = new Intent();
					intent.putExtra("user",
							loginUserInfo);
					intent.putExtra("credit", credit);
					sendAction();
					setResult(2, intent);
					intent.setClass(this, MainFrame.class);
					Navigator.getInstance().startActivity(this, intent);
					finish();
				} else {
					String errno = json.getJSONObject("errmsg").getString("errno");
					if (errno.equals("-12")) {
						ToastUtil.show(this, json.getJSONObject("errmsg").getString("msg"));
					} else if ("-30".equals(errno)) {
						ToastUtil.show(this, "请先完善信息");
						isLaunch = "isLaunch";
						// Bind gets the Sina uid under sina_uid, where the QQ path uses openid.
						Navigator.getInstance().startActivityForResult(this, new Intent(this, Bind.class).putExtra("sina_uid", sin_uid).putExtra("username", "").putExtra("isLaunch", isLaunch));
					}
				}
			} catch (Exception e) {
				System.out.println(e);
				ToastUtil.show(this);
			}
		} else
			ToastUtil.show(this);
	}
	
	private void sendAction() {
		// Clears the stored avatar path so the previous user's picture is not reused.
		PrefUtil.putStrings(this, new String[]{"avatar_file_path",""});
		
		CircleCacheService actionTracker = new CircleCacheService(this);
		actionTracker.refresh();
		UserIndexInfoBean userInfo = new UserIndexInfoBean();
		// Overwrites the stored profile with an empty bean so screens reload it for the new user.
		PrefUtil.saveUserIndexInfo(this, userInfo);//清空用户个人信息
		
		Intent intent = new Intent();
		intent.setAction("cn.albevex.user.change");
		// The flag is set before the broadcast, so receivers that read it see the change.
		MMApplication.userChanged = true;
		this.sendBroadcast(intent);
	}
	@Override
	protected void onResume() {
		// The dialog is re-shown once, then the flag is cleared, so later resumes do not show it
		// again unless a new request sets the flag.
		if(isShow){
			loadDialog.show();
			loadDialog.setMessage("登录中...");
			isShow=false;
		}
		super.onResume();
	}
}
