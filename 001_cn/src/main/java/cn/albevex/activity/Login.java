/*
 * Drives sign-in for the app. validateInput checks the password form, and login() sends it through
 * PassportApi as a "login" operation with an MD5-hashed password. The WeChat, QQ and Weibo buttons
 * go through their own helpers and callbacks, and loginWithWeibo posts an openid and token.
 * fetchUserInfo queues a user-info request carrying the login type and passport data, and
 * onLoginSuccess stores and activates the user in LoginUserRepository, logs events, then opens
 * PerfectInfo or returns the user. Register, find-password and PerfectInfo share request code 500,
 * and the back arrow and back key return RESULT_CANCELED through cancelLogin.
 */
package cn.albevex.activity;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.FindPassWord;
import cn.albevex.member.activity.PhoneRegister;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.LoginUserInfoResponse;
import app.repo.LoginUserRepository;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.GeetestBean;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.PassportApi;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.http.passport.VerifyCodeBean;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.CityListManager;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.DialogHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Md5Util;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.QqShare;
import cn.albevex.util.sina.WeiboAuthHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.ListViewUtils;
import cn.albevex.util.WeChatAuth;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面
 */
@Instrumented
public class Login extends BaseActivity2 implements View.OnClickListener {

    EditText usernameInput;
    EditText passwordInput;
    View loginButton;
    TextView loginText;
    ImageView progressView;
    TextView registerText;
    Handler handler;
    /**
     * Read from the args_web_login extra in initViews and handed back to the caller when the login
     * is cancelled.
     */
    private WebLoginMethodBean webLoginArgs;
    /**
     * Created in onCreate as a PassportErrorCallback and passed on by handleLoginError, so errors
     * can only be handled after onCreate has run.
     */
    private PassportUtils.VerifyCodeCallback loginCallback;


    IWXAPI wxApi;
    /**
     * 是否启动
     */
    boolean isLaunch = false;

    /**
     * 是否隐藏返回按钮
     */
    boolean noReturn;

    /**
     * 是否从某个页面点击登录进入的
     * 悦读页面传"QRCore"
     */
    private String from;
    private String readId;

    String username;
    String password;

    LoadingDialog loadingDialog;

    /**
     * Starts true and goes false in onDestroy.
     */
    boolean isActive = true;

    String openId;
    WeChatAuth.UserInfoCallback wxLoginCallback = new WeixinLoginCallback(this);


    String nickName;

    QqShare qqLoginHelper;
    QqShare.LoginCallback qqLoginCallback = new QqLoginCallback(this);


    private WeiboAuthHelper sinaLoginHelper;
    private WeiboAuthHelper.AuthCallback sinaLoginCallback = new SinaLoginCallback(this);


    String uid;
    String accessToken;
    String accessKey;
    boolean canLogin = true;
    private LoginUserRepository userDao;

