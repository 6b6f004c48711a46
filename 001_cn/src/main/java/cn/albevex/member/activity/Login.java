/*
 * Runs the sign-in screen, where a user logs in with account and password or through WeChat, QQ or
 * Weibo, and every route ends in the same chain of server calls. Each route sends its parameters
 * through PassportUtils.genCiphertext and a PassportRequest to the passport index URL; on success
 * it stores the returned PassportUserInfoBean in passportUserInfo and sets loginType (0 password,
 * 1 QQ, 2 WeChat, 3 Weibo). checkAccreditation then asks whether an authorization page is needed,
 * checkPhoneVerify may send the user to phone verification, and loginWithToken trades the app auth
 * token for the app's own user record. saveUserAndRoute stores that user locally, reports the
 * login and either opens the profile-completion page or returns a result to the caller. Failures
 * along the way call resetLoginButton to put the button and loading dialog back to idle.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.R;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.AccreditInfoResponse;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.GeetestBean;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.passport.VerifyCodeBean;
import cn.albevex.http.passport.VerifyCodeDialog;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.util.FeedbackUtils;
import cn.albevex.util.MMApplication;
import cn.albevex.util.LogUtil;
import cn.albevex.util.Md5Util;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.DialogHelper;
import cn.albevex.util.ListViewUtils;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.WeChatAuth;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.PrivacyAgreementText;
import cn.albevex.util.PrivacyPolicyHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.sina.bean.WeiboUser;
import cn.albevex.util.sina.WeiboApiBase;
import cn.albevex.util.sina.WeiboAuthHelper;
import cn.albevex.util.sina.WeiboUserApi;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.QqShare;
import cn.albevex.util.CityListManager;
import cn.albevex.util.ApiUrls;
import app.callback.AccreditListener;
import app.ads.dialog.ConfirmDialog;
import framework.base.config.prefs.LoginTipState;
import app.repo.LoginUserRepository;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class Login extends SwipeBackActivity implements View.OnClickListener{
    /**
     * The login button, its label and the loading image change together: performLogin puts them in
     * the busy state and resetLoginButton puts them back.
     */
    View loginButton;
    TextView loginButtonText;
    ImageView loadingImage;
    /**
     * Read by validateInput and by performLogin; performLogin reads the password field again
     * rather than keeping a copy.
     */
    EditText accountInput, passwordInput;
    /**
     * Shown by the QQ and Weibo routes; resetLoginButton dismisses it only when it is showing.
     */
    LoadingDialog loadingDialog;
    TextView registerView;
    /**
     * username is set by validateInput and reused by performLogin and by the verify-code dialog;
     * each open id is filled in by its own third-party route.
     */
    String username, qqOpenId, weiboOpenId, unionId, wechatOpenId;
    boolean thirdPartyLogin, thirdPartyLoginPending;
    boolean wechatLoginStarted;
    /**
     * Both come from the intent in init. isLaunch makes finishToHome open the home page after a
     * login. noReturn hides the close view and makes the back key show a dialog instead of
     * leaving.
     */
    boolean isLaunch;
    boolean noReturn;
    /**
     * Records which route produced passportUserInfo: 0 password, 1 QQ, 2 WeChat, 3 Weibo.
     * saveUserAndRoute uses it to pick the event id and action it reports.
     */
    public int loginType = 0;
    /**
     * Result of the last successful passport call. checkAccreditation, checkPhoneVerify and the
     * 4008 result all read it, so they rely on a login route having set it first.
     */
    PassportUserInfoBean passportUserInfo;
    CheckBox agreementCheckBox;

    /**
     * Shared by the QQ and Weibo routes, each of which overwrites it before sending its request.
     */
    String accessToken;
    private LoginUserRepository userDbHelper;
    /**
     * Page id from the readId extra, passed on to PerfectInfoActivity and to the home page.
     */
    private String readId;
    /**
     * Created in onCreate on the main thread; showGeetestDialog posts its login retry through it.
     */
    private Handler handler;
    /**
     * A password login sends at most one of verifyCode and geetestBean, and verifyCode wins. Both
     * are cleared on every passport error, so an answer is never resent after a failed attempt.
     */
    private GeetestBean geetestBean = null;
    private String verifyCode;
    /**
     * Built in onCreate and passed to PassportUtils.checkNeedVerifyCode by handlePassportError.
     */
    private cn.albevex.http.passport.PassportUtils.VerifyCodeCallback verifyListener;
    /**
     * The from extra. "QRCore" changes where onLoginSuccess goes, and gotoPerfectInfo fills in
     * "Login" when it is empty.
     */
    private String fromSource;
    /**
     * Created lazily by loginSina; onActivityResult forwards request code 32973 to it only once it
     * exists.
     */
    private WeiboAuthHelper sinaLoginHelper;
    /**
     * Read from the args_web_login extra and returned unchanged in the result on both cancel and
     * success.
     */
    private WebLoginMethodBean webLoginMethod;
    /**
     * The tourist extra; when it is "1", init hides the tourist entry view.
     */
    private String touristFlag;

    /**
     * 页面启动，参数传递
     */
    public static void start2(Activity act, String from, int requestCode, boolean isLaunch, boolean noReturn, Map<String, String> params) {
        // Every entry of params becomes a string extra under its own key, so callers can supply
        // keys such as tourist, readId, type or show_type, which init and initLoginTypeView read.
        // A null map adds nothing. SINGLE_TOP reuses an instance that is already on top, and the
        // result comes back to act under requestCode.
        Intent intent = new Intent(act, Login.class);
        intent.putExtra("from", from);
        intent.putExtra("isLaunch", isLaunch);
        intent.putExtra("noReturn", noReturn);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                intent.putExtra(key, params.get(key));
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivityForResult(intent, requestCode);
        act.overridePendingTransition(2130772023, 2130772010);
    }

    /**
     * Routes results from the screens this activity starts. 900 with RESULT_OK resumes at
     * checkPhoneVerify. 500 with RESULT_OK completes the login from a returned uid. 4008 logs in
     * when its status extra is true. An OK result for 32973 goes to the Weibo helper. Everything
     * else, including 900 or 500 without RESULT_OK, falls through to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 900 && resultCode == RESULT_OK) {
            // 授权完成，继续登录
            checkPhoneVerify();
            return;
        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            final String uid = data.getStringExtra("uid");
            final GoldCoinDataBean coinDataBean = (GoldCoinDataBean) data.getSerializableExtra("welfare_coin_data");
            // The user is loaded from the local LoginUserRepository by uid. With no uid the screen
            // just returns RESULT_OK without user data.
            if (!StringUtil.isEmpty(uid)) {
                LoginUserInfoBean user = new LoginUserRepository(this).getByUid(uid);
                onLoginSuccess(user, coinDataBean);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 4008) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                if (data.getBooleanExtra("status", false) && passportUserInfo != null) {
                    // 验证成功的话就直接登陆
                    loginWithToken(loginType, passportUserInfo);
                    return;
                }
            }
            // A non-OK 4008 result, or a false status, ends the attempt and puts the button back
            // to idle.
            resetLoginButton(loadingDialog);
            return;
        }
        else if (sinaLoginHelper != null && requestCode == 32973 && resultCode == RESULT_OK) {
            sinaLoginHelper.handleAuthCallback(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving by back counts as a cancel, so the caller gets RESULT_CANCELED, plus webLoginMethod
     * when there is one.
     */
    @Override
    public void onBackPressed() {
        cancelLogin();
    }

    private void cancelLogin() {
        Intent intent = new Intent();
        // The web login method from the intent is echoed back even when the user cancels.
        if (webLoginMethod != null) {
            intent.putExtra("args_web_login", webLoginMethod);
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }



    /**
     * Gate for the password, WeChat, QQ and Weibo buttons. When the box is unchecked it shows a
     * toast and returns false, and the click goes no further.
     */
    private boolean isAgreementChecked() {
        if (agreementCheckBox.isChecked()) {
            return true;
        } else {
            ToastUtil.showMessage("请先同意《用户协议》与隐私政策 哦");

            return false;
        }
    }

    private void showFirstRunTip() {
        // LoginTipState decides whether the tip dialog is due; the dialog is attached through the
        // support fragment manager.
        if (LoginTipState.Companion.shouldShow()) {
            ConfirmDialog.Factory
                    .create(getString(2131624033))
                    .showDialog(getSupportFragmentManager());
        }
    }

    private void reportStartup() {
        // Called by finishToHome only when the screen was not opened at launch.
        ExposureTracker.reportPageEvent("startup", "1");
    }

    /**
     * Called after every failure and after each request's onFinish. It dismisses the dialog only
     * if it is showing, makes the button clickable again, restores its label and hides the
     * spinner.
     */
    private void resetLoginButton(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        loginButton.setClickable(true);
        loginButtonText.setText(getString(2131624165));
        loadingImage.setVisibility(View.GONE);
    }


    /**
     * 检查授权信息，用于判断此用户是否需求授权
     */
    private void fetchAccreditInfo(final AccreditListener listener) {

        // Posts the uid of passportUserInfo to the authorization-check URL, so passportUserInfo
        // must already be set. Only an is_need of "1" hands the user info to the listener. A
        // server error, empty data or a network failure are all treated as already accredited, so
        // the login carries on.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", passportUserInfo.getUid());

        String url = UrlBuilder.buildUrl(ApiUrls.checkAuthorPopupUrl, params, true);
        BaseGsonRequest<AccreditInfoResponse> req = new MMResponseRequest<AccreditInfoResponse>(url,
                AccreditInfoResponse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg msg, @NonNull AccreditInfoResponse resp) {
                super.onError(msg, resp);
                // 错误，忽略
                listener.onAccredited();
            }

            @Override
            protected void onSuccess(@NonNull AccreditInfoResponse resp) {
                super.onSuccess(resp);
                if (resp != null && resp.data != null) {
                    AccreditInfoResponse.MapiUserInfoBean info = resp.data;
                    if ("1".equals(info.is_need)) {
                        listener.onUserInfo(resp.data);
                    } else {
                        listener.onAccredited();
                    }
                } else {
                    // 数据错误，忽略
                    listener.onAccredited();
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                listener.onAccredited();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs for this request in addition to the success or error callback, so the
                // button is reset while the listener carries the flow on.
                resetLoginButton(loadingDialog);
            }
        };
        // The same map is used to build the URL and as the POST body.
        req.setPostParams(params);
        addQueue(req);
    }

    private void checkAccreditation() {
        // Accredited users go straight to checkPhoneVerify. Others open AccreditActivity with the
        // server's user info under request code 900, and an OK result from it resumes at
        // checkPhoneVerify in onActivityResult.
        AccreditListener listener = new AccreditListener() {
            @Override
            public void onAccredited() {
                checkPhoneVerify();
            }

            @Override
            public void onUserInfo(AccreditInfoResponse.MapiUserInfoBean user) {
                Intent action = new Intent(Login.this, AccreditActivity.class);
                action.putExtra("params_accredit", user);
                startActivityForResult(action, 900);
            }
        };

        fetchAccreditInfo(listener);
    }


    /**
     * Called from onCreate after setContentView because it looks up views in that layout. It also
     * reads every launch extra the screen uses except type.
     */
    void init() {
        loadingDialog = new LoadingDialog(this);
        WXAPIFactory.createWXAPI(this, getString(2131624392));

        TextView textView = (TextView)findViewById(2131298321);
        // The privacy text is rendered from HTML, and PrivacyPolicyHelper then styles its links
        // with the two given colours.
        textView.setText(Html.fromHtml(PrivacyAgreementText.agreeHtml));
        textView.setHighlightColor(ContextCompat.getColor(this, 2131099977));
        PrivacyPolicyHelper.linkifyText(this, textView, "#ffffff", "#585858", true);

        agreementCheckBox = (CheckBox) findView(2131296530);

        loginButton = findViewById(2131297225);
        loadingImage = (ImageView) findViewById(2131297794);
        loginButtonText = (TextView) findViewById(2131298410);
        loginButton.setOnClickListener(this);
        registerView = (TextView) findViewById(2131298472);
        registerView.setOnClickListener(this);
        findViewById(2131297274).setOnClickListener(this);
        findViewById(2131297253).setOnClickListener(this);
        findViewById(2131297242).setOnClickListener(this);
        accountInput = (EditText) findViewById(2131296744);
        passwordInput = (EditText) findViewById(2131296742);
        findViewById(2131298381).setOnClickListener(this);
        findViewById(2131297206).setOnClickListener(this);
        findViewById(2131296977).setOnClickListener(this);
        // When show_type is present, a typed toast is shown, offset by the measured height of the
        // top view.
        if (getIntent().getStringExtra("show_type") != null) {
            int toolbar = ListViewUtils.measureViewHeight(findViewById(R.id.top));
            ToastUtil.showWithType(Login.this, getIntent().getStringExtra("show_type"), toolbar);
        }
        isLaunch = getIntent().getBooleanExtra("isLaunch", false);
        noReturn = getIntent().getBooleanExtra("noReturn", false);
        touristFlag = getIntent().getStringExtra("tourist");
        // A tourist flag of "1" hides the tourist entry. Otherwise the entry is shown only when no
        // user id is stored, and noReturn also hides the close view, whose click would cancel; the
        // noReturn check runs only in this non-tourist branch.
        if("1".equals(touristFlag)){
            findViewById(2131298524).setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo(this).getUid())) {
                View touristLogin = findViewById(2131298524);
                touristLogin.setVisibility(View.VISIBLE);
                touristLogin.setOnClickListener(this);
            }
            if (noReturn) {
                findViewById(2131296977).setVisibility(View.GONE);
            }
        }
        readId = getIntent().getStringExtra("readId");
        fromSource = getIntent().getStringExtra("from");
        webLoginMethod = (WebLoginMethodBean) getIntent().getSerializableExtra("args_web_login");
    }

    /**
     * Dispatches on the clicked view's id. Find password and register start their screens with
     * request code 500, so onActivityResult can complete the login with the uid they return. The
     * login and third-party buttons all stop at isAgreementChecked first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298381:
                EventUtil.onEvent(this, "res32_getpassword");
                // 获取密码
                ActivityStack.getInstance().startActivityForResultWithCode(this, new Intent(this, FindPassWord.class), 500);
                break;
            case 2131297225:
                // login
                if (!isAgreementChecked()) {
                    return;
                }
                // validateInput also stores the trimmed account in username, which performLogin
                // sends. The keyboard is hidden only when the form is valid.
                if (validateInput()) {
                    performLogin();
                    KeyboardUtil.hideKeyboard(this);
                }
                break;
            case 2131298472:
                // register
                EventUtil.onEvent(this, "login_register");
                Intent intentPhone = new Intent(this, PhoneRegister.class);
                ActivityStack.getInstance().startActivityForResultWithCode(this, intentPhone, 500);
                break;
            case 2131297274:
                if (!isAgreementChecked()) {
                    return;
                }
                EventUtil.onEvent(this, "login_loginwx");
                // The listener is handed to a new WeChatAuth, and sendAuthRequest is called only
                // when isWeChatInstalled returns true.
                new WeChatAuth(this, wechatLoginListener);
                if (WeChatAuth.isWeChatInstalled()) {
                    WeChatAuth.sendAuthRequest();
                }
                break;
            case 2131297242:
                if (!isAgreementChecked()) {
                    return;
                }
                EventUtil.onEvent(this, "login_loginqq");
                QqShare.login(this, qqLoginListener);
                break;
            case 2131297253:
                if (!isAgreementChecked()) {
                    return;
                }
                loginSina(this);
                break;
            case 2131297206:
                EventUtil.onEvent(this, "set_feedback");
                openFeedback();
                break;
            case 2131296977:
                cancelLogin();
                break;
            case 2131298524:
                // Sets the shared launch counter to 4 before going home as a tourist, whereas
                // finishToHome resets it to 0 after a real login.
                MMApplication.launchCount = 4;
                ActivityStack.getInstance().startActivityOfClass(this, MMHomeActivity.class);
                finish();
                break;
            default:
                break;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before the content view, which stops screenshots and hides the screen
        // in the recent-apps view.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(2131427823);
        EventUtil.onEvent(this, "login_intologin");

        // The repository and handler are created before init and the listeners that later use
        // them.
        userDbHelper = new LoginUserRepository(this);
        handler = new Handler();
        init();
        swipeEnabled = false;
        initLoginTypeView();
        // Handles the answer from PassportUtils.checkNeedVerifyCode. verify_type "1" opens a
        // text-code dialog whose input goes into verifyCode and retries performLogin. "2" opens
        // the GtDialog challenge. If need_verify is not "true" (case-insensitive), or the type is
        // neither value, no dialog opens. A null answer puts the button back to idle.
        verifyListener = new cn.albevex.http.passport.PassportUtils.VerifyCodeCallback() {
            @Override
            public void onVerifyCode(VerifyCodeBean codeInfo) {
                if (codeInfo != null) {
                    if ("true".equalsIgnoreCase(codeInfo.getNeed_verify())) {
                        if ("1".equals(codeInfo.getVerify_type())) {
                            new VerifyCodeDialog(Login.this, this, new VerifyCodeDialog.InputListener() {
                                @Override
                                public void onInput(String code) {
                                    verifyCode = code;
                                    performLogin();
                                }
                            }, username, "", codeInfo);
                        } else if ("2".equals(codeInfo.getVerify_type())) {
                            showGeetestDialog(codeInfo);
                        }
                    }
                } else {
                    // 验证码获取失败
                    resetLoginButton(loadingDialog);
                }
            }
        };

        // Runs after init, so the tip dialog appears over the finished layout.
        showFirstRunTip();
        FeedbackUtils.Companion.init(this.getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Consumes the back key. With noReturn it shows a dialog through DialogHelper and stays on
     * screen. Otherwise it finishes directly, so the caller gets the default canceled result
     * without the web login extra.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (noReturn) {
            	DialogHelper.from(this).show(1000, 2131624082);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Weibo route. It stores the id and token, shows the loading dialog and sends operation
     * weiboLogin with the app channel. If genCiphertext returns no key or no signature, the
     * attempt stops and the button is reset. Otherwise the request goes out with an HttpCallback
     * that is given the same AES key.
     */
    void loginWeibo(String thirdPartyId, String token) {
        weiboOpenId = thirdPartyId;
        accessToken = token;

        loadingDialog.show();
        loadingDialog.setMessage(getString(2131624166));
        Map<String, Object> params = new HashMap<>();
        params.put("openid", weiboOpenId);
        params.put("access_token", accessToken);
        params.put("operation", "weiboLogin");
        params.put("app_channel", MMApplication.getInstance().getChannel());
        PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String sign) {
                if (aesKeyBean == null || sign == null) {
                    resetLoginButton(loadingDialog);
                    return;
                }

                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                PassportRequest loginRequest = new PassportRequest<>(url, sign, PassportReqBean.class,
                        new HttpCallback<PassportUserInfoBean>(Login.this, aesKeyBean.getKey(), PassportUserInfoBean.class) {
                            @Override
                            public void onPtSucc(String code, PassportUserInfoBean beanPT) {
                                if (beanPT == null) {
                                    resetLoginButton(loadingDialog);
                                    ToastUtil.showMessage("Passport 获取用户数据失败。");
                                    return;
                                }
                                passportUserInfo = beanPT;
                                // loginType 3 marks the Weibo route for the statistics in
                                // saveUserAndRoute.
                                loginType = 3;
                                checkAccreditation();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                resetLoginButton(loadingDialog);
                            }

                            @Override
                            public void onPtError(String errno, Result.ErrorMsg error) {
                                super.onPtError(errno, error);
                                resetLoginButton(loadingDialog);
                            }
                        });

                addQueue(loginRequest);
            }
        });
    }

    /**
     * Trades the passport uid and app_auth_token for the app's own user data. tempUid and
     * tempAppAuthToken are written to the shared user info before the request is sent. For regist,
     * a new_register of "TRUE" or "true" gives "1"; null or any other value gives "0".
     */
    private void loginWithToken(final int type, final PassportUserInfoBean user) {
        UserInfoUtil.getUserInfo(this).tempUid = user.getUid();
        UserInfoUtil.getUserInfo(this).tempAppAuthToken = user.getApp_auth_token();
        // 使用app_auth_token进行登录
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user.getUid());
        params.put("hash", user.getApp_auth_token());
        params.put("is_token", "1");
        params.put("regist", "true".equalsIgnoreCase(user.getNew_register()) ? "1" : "0");
        String url = UrlBuilder.buildUrl(ApiUrls.preloginUrl, params, true);
        BaseGsonRequest<LoginUserInfoResponse> req = new MMResponseRequest<LoginUserInfoResponse>(
                url, LoginUserInfoResponse.class) {
            @Override
            protected void onSuccess(@NonNull LoginUserInfoResponse resp) {
                super.onSuccess(resp);
                // Success continues in saveUserAndRoute with the same login type and passport
                // user; onFinish resets the button.
                saveUserAndRoute(type, user, resp);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                resetLoginButton(loadingDialog);
            }
        };
        req.setPostParams(params);
        addQueue(req);
    }

    /**
     * Only a do_phone_check of exactly "1" sends the user to PhoneVerifyActivity with uid, token,
     * cellphone and area code. Any other value, null or blank included, logs in directly with the
     * current loginType.
     */
    private void checkPhoneVerify() {
        if (!StringUtil.isBlank(passportUserInfo.getDo_phone_check()) && "1".equals(passportUserInfo.getDo_phone_check())) {
            // 需要验证
            PhoneVerifyActivity.start3(this, passportUserInfo.getUid(), passportUserInfo.getApp_auth_token(), passportUserInfo.getCellphone(), passportUserInfo.getArea_code());
        } else {
            loginWithToken(loginType, passportUserInfo);
        }
    }

    /**
     * Missing data at any level, user_info included, shows a toast and stops here.
     */
    public void saveUserAndRoute(final int type, PassportUserInfoBean pto, LoginUserInfoResponse resp) {
        if (resp == null || resp.data == null || resp.data.user_info == null) {
            ToastUtil.showMessage("数据错误");
            return;
        }

        final LoginUserInfoBean user = resp.data.user_info;
        // The passport token overrides whatever token the app server returned, and hash is cleared
        // before the user is stored.
        user.setApp_auth_token(pto.getApp_auth_token());
        user.setHash("");

        // The site code comes from the user's city name. If that gives a blank code, the city name
        // kept in mUserInfoUtil is used instead.
        String site = CityListManager.toCityCode(user.getCityname());
        site = StringUtil.isBlank(site) ? CityListManager.toCityCode(mUserInfoUtil.getCityName()) : site;
        user.setSite(site);
        // A uid not yet in the repository is stored as the active user. A known uid is saved over
        // its record and a toast says the account is already logged in. Either way, activateUser
        // then marks this uid active.
        if (userDbHelper.countByUid(user.getUid()) == 0) {
            userDbHelper.setActiveUser(user);
        } else {
            user.setHash("");
            userDbHelper.saveUser(user);
            ToastUtil.showToast(this, "账户已登录");
        }
        userDbHelper.activateUser(user.getUid());
        CommonUtil.logout(this);
        mUserInfoUtil.resetBabyInfoList(user.getStatus_info());
        GoldCoinDataBean coinDataBean = resp.data.welfare_coin_data;

        // 埋点信息，按登录方式区分
        String eventId = "login_loginok";
        String action = "BM_ACTION_LOGIN";
        if (type == 1) {
            eventId = "login_loginqq";
            action = "BM_ACTION_QQLOGIN";
        } else if (type == 2) {
            eventId = "login_loginwx";
            action = "BM_ACTION_WEIXINLOGIN";
        } else if (type == 3) {
            eventId = "login_loginsinaok";
            action = "BM_ACTION_SINALOGIN";
        }
        EventUtil.onEvent(this, eventId);
        new StatisticsReporter().reportBabyAction(
                this,user.getUid(), user.getBb_type(), user.getBb_birthday(), action);

        // A need_2_improve of 1 sends the user to PerfectInfoActivity instead of returning a
        // result here.
        if (user.getNeed_2_improve() == 1) {
            //跳到完善信息的页面
            gotoPerfectInfo(user, coinDataBean);
        } else {
            onLoginSuccess(user, coinDataBean);
        }
    }

    private void onLoginSuccess(LoginUserInfoBean user, GoldCoinDataBean coinDataBean) {
        // A "QRCore" caller gets the home page opened, and this branch does not finish the screen.
        // Other callers receive RESULT_OK with the user, the optional coin data and
        // webLoginMethod, and finishToHome runs before finish.
        if ("QRCore".equals(fromSource)) {
            gotoHome();
        } else {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            if (coinDataBean != null) {
                intent.putExtra("welfare_coin_data", coinDataBean);
            }
            if (webLoginMethod != null) {
                intent.putExtra("args_web_login", webLoginMethod);
            }
            setResult(RESULT_OK, intent);
            finishToHome();
            finish();
        }
    }

    private void gotoPerfectInfo(LoginUserInfoBean user, GoldCoinDataBean coinDataBean) {
        // A missing source defaults to "Login", so PerfectInfoActivity always receives a non-empty
        // from value.
        if (StringUtil.isEmpty(fromSource)) {
            fromSource = "Login";
        }

        ToastUtil.showToast(this, "请先完善信息");
        PerfectInfoActivity.launchWithOptions(this,  user, fromSource, isLaunch, coinDataBean, readId);
    }

    private void gotoHome() {
        Intent intentHome = new Intent(this, MMHomeActivity.class);
        // CLEAR_TOP with NEW_TASK brings back the existing home activity and clears what sits
        // above it. The read extra is always set; readId is added only when it is not blank.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentHome.putExtra("read", "reader");
        if (!StringUtil.isBlank(readId)) {
            intentHome.putExtra("readId", readId);
        }
        startActivity(intentHome);
    }

    private void finishToHome() {

        // When the screen was opened at launch, the launch counter is reset to 0 and the home page
        // is started. Otherwise only the startup exposure event is reported.
        if (isLaunch) {
            MMApplication.launchCount = 0;
            ActivityStack.getInstance().startActivityOfClass(this, MMHomeActivity.class);
        } else {
            reportStartup();
        }
    }

    private void loginSina(Activity activity) {
        EventUtil.onEvent(activity, "login_loginsina");
        // The helper is created once and reused, so the helper that started authorization is the
        // one onActivityResult forwards request 32973 to. Without the Weibo app only a toast is
        // shown.
        if (sinaLoginHelper == null) {
            sinaLoginHelper = new WeiboAuthHelper(activity);
        }

        if (sinaLoginHelper.isWbAppInstalled()) {
            sinaLoginHelper.login((token) -> onSinaTokenReceived(token));
        } else {
            ToastUtil.showToastRes(2131624390);
        }
    }

    private void handlePassportError(Result.ErrorMsg error, String account) {
        // Only these four passport error numbers lead to asking the server whether a verify code
        // is needed, passing the account and the errno. Any other error puts the button back to
        // idle.
        if (error.getErrno() == 1022022
                || error.getErrno() == 1022036
                || error.getErrno() == 1022067
                || error.getErrno() == 1022068) {
            // 需要输入验证码
            PassportUtils.checkNeedVerifyCode(this, verifyListener, account, "", error.getErrno(), getVolleyTag());
        } else {
            resetLoginButton(loadingDialog);
        }
    }

    /**
     * Checks the trimmed fields in order. An empty account shakes and focuses the account field;
     * an empty password does the same for the password field; a password of 1 to 3 characters
     * shows a toast. For example, "abc" fails because 3 < 4 and "abcd" passes. username is set
     * even when the check fails.
     */
    boolean validateInput() {
        username = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(this, 2130772028);
        if (username.length() < 1) {
            accountInput.startAnimation(shake);
            accountInput.requestFocus();
            return false;
        }
        if (password.length() < 1) {
            passwordInput.startAnimation(shake);
            passwordInput.requestFocus();
            return false;
        }
        if (password.length() < 4) {
            ToastUtil.showToast(this, "密码至少4个字符");
            return false;
        }
        return true;

    }

    /**
     * Password route, also re-run after a verify code or GtDialog answer. It marks the button
     * busy, then sends username, the MD5 of the trimmed password and at most one challenge answer
     * through genCiphertext to the passport index URL.
     */
    void performLogin() {
        loginButton.setClickable(false);
        loginButtonText.setText(getString(2131624166));
        loadingImage.setVisibility(View.VISIBLE);

        // Starting the animation is deferred to the view's message queue. The image's drawable
        // must be an AnimationDrawable for the cast to work.
        loadingImage.post(new Runnable() {
            public void run() {
                ((AnimationDrawable) (loadingImage.getDrawable())).start();
            }
        });

        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", Md5Util.md5(passwordInput.getText().toString().trim()));
        params.put("operation", "login");

        // verifyCode takes precedence; the three geetest fields are sent only when no text code is
        // set.
        if (!StringUtil.isEmpty(verifyCode)) {
            params.put("verify_code", verifyCode);
        } else if (geetestBean != null) {
            params.put("geetest_challenge", geetestBean.getGeetest_challenge());
            params.put("geetest_validate", geetestBean.getGeetest_validate());
            params.put("geetest_seccode", geetestBean.getGeetest_seccode());
        }

        PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String sign) {
                if (aesKeyBean == null || sign == null) {
                    resetLoginButton(loadingDialog);
                    return;
                }

                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                PassportRequest loginRequest = new PassportRequest<>(url, sign, PassportReqBean.class,
                        new HttpCallback<PassportUserInfoBean>(Login.this, aesKeyBean.getKey(), PassportUserInfoBean.class) {
                            @Override
                            public void onPtSucc(String code, PassportUserInfoBean beanPT) {
                                if (beanPT == null) {
                                    resetLoginButton(loadingDialog);
                                    ToastUtil.showMessage("Passport 获取用户数据失败。");
                                    return;
                                }
                                passportUserInfo = beanPT;
                                // loginType 0 marks the password route for the statistics in
                                // saveUserAndRoute.
                                loginType = 0;
                                checkAccreditation();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                resetLoginButton(loadingDialog);
                            }

                            @Override
                            public void onPtError(String errno, Result.ErrorMsg error) {
                                super.onPtError(errno, error);
                                // Both answers are cleared before handlePassportError, so a new
                                // challenge starts with none set.
                                verifyCode = null;
                                geetestBean = null;
                                handlePassportError(error, username);
                            }
                        });

                addQueue(loginRequest);
            }
        });
    }

    private void initLoginTypeView() {
        Intent intent = getIntent();
        // Only a type extra changes this view: "1" shows it and any other value hides it. Without
        // the extra the layout default stays. The local boolean named loginType is separate from
        // the loginType field.
        if (intent != null && intent.hasExtra("type")) {
            boolean loginType = "1".equals(intent.getStringExtra("type"));
            if (loginType) {
                findViewById(2131297508).setVisibility(View.VISIBLE);
            } else {
                findViewById(2131297508).setVisibility(View.GONE);
            }
        }
    }




    void openFeedback() {
        EventUtil.onEvent(this, "set_feedback");
        // Opens feedback with the application context rather than this activity.
        FeedbackUtils.Companion.openFeedback(getApplicationContext());

    }

    /**
     * WeChat route. It takes openid and unionid from the returned JSON; optString gives an empty
     * string for a missing key. It then sends operation wechatLogin with the WeChat app id
     * resource and the channel, and continues like the other routes with loginType 2.
     */
    WeChatAuth.UserInfoCallback wechatLoginListener = new WeChatAuth.UserInfoCallback() {
        @Override
        public void onUserInfo(String json, final String accessToken) {
            LogUtil.debug("json数据", json);
            try {
                JSONObject resp = new JSONObject(json);
                wechatOpenId = resp.optString("openid");
                unionId = resp.optString("unionid");
            } catch (Exception ignored) {
            }

            wechatLoginStarted = true;
            Map<String, Object> params = new HashMap<>();
            params.put("openid", wechatOpenId);
            params.put("access_token", accessToken);
            params.put("union_id", unionId);
            params.put("operation", "wechatLogin");
            params.put("app_id", getResources().getString(2131624392));
            params.put("app_channel", MMApplication.getInstance().getChannel());
            PassportUtils.genCiphertext(Login.this, params, new EncryptionCallback() {
                @Override
                public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String sign) {
                    if (aesKeyBean == null || sign == null) {
                        resetLoginButton(loadingDialog);
                        return;
                    }

                    String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                    PassportRequest loginRequest = new PassportRequest<>(url, sign, PassportReqBean.class,
                            new HttpCallback<PassportUserInfoBean>(Login.this, aesKeyBean.getKey(), PassportUserInfoBean.class) {
                                @Override
                                public void onPtSucc(String code, PassportUserInfoBean beanPT) {
                                    if (beanPT == null) {
                                        resetLoginButton(loadingDialog);
                                        ToastUtil.showMessage("Passport 获取用户数据失败。");
                                        return;
                                    }
                                    loginType = 2;
                                    passportUserInfo = beanPT;
                                    checkAccreditation();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    super.onFail(code, msg);
                                    resetLoginButton(loadingDialog);
                                }

                                @Override
                                public void onPtError(String errno, Result.ErrorMsg error) {
                                    super.onPtError(errno, error);
                                    resetLoginButton(loadingDialog);
                                }
                            });

                    addQueue(loginRequest);
                }
            });
        }
    };
    QqShare.LoginCallback qqLoginListener = new QqShare.LoginCallback() {
        @Override
        public void onLogin(final JSONObject data) {
            // QQ route. It shows the loading dialog, reads openid and access_token from the login
            // data and sends operation qqLogin. If a key is missing, getString throws, and the
            // fields keep what was read before the failure.
            loadingDialog.show();
            loadingDialog.setMessage(getString(2131624166));

            thirdPartyLogin = true;
            thirdPartyLoginPending = true;
            String openId = null;
                try {
                    openId = data.getString("openid");
                    accessToken = data.getString("access_token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            qqOpenId = openId;
            Map<String, Object> params = new HashMap<>();
            params.put("openid", qqOpenId);
            params.put("access_token", accessToken);
            params.put("operation", "qqLogin");
            params.put("app_channel", MMApplication.getInstance().getChannel());
            PassportUtils.genCiphertext(Login.this, params, new EncryptionCallback() {
                @Override
                public void onGenCiphertextFinish(AesKeyBean aesKeyBean, String sign) {
                    if (aesKeyBean == null || sign == null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        return;
                    }

                    String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                    PassportRequest loginRequest = new PassportRequest<>(url, sign, PassportReqBean.class,
                            new HttpCallback<PassportUserInfoBean>(Login.this, aesKeyBean.getKey(), PassportUserInfoBean.class) {
                                @Override
                                public void onPtSucc(String code, PassportUserInfoBean beanPT) {
                                    if (beanPT == null) {
                                        resetLoginButton(loadingDialog);
                                        ToastUtil.showMessage("Passport 获取用户数据失败。");
                                        return;
                                    }
                                    passportUserInfo = beanPT;
                                    // loginType 1 marks the QQ route for the statistics in
                                    // saveUserAndRoute.
                                    loginType = 1;
                                    checkAccreditation();
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    super.onFail(code, msg);
                                    resetLoginButton(loadingDialog);
                                }

                                @Override
                                public void onPtError(String errno, Result.ErrorMsg error) {
                                    super.onPtError(errno, error);
                                    resetLoginButton(loadingDialog);
                                }
                            });

                    addQueue(loginRequest);
                }
            });
        }
    };

    private void showGeetestDialog(VerifyCodeBean codeInfo) {
        // Shown for verify_type "2". A successful result JSON is parsed into geetestBean. For the
        // same four error numbers handled in handlePassportError, performLogin is then posted
        // through handler, which queues the retry on the main thread.
        GtDialog gt = new GtDialog(this, codeInfo);
        gt.setDebug(false);
        gt.setListener(new GtDialog.Listener() {
            @Override
            public void onResult(boolean isSuccess, VerifyCodeBean bean, String result) {
                if (isSuccess) {
                    try {
                        Gson gson = new Gson();
                        geetestBean = gson.fromJson(result, GeetestBean.class);
                        if (bean.getErrCode() == 1022022 || bean.getErrCode() == 1022036
                                || bean.getErrCode() == 1022067 || bean.getErrCode() == 1022068) {
                            // 需要输入验证码后继续登录
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    performLogin();
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });

        gt.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        gt.show();
    }

    private void onSinaTokenReceived(Oauth2AccessToken accessToken) {
        // Fetches the Weibo user profile with the token, then continues with loginWeibo using the
        // profile's id string and the raw access token. A failure only prints the stack trace.
        WeiboUserApi weiboAPI = new WeiboUserApi(accessToken);
        weiboAPI.fetchUser(new WeiboApiBase.WeiboApiCallback<WeiboUser>() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(WeiboUser user) {
                String weiboId = user.getIdstr();
                String name = user.getName();
                String token = accessToken.getAccessToken();
                LogUtil.info("sina", "name =" + name);
                loginWeibo(weiboId, token);
            }
        });
    }
}