    /**
     * 启动登录页并隐藏返回按钮，等待登录结果
     */
    public static void startLogin(Activity context, int type, int loginRequestCode) {
        // The type extra is read by showTipsForType, where 1 shows mTips; SINGLE_TOP reuses a
        // Login already on top of the task instead of stacking another.
        Intent intent = new Intent(context, Login.class);
        intent.putExtra("noReturn", true);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, loginRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        EventTracker.onEvent(this, "login_intologin");
        userDao = new LoginUserRepository(this);
        handler = new Handler();
        initViews();
        ActivityLauncher.getInstance().addActivity(this);
        checkLogin = false;
        showTipsForType();

        loginCallback = new PassportErrorCallback(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 显示极验验证对话框
     */
    void showGeetestDialog(VerifyCodeBean verifyCodeBean) {
        GtDialog dialog = new GtDialog(this, verifyCodeBean);
        // Debug mode is switched off explicitly; result and dismiss handling live in
        // GeetestResultListener and GtDialogDismissListener, both given this activity.
        dialog.setDebug(Boolean.valueOf(false));
        dialog.setListener(new GeetestResultListener(this));
        dialog.setOnDismissListener(new GtDialogDismissListener(this));
        dialog.show();
    }

    private void showTipsForType() {
        Intent intent = getIntent();
        // Without a type extra, mTips keeps the visibility the layout gives it; with one, only
        // type 1 shows it, so 0 or 2 hide it.
        if (null != intent && intent.hasExtra("type")) {
            int type = intent.getIntExtra("type", 0);
            if (1 == type) {
                findViewById(R.id.mTips).setVisibility(View.VISIBLE);
            } else {
                //默认的
                findViewById(R.id.mTips).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化资源变量
     */
    void initViews() {
        loadingDialog = new LoadingDialog(this);
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_id));
        loginButton = findViewById(R.id.ll_login);
        progressView = (ImageView) findViewById(R.id.progress);
        loginText = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.tv_register);
        registerText.setOnClickListener(this);
        findViewById(R.id.ll_wxlogin).setOnClickListener(this);
        findViewById(R.id.ll_sinalogin).setOnClickListener(this);
        findViewById(R.id.ll_qqlogin).setOnClickListener(this);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_findpass).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        if (getIntent().getStringExtra("show_type") != null) {
            // A show_type message is shown as a toast offset by the measured height of the top
            // view.
            int margin = ListViewUtils.measureViewHeight(findViewById(R.id.top));
            ToastUtil.show(this, getIntent().getStringExtra("show_type"), margin);
        }
        isLaunch = getIntent().getBooleanExtra("isLaunch", false);
        noReturn = getIntent().getBooleanExtra("noReturn", false);
        readId = getIntent().getStringExtra("readId");
        from = getIntent().getStringExtra("from");
        // The same noReturn flag makes onKeyDown ask before exiting instead of cancelling.
        if (noReturn) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }
        webLoginArgs = (WebLoginMethodBean) getIntent().getSerializableExtra("args_web_login");
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                cancelLogin();
                break;
            //我要反馈
            case R.id.ll_feedback:
                EventTracker.onEvent(this, "set_feedback");
                openFeedback();
                break;
            //微信登录
            case R.id.ll_wxlogin:
                EventTracker.onEvent(this, "login_loginwx");
                // The helper is built with the callback before the install check, and the auth
                // request is sent only when WeChat is installed; otherwise the click goes no
                // further here.
                new WeChatAuth(Login.this, wxLoginCallback);
                if (WeChatAuth.isWeChatInstalled()) {
                    WeChatAuth.sendAuthRequest();
                }
                break;
            //qq登录
            case R.id.ll_qqlogin:
                EventTracker.onEvent(this, "login_loginqq");
                QqShare.login(this, qqLoginCallback);
                break;
            //新浪登录
            case R.id.ll_sinalogin:
                EventTracker.onEvent(this, "login_loginsina");
                // The Weibo helper is created once and kept, which also makes onActivityResult
                // hand every later result to it.
                if (null == sinaLoginHelper) {
				      sinaLoginHelper = new WeiboAuthHelper(this);
				  }
				sinaLoginHelper.login(sinaLoginCallback);
                break;
            //注册
            case R.id.tv_register:
                EventTracker.onEvent(this, "login_register");
                Intent phoneIntent = new Intent(this, PhoneRegister.class);
                // Register, find password and PerfectInfo share request code 500, which is handled
                // first in onActivityResult.
                ActivityLauncher.getInstance().startActivityForResult(Login.this, phoneIntent, 500);
                break;
            //登录
            case R.id.ll_login:
                // login() reads username and password, which validateInput fills from the fields,
                // so it only runs after a passing check.
                if (validateInput()) {
                    login();
                }
                break;
            //找回密码
            case R.id.tv_findpass:
                EventTracker.onEvent(this, "res32_getpassword");
                ActivityLauncher.getInstance().startActivityForResult(this, new Intent(this, FindPassWord.class), 500);
                break;
        }
    }


    private void cancelLogin() {
        Intent result = new Intent();
        if (null != webLoginArgs) {
            //返回webLoginArgs
            result.putExtra("args_web_login", webLoginArgs);
        }
        // The intent is sent even when it carries no extras, so the caller gets RESULT_CANCELED
        // with a non-null intent.
        setResult(RESULT_CANCELED, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back returns the cancelled result instead of the default behaviour.
        cancelLogin();
    }

    /**
     * 打开反馈页面
     */
    void openFeedback() {
        EventTracker.onEvent(this, "set_feedback");
        Map<String, String> map = new Hashtable();
        map.put("uid", UserInfoManager.getInstance(this).getUid());
        FeedbackAPI.setAppExtInfo(new JSONObject(map));
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    /**
     * 第三方登录
     * 使用openid和token访问登录接口
     */
    void loginWithWeibo(String openid, String access_token) {
        this.openId = openid;
        this.accessToken = access_token;
        // canLogin goes false and the loading dialog shows before the request; the openid and
        // token are kept on the activity, and the reply goes to WeiboLoginCallback.
        canLogin = false;
        loadingDialog.show();
        loadingDialog.setMessage(R.string.logining);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openid", openId);
        map.put("access_token", accessToken);
        map.put("operation", "weiboLogin");
        PassportApi.request(this, map, new WeiboLoginCallback(this));
    }


    /**
     * 重置登录控件样式
     */
    void resetLoginUi(LoadingDialog dialog) {
        // The dialog is dismissed only if it is present and showing, so a null dialog just resets
        // the button, label and spinner.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        loginButton.setClickable(true);
        loginText.setText(getString(R.string.login));
        progressView.setVisibility(View.GONE);
    }

    String verifyCode;

    /**
     * 登录请求
     */
    void login() {
        // The button is made unclickable first so a second tap cannot send a duplicate request
        // until resetLoginUi runs.
        loginButton.setClickable(false);
        loginText.setText(getString(R.string.logining));
        progressView.setVisibility(View.VISIBLE);
        progressView.post(new ShowProgressTask(this));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        // Only the MD5 digest of the trimmed password is sent; the username goes as typed after
        // trimming.
        map.put("password", Md5Util.md5(password));
        map.put("operation", "login");
        // A typed verification code takes precedence. The geetest fields are added only when
        // verifyCode is null or empty and geetestBean is set, and with neither the request carries
        // no verification.
        if (!StringUtils.isEmpty(verifyCode)) {
            map.put("verify_code", verifyCode);
        } else if (null != geetestBean) {
            map.put("geetest_challenge", geetestBean.getGeetest_challenge());
            map.put("geetest_validate", geetestBean.getGeetest_validate());
            map.put("geetest_seccode", geetestBean.getGeetest_seccode());
        }
        PassportApi.request(this, map, new PassportLoginCallback(this));
    }


    boolean verifyRequired = false;


    void handleLoginError(Result.ErrorMsg error, String verify_url) {
        // Four specific passport error numbers lead to the verification-code check with
        // loginCallback and the volley tag; any other error restores the login button and
        // dismisses the dialog.
        if (error.getErrno() == 1022022 || error.getErrno() == 1022036 || error.getErrno() == 1022067 || error.getErrno() == 1022068) {
            PassportUtils.checkNeedVerifyCode(Login.this, loginCallback, verify_url, "", error.getErrno(), getVolleyTag());
        } else {
            // 正式登录失败
            resetLoginUi(loadingDialog);
        }

    }


    GeetestBean geetestBean = null;

    void fetchUserInfo(int type, PassportUserInfoBean data) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", data.getUid());
        map.put("hash", data.getApp_auth_token());
        map.put("is_token", "1");
        //注册的时候1注册 0登录
        map.put("regist", "true".equalsIgnoreCase(data.getNew_register()) ? "1" : "0");
        // The same map is both built into the URL and set as POST parameters on the request.
        String url = UrlBuilder.build(ApiUrls.USER_INFO_URL, map, true);
        cn.albevex.http.request.PostRequest<LoginUserInfoResponse> mapiQuestion = new UserInfoFetchRequest(this, url, LoginUserInfoResponse.class, type, data);
        mapiQuestion.setPostParams(map);
        addQueue(mapiQuestion);
    }

    /**
     * Passes the identity, credit and isLaunch on. For a QRCore login it also asks PerfectInfo to
     * return to the reader, with readId when one is present. Request code 500 brings the outcome
     * back through onActivityResult.
     */
    private void gotoPerfectInfo(LoginUserInfoBean loginUserInfoBean, String credit) {
        ToastUtil.show(Login.this, "请先完善信息");
        Intent intent = new Intent(Login.this, PerfectInfo.class);
        intent.putExtra("credit", credit);
        intent.putExtra("username", loginUserInfoBean.getUsername());
        intent.putExtra("uid", loginUserInfoBean.getUid());
        intent.putExtra("hash", loginUserInfoBean.getHash());
        intent.putExtra("bb_type", loginUserInfoBean.getBb_type());
        intent.putExtra("isLaunch", isLaunch);
        if ("QRCore".equals(from)) {
            intent.putExtra("returnReader", true);
            if (!StringUtils.isBlank(readId)) {
                intent.putExtra("readId", readId);
            }
        }
        ActivityLauncher.getInstance().startActivityForResult(Login.this, intent, 500);
    }


    public void onLoginSuccess(int type, PassportUserInfoBean data, LoginUserInfoResponse body) {
        // A response missing data or user_info only shows an error toast; nothing is stored and
        // the activity stays open.
        if (null != body && null != body.data && null != body.data.user_info) {
            LoginUserInfoBean loginUserInfoBean = body.data.user_info;
            // The passport auth token replaces what the body carries, and the hash is cleared
            // before anything is saved.
            loginUserInfoBean.setApp_auth_token(data.getApp_auth_token());
            loginUserInfoBean.setHash("");
            String cityName = CityListManager.toCityCode(loginUserInfoBean.getCityname());
            // The site is the city code of the returned city name or, when that code is blank, the
            // code of the cityname stored in preferences.
            loginUserInfoBean.setSite(StringUtils.isBlank(cityName) ? CityListManager.toCityCode(PrefsUtils.getString(this, "cityname")) : cityName);
            // A uid not yet stored is set as the active user. A known one is overwritten and a
            // toast says the account is already logged in. Either way, activateUser then marks it
            // active.
            if (userDao.countByUid(loginUserInfoBean.getUid()) == 0) {
                userDao.setActiveUser(loginUserInfoBean);
            } else {
                loginUserInfoBean.setHash("");
                userDao.saveUser(loginUserInfoBean);
                ToastUtil.show(this, "账户已登录");
            }
            userDao.activateUser(loginUserInfoBean.getUid());
            cn.albevex.util.preference.UserInfoUtil.getUserInfo(Login.this).resetUserInfo();
            String credit = body.data.credit;
            String event = "login_loginok";
            String actionType = "BM_ACTION_LOGIN";
            // type picks the analytics event and action: 1 is QQ, 2 WeChat, 3 Sina, and anything
            // else the plain password login. For example, type 2 logs login_loginwx with
            // BM_ACTION_WEIXINLOGIN.
            if (type == 1) {
                event = "login_loginqq";
                actionType = "BM_ACTION_QQLOGIN";
            } else if (type == 2) {
                event = "login_loginwx";
                actionType = "BM_ACTION_WEIXINLOGIN";
            } else if (type == 3) {
                event = "login_loginsinaok";
                actionType = "BM_ACTION_SINALOGIN";
            }
            EventTracker.onEvent(Login.this, event);
            new StatisticsReporter().reportBabyAction(Login.this, loginUserInfoBean.getUid(), loginUserInfoBean.getBb_type(), loginUserInfoBean.getBb_birthday(), actionType);
            // need_2_improve equal to 1 sends the user to PerfectInfo; any other value finishes
            // the login now.
            if (loginUserInfoBean.getNeed_2_improve() == 1) {//需要完善信息
                gotoPerfectInfo(loginUserInfoBean, credit);
            } else {
                finishWithUser(loginUserInfoBean, credit);
            }
        } else {
            ToastUtil.show("数据错误");
        }
    }

    private void finishWithUser(LoginUserInfoBean loginUserInfoBean, String credit) {
        // A QRCore login opens the home screen on the reader and neither sets a result nor
        // finishes this activity; every other caller gets RESULT_OK with the user and credit.
        if ("QRCore".equals(from)) {
            openHomeFromReader();
        } else {
            Intent result = new Intent();
            result.putExtra("user", loginUserInfoBean);
            result.putExtra("credit", credit);
            setResult(RESULT_OK, result);
            openHomeIfLaunch();
            finish();
        }
    }

    //如果是启动登录则直接进入主界面
    private void openHomeIfLaunch() {
        if (isLaunch) {
            // launchCount is reset before the home screen opens.
            MMApplication.launchCount = 0;
            ActivityLauncher.getInstance().startActivity(this, MMHomeActivity.class);
        }
    }

    //如果是从悦读的登陆跳转过来，则到悦读
    private void openHomeFromReader() {
        Intent intent = new Intent(Login.this, MMHomeActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing home activity forward and removes the
        // activities stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("read", "reader");
        if (!StringUtils.isBlank(readId)) {
            intent.putExtra("readId", readId);
        }
        startActivity(intent);
    }

    /**
     * 校验用户输入
     */
    boolean validateInput() {
        boolean result = false;
        // The username is trimmed before any check, so "  a " counts as one character; an empty
        // one shakes the field and takes focus.
        username = usernameInput.getText().toString().trim();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (username.length() < 1) {
            usernameInput.startAnimation(anim);
            usernameInput.requestFocus();
        } else if (username.length() < 1 || username.length() > 21) {
            ToastUtil.show(this, "用户名1-21个字符");
        } else {
            // The password is read only once the username passes.
            password = passwordInput.getText().toString().trim();
            if (password.length() < 1) {
                passwordInput.startAnimation(anim);
                passwordInput.requestFocus();
            } else if (password.length() < 4 ){
                ToastUtil.show(this, "密码至少4个字符");
            } else {
                result = true;
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK on request 500 with a uid loads that user from the repository and finishes
        // through finishWithUser; without a uid the screen closes with a bare RESULT_OK.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            String uid = data.getStringExtra("uid");
            String credit = data.getStringExtra("credit");
            if (!StringUtils.isEmpty(uid)) {
                LoginUserRepository userInfoDao = new LoginUserRepository(this);
                LoginUserInfoBean user = userInfoDao.getByUid(uid);
                finishWithUser(user, credit);
                return;
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        // Once a Weibo login has created its helper, every later result, whatever its code, goes
        // to that helper and nothing below runs.
        if (sinaLoginHelper != null) {
            sinaLoginHelper.handleAuthCallback(requestCode, resultCode, data);
            return;
        }
        // Any other successful result with data is passed straight back to this activity's caller.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With noReturn the back key asks for exit confirmation. Otherwise it goes through
            // cancelLogin, the same as iv_back.
            if (noReturn) {
                DialogHelper.from(this).show(1000, R.string.exit_message);
            } else {
                cancelLogin();
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
   	public void finish() {
   		super.finish();
   		// The finish is reported to ActivityInfo only after super.finish() has run.
   		ActivityInfo.finishActivity(getClass().getName());
   	}

   	@Override
   	public void onPause() {
   		// Pause is reported before super, while resume and start are traced around their super
   		// calls and stop is reported after.
   		ActivityInfo.pauseActivity(getClass().getName());
   		super.onPause();
   	}

   	@Override
   	public void onResume() {
   		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
   		super.onResume();
   		ActivityInfo.endResumeTrace(getClass().getName());
   	}

   	@Override
   	public void onStart() {
   		ActivityInfo.onStartTrace(getClass().getSimpleName());
   		super.onStart();
   		ActivityInfo.endStartTrace(getClass().getSimpleName());
   	}

   	@Override
   	public void onStop() {
   		super.onStop();
   		ActivityInfo.stopActivity();
   	}
    
}
