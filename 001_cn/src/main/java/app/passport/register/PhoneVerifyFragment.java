/*
 * Runs the second step of phone sign-up or password recovery: it shows the target phone number,
 * takes the SMS code and a new password, and submits them. Registration goes submitRegister, then
 * fetchUserInfo with "1", then onRegisterSuccess, then showBabyStatusStep. Recovery goes
 * submitPasswordReset, then loginByPassword, then fetchUserInfo with "0", then
 * finishWithLoginResult. When login fails with certain error numbers, verifyCallback opens a
 * typed-code dialog or a Geetest dialog. Their results land in verifyCode or geetestResult, and
 * handleVerifyGoto then retries the action. A Timer thread counts down the resend lock and posts
 * each tick to countdownHandler, which redraws the resend button.
 */
package app.passport.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.RequestManager2;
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
import cn.albevex.member.activity.PhoneRegister;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Md5Util;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.google.gson.Gson;

import app.active.ui.LazyVolleyFragment;
import app.repo.LoginUserRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneVerifyFragment extends LazyVolleyFragment implements
        View.OnClickListener {
    private TextView phoneText;

    private EditText codeInput;

    private TextView resendButton;

    private EditText passwordInput;

    /**
     * Read from the arguments in onActivityCreated. It supplies the cellphone and area code to
     * every request, so it must be set before any click is handled.
     */
    private RegisterCodeUpStreamBean registerInfo;

    /**
     * Copied into the code field when a result with request code 1000 arrives.
     */
    private String pendingCodeText;

    /**
     * Seconds left before resend is allowed. The timer thread decrements it and countdownHandler
     * resets it to 60 once a tick reaches zero or below.
     */
    private int countdown = 60;

    private LinearLayout submitLayout;

    ImageView clearButton;

    private TextView submitText;

    ImageView loadingIcon;

    /**
     * Button text to restore whenever loading ends; onActivityCreated fills it according to
     * findPassword.
     */
    private String submitLabel = "";

    /**
     * Taken from the "isFindPassword" argument. It picks the recovery or registration path in
     * onClick and the SMS operation in requestSmsCode.
     */
    private boolean findPassword;

    /**
     * Set once the reset request succeeds, so later clicks skip the reset and retry only the
     * login. Cleared at the start of each submitPasswordReset.
     */
    private boolean retrieveVerified;

    private LoadingDialog loadingDialog;

    private HashMap<String, Object> submitPostParams;

    /**
     * Parsed from the Geetest dialog's validate string. It is sent with login only when verifyCode
     * is empty, and a login error clears it.
     */
    private GeetestBean geetestResult = null;

    /**
     * Code typed into VerifyCodeDialog. It takes precedence over geetestResult in loginByPassword,
     * is passed along by requestSmsCode, and a login error clears it.
     */
    private String verifyCode;
    private ImageView passwordToggle;

    /**
     * Built once in onActivityCreated. It is shared by requestSmsCode and the login error path, so
     * both react to a verification demand in the same way.
     */
    private PassportUtils.VerifyCodeCallback verifyCallback;
    /**
     * Replaced by each startCountdown call; countdownHandler cancels it when the count runs out.
     */
    private Timer countdownTimer;
    /**
     * Created in onActivityCreated so the Geetest listener can run handleVerifyGoto through it.
     */
    private Handler postHandler;

    @Override
    public void onClick(View v) {
        // Every branch of the submit case hides the keyboard first. In recovery mode, a
        // retrieveVerified of true means the reset already succeeded and only the login is
        // repeated.
        switch (v.getId()) {
            case R.id.register_next_layout:
                KeyboardUtil.hideKeyboard(getActivity());
                if (findPassword) {
                    if (retrieveVerified) {
                        // loginByPassword does not switch on the loading state itself, so this
                        // branch does it before calling.
                        setLoading(true, "正在提交");
                        loginByPassword();
                    } else {
                        submitPasswordReset();
                    }
                } else {
                    submitRegister();
                }
                break;
            case R.id.register_resend_text:
                requestSmsCode();
                break;
            case R.id.register_clear_iv:
                // Clearing the text fires the watcher, which hides this button and disables
                // submit.
                passwordInput.setText("");
                break;
            case R.id.register_show_password:
                togglePasswordVisibility();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_phone_verify_layout,
                container, false);
        phoneText = (TextView) v.findViewById(R.id.sended_phone_tv);

        codeInput = (EditText) v.findViewById(R.id.register_code_input);
        resendButton = (TextView) v.findViewById(R.id.register_resend_text);

        passwordInput = (EditText) v.findViewById(R.id.register_password_input);

        submitLayout = (LinearLayout) v
                .findViewById(R.id.register_next_layout);
        submitText = (TextView) v.findViewById(R.id.register_next_text);

        loadingIcon = (ImageView) v.findViewById(R.id.register_loading_icon);

        // Both fields start empty, so submit starts disabled until the watcher sees text in each.
        submitLayout.setEnabled(false);
        submitLayout.setBackgroundResource(R.drawable.module_5_light_btn_bg);

        clearButton = (ImageView) v.findViewById(R.id.register_clear_iv);
        clearButton.setOnClickListener(this);

        resendButton.setOnClickListener(this);

        submitLayout.setOnClickListener(this);

        passwordToggle = (ImageView) v
                .findViewById(R.id.register_show_password);
        passwordToggle.setOnClickListener(this);

        // One watcher serves both fields: either one's change re-checks the submit button.
        TextWatcher fieldsWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Both fields are checked whichever one changed. Example: code "1234" with an
                // empty password leaves submit disabled and the clear button hidden; typing "a"
                // into the password enables submit and shows the clear button.
                Editable s = passwordInput.getText();
                if (s.length() > 0
                        && codeInput.getText().toString().length() > 0) {
                    submitLayout.setEnabled(true);
                    submitLayout
                            .setBackgroundResource(R.drawable.module_5_btn_bg);
                } else {
                    submitLayout.setEnabled(false);
                    submitLayout
                            .setBackgroundResource(R.drawable.module_5_light_btn_bg);
                }
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        };
        passwordInput.addTextChangedListener(fieldsWatcher);

        codeInput.addTextChangedListener(fieldsWatcher);

        // The first tick comes one second later. Until then the resend button keeps whatever state
        // the layout gives it.
        startCountdown();
        return v;
    };

    /**
     * Each tick's remaining seconds arrive as msg.what from the timer thread, so the button
     * changes run on this handler's thread. Example: countdown 60, the first tick sends 59 and the
     * button shows 59s and is disabled. A tick of 0 re-enables the button, resets the count to 60
     * and cancels the timer.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                resendButton.setEnabled(false);
                resendButton.setText("重新获取(" + msg.what + "s)");
                resendButton
                        .setBackgroundResource(R.drawable.module_5_btn_bg_grey);
            } else {
                countdown = 60;
                resendButton.setText(" 重新获取 ");
                resendButton.setEnabled(true);
                resendButton
                        .setBackgroundResource(R.drawable.module_5_btn_blue);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled; other results are ignored.
        switch (requestCode) {
            case 1000:
                codeInput.setText(pendingCodeText);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // newInstance always sets the arguments, and this method assumes they exist. It also
        // assumes they hold a RegisterCodeUpStreamBean under "registerCodeUpStream".
        Bundle bundle = getArguments();
        postHandler = new Handler();
        registerInfo = (RegisterCodeUpStreamBean) bundle
                .getSerializable("registerCodeUpStream");
        findPassword = bundle.getBoolean("isFindPassword");
        submitPostParams = (HashMap<String, Object>) bundle
                .getSerializable("submitPostParams");
        phoneText.setText(registerInfo.getCellphone());
        if (findPassword) {
            submitLabel = "确定";
            submitText.setText("确定");
        } else {
            submitLabel = "完成注册";
            submitText.setText("完成注册");
        }
        loadingDialog = new LoadingDialog(getActivity());
        // A null result dismisses the request dialog and ends loading. need_verify other than
        // "true" only ends loading. Verify type "1" opens a typed-code dialog and type "2" opens
        // Geetest. Any other type leaves the loading state on.
        verifyCallback = new PassportUtils.VerifyCodeCallback() {

            @Override
            public void onVerifyCode(final VerifyCodeBean result) {
                if (result != null) {
                    if ("true".equalsIgnoreCase(result.getNeed_verify())) {
                        if ("1".equals(result.getVerify_type())) {
                            new VerifyCodeDialog((BaseActivity) getActivity(),
                                    this, new VerifyCodeDialog.InputListener() {
                                        @Override
                                        public void onInput(String verifyCode) {
                                            // The typed code is stored before retrying, so the
                                            // retried request carries it.
                                            PhoneVerifyFragment.this.verifyCode = verifyCode;
                                            handleVerifyGoto(result);
                                        }
                                    }, registerInfo.getCellphone(),
                                    registerInfo.getArea_code(),
                                    result);
                        } else if ("2".equals(result.getVerify_type())) {
                            showGeetestDialog(result);
                        }
                    } else {
                        setLoading(false, null);
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    setLoading(false, null);
                }
            }
        };
    }

    /**
     * Repeats the action named by gotoFunc after verification: "1" resends the SMS code and "2"
     * logs in again. Any other value does nothing.
     */
    private void handleVerifyGoto(VerifyCodeBean result) {
        if ("1".equals(result.getGotoFunc())) {
            // 重新发送短信验证码
            requestSmsCode();
        } else if ("2".equals(result.getGotoFunc())) {
            // 登录
            loginByPassword();
        }
    }

    /**
     * Starts after a one-second delay and ticks once per second, decrementing the shared count
     * each time. From 60, the count reaches 0 on the sixtieth tick, about a minute later.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                countdown--;
                countdownHandler.sendEmptyMessage(countdown);
            }
        }, 1000, 1000);
    }

    /**
     * Packs the phone data and mode into the arguments read by onActivityCreated; the keys here
     * must match the ones read there.
     */
    public static PhoneVerifyFragment newInstance(
            RegisterCodeUpStreamBean registerInfo, boolean isFindPassword) {
        PhoneVerifyFragment phoneVerifyFragment = new PhoneVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("registerCodeUpStream", registerInfo);
        bundle.putBoolean("isFindPassword", isFindPassword);
        phoneVerifyFragment.setArguments(bundle);
        return phoneVerifyFragment;
    }

    /**
     * Only the MD5 of the password is put in the map. The whole map is then encrypted by
     * PassportUtils.genCiphertext before it is posted.
     */
    private void submitRegister() {
        setLoading(true, "正在注册");
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("password", Md5Util.md5(passwordInput.getText()
                .toString()));
        postParams.put("cellphone", registerInfo.getCellphone());
        postParams.put("area_code", registerInfo.getArea_code());
        postParams.put("sms_verify_code", codeInput.getText().toString());
        postParams.put("operation", "smsRegister");
        postParams.put("app_channel", MMApplication.getInstance().getChannel());
        PassportUtils.genCiphertext(getActivity(), postParams,
                new EncryptionCallback() {

                    @Override
                    public void onGenCiphertextFinish(AesKeyBean akb,
                            String ciphertext) {
                        // If encryption yields no key or no ciphertext, nothing is sent and the
                        // button goes back to normal.
                        if (akb == null || ciphertext == null) {
                            setLoading(false, null);
                            return;
                        }
                        String url = UrlBuilder.build(ApiUrls.indexUrl);
                        PassportRequest request = new PassportRequest<>(
                                url,
                                ciphertext,
                                PassportReqBean.class,
                                new HttpCallback<PassportUserInfoBean>(
                                        getActivity(), akb.getKey(),
                                        PassportUserInfoBean.class) {
                                    @Override
                                    public void onPtSucc(String data,
                                            PassportUserInfoBean bean) {
                                        // A success with no user bean ends loading quietly instead
                                        // of moving on.
                                        if (bean == null) {
                                            setLoading(false, null);
                                            return;
                                        }
                                        // Passing "1" makes fetchUserInfo take the registration
                                        // branch.
                                        fetchUserInfo("1", bean);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        super.onFail(code, msg);
                                        setLoading(false, null);
                                    }

                                    @Override
                                    public void onPtError(String data,
                                            Result.ErrorMsg error) {
                                        super.onPtError(data, error);
                                        setLoading(false, null);
                                    }
                                });
                        // The request is tagged with the fragment's Volley tag.
                        RequestManager2.getInstance(getActivity()).add(request,
                                getVolleyTag());
                    }
                });
    }

    /**
     * Stores the new user as the active user, then runs CommonUtil.logout, resets baby info,
     * refreshes the push badge and push registration, and reports the registration action. The
     * activity stays open and moves on to the baby status step.
     */
    private void onRegisterSuccess(LoginUserInfoBean userinfo) {
        LoginUserRepository repository = new LoginUserRepository(getActivity());
        repository.setActiveUser(userinfo);
        repository.activateUser(userinfo.getUid());
        CommonUtil.logout(getActivity());
        mUserInfoUtil.resetBabyInfoList(userinfo.getStatus_info());
        PushBadgeHelper.notifyBadgeChanged(getActivity());
        PushRegisterHelper.startRegisterService(getActivity());
        new StatisticsReporter().reportBabyAction(getActivity(),
                userinfo.getUid(), "", "", "BM_ACTION_REGISTERED");
        showBabyStatusStep(userinfo);
    }

    /**
     * The login argument is sent as "regist" and also picks the branch after the response: "0"
     * finishes as a login, anything else as a registration.
     */
    private void fetchUserInfo(String login, final PassportUserInfoBean bean) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("uid", bean.getUid());
        param.put("hash", bean.getApp_auth_token());
        param.put("is_token", "1");
        param.put("regist", login);
        String url = UrlBuilder.buildUrl(ApiUrls.preloginUrl, param,
                true);
        BaseGsonRequest<LoginUserInfoResponse> request = new MMResponseRequest<LoginUserInfoResponse>(
                url, LoginUserInfoResponse.class) {
            @Override
            protected void onSuccess(@NonNull LoginUserInfoResponse t) {
                super.onSuccess(t);
                if (t != null && t.data != null
                        && t.data.user_info != null) {
                    LoginUserInfoBean userInfo = t.data.user_info;
                    GoldCoinDataBean coinBean = t.data.welfare_coin_data;
                    // The passport auth token is carried over from the passport response, the hash
                    // is blanked and the status is set to "1" before the user is stored.
                    userInfo.setApp_auth_token(bean.getApp_auth_token());
                    userInfo.setHash("");
                    userInfo.setStatus("1");
                    if ("0".equalsIgnoreCase(login)) {
                        // 登录
                        finishWithLoginResult(userInfo, coinBean);
                    } else {
                        // 注册
                        onRegisterSuccess(userInfo);
                    }

                } else {
                    // A response missing data or user_info shows an error toast and stores
                    // nothing.
                    ToastUtil.show("数据错误");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the button always leaves the loading
                // state here.
                setLoading(false, null);
            }
        };
        request.setPostParams(param);
        addQueue(request);
    }

    private void submitPasswordReset() {
        // Cleared first, so a reset that fails keeps the next click on the reset path.
        retrieveVerified = false;
        setLoading(true, "正在提交");
        Map<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("password", Md5Util.md5(passwordInput.getText()
                .toString()));
        postParams.put("cellphone", registerInfo.getCellphone());
        postParams.put("area_code", registerInfo.getArea_code());
        postParams.put("sms_verify_code", codeInput.getText().toString());
        postParams.put("operation", "smsRetrievePassword");
        PassportUtils.genCiphertext(getActivity(), postParams,
                new EncryptionCallback() {

                    @Override
                    public void onGenCiphertextFinish(AesKeyBean akb,
                            String ciphertext) {
                        // If encryption yields no key or no ciphertext, the reset is dropped and
                        // the UI goes back to normal.
                        if (akb == null || ciphertext == null) {
                            setLoading(false, null);
                            return;
                        }
                        String url = UrlBuilder.build(ApiUrls.indexUrl);
                        PassportRequest request = new PassportRequest<>(
                                url,
                                ciphertext,
                                PassportReqBean.class,
                                new HttpCallback<Object>(getActivity(), akb.getKey(), Object.class) {
                                    @Override
                                    public void onNetworkComplete() {
                                        // Ends the loading state when the network call completes.
                                        setLoading(false, null);
                                    }

                                    @Override
                                    public void onPtSucc(String data,
                                            Object bean) {
                                        // Set before logging in, so if this login fails the next
                                        // click only retries the login with the password already
                                        // changed.
                                        retrieveVerified = true;
                                        loginByPassword();
                                    }

                                });
                        RequestManager2.getInstance(getActivity()).add(request,
                                getVolleyTag());
                    }
                });
    }

    private void requestSmsCode() {
        // The dialog is dismissed in the callback below or by verifyCallback when the result is
        // null.
        loadingDialog.show();
        loadingDialog.setMessage("请求中");
        String operation = findPassword ? "sendRetrievePasswordSmsVerifyCode"
                : "sendRegisterSmsVerifyCode";
        // Passes the current verifyCode and geetestResult, so a resend that follows a verification
        // dialog carries its answer.
        PassportUtils.sendVerifyCodeWithSession((BaseActivity) getActivity(),
                new PassportUtils.RegisterCodeCallback() {

                    @Override
                    public void onRegisterCode(RegisterCodeUpStreamBean result) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (result != null) {
                            ToastUtil.showToast(getActivity(), "验证码已发送，请注意接收");
                            // The countdown restarts only when a code was actually sent.
                            startCountdown();
                        }
                    }
                }, verifyCallback, "1", operation,
                registerInfo.getCellphone(), registerInfo.getArea_code(),
                verifyCode, geetestResult, getVolleyTag());
    }

    /**
     * A null info does nothing. A user not yet stored locally becomes the active user. An existing
     * record keeps its data with the hash blanked, and a toast reports that the account is already
     * logged in.
     */
    private void finishWithLoginResult(LoginUserInfoBean info,
            GoldCoinDataBean coinBean) {
        if (info != null) {
            LoginUserRepository lur = new LoginUserRepository(getActivity());
            if (lur.countByUid(info.getUid()) == 0) {
                lur.setActiveUser(info);
            } else {
                LoginUserInfoBean activeUser = lur.getByUid(info.getUid());
                activeUser.setHash("");
                lur.saveUser(activeUser);
                ToastUtil.showToast(getActivity(), "账户已登录");
            }
            // Runs in both cases: activates the uid, resets the launch count and returns the user
            // and coin data to the caller as RESULT_OK. Then it opens the home activity and
            // finishes this one.
            lur.activateUser(info.getUid());
            CommonUtil.logout(getActivity());
            mUserInfoUtil.resetBabyInfoList(info.getStatus_info());
            MMApplication.launchCount = 0;
            Intent intent = new Intent();
            intent.putExtra("user", info);
            intent.putExtra("welfare_coin_data", coinBean);
            getActivity().setResult(Activity.RESULT_OK, intent);
            ActivityStack.getInstance().startActivityOfClass(getActivity(),
                    MMHomeActivity.class);
            getActivity().finish();
        }
    }

    private void loginByPassword() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The phone number doubles as the username, and the password is hashed the same way as at
        // registration.
        params.put("username", registerInfo.getCellphone());
        params.put("password", Md5Util.md5(passwordInput.getText().toString()));
        params.put("operation", "login");
        // Only one kind of verification proof is sent. A typed code wins; Geetest fields are added
        // only when no code is stored.
        if (!StringUtil.isEmpty(verifyCode)) {
            params.put("verify_code", verifyCode);
        } else if (geetestResult != null) {
            params.put("geetest_challenge",
                    geetestResult.getGeetest_challenge());
            params.put("geetest_validate",
                    geetestResult.getGeetest_validate());
            params.put("geetest_seccode",
                    geetestResult.getGeetest_seccode());
        }
        PassportUtils.genCiphertext(getActivity(), params,
                new EncryptionCallback() {

                    @Override
                    public void onGenCiphertextFinish(AesKeyBean akb,
                            String ciphertext) {
                        if (akb == null || ciphertext == null) {
                            setLoading(false, null);
                            return;
                        }
                        String url = UrlBuilder.build(ApiUrls.indexUrl);
                        PassportRequest request = new PassportRequest<>(
                                url,
                                ciphertext,
                                PassportReqBean.class,
                                new HttpCallback<PassportUserInfoBean>(
                                        getActivity(), akb.getKey(), PassportUserInfoBean.class) {

                                    @Override
                                    public void onPtSucc(String data,
                                            PassportUserInfoBean bean) {
                                        if (bean == null) {
                                            setLoading(false, null);
                                            ToastUtil.show("Passport 获取用户数据失败。");
                                            return;
                                        }
                                        fetchUserInfo("0", bean);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        super.onFail(code, msg);
                                        setLoading(false, null);
                                    }

                                    @Override
                                    public void onPtError(String data,
                                            Result.ErrorMsg error) {
                                        super.onPtError(data, error);
                                        // Both proofs are cleared on any error, so a used code or
                                        // challenge is not sent again on the next try.
                                        verifyCode = null;
                                        geetestResult = null;
                                        // 这些错误码需要先完成验证再重试
                                        if (error.getErrno() == 1022022
                                                || error.getErrno() == 1022036
                                                || error.getErrno() == 1022067
                                                || error.getErrno() == 1022068) {
                                            // For these four error numbers the loading state stays
                                            // on. verifyCallback gets the verification status and
                                            // opens the right dialog, whose answer retries via
                                            // handleVerifyGoto. Any other error ends loading.
                                            PassportUtils.requestVerifyCodeStatus(
                                                    getActivity(),
                                                    verifyCallback,
                                                    "2",
                                                    registerInfo.getCellphone(),
                                                    registerInfo.getArea_code(),
                                                    error.getErrno(),
                                                    getVolleyTag());
                                        } else {
                                            setLoading(false, null);
                                        }
                                    }

                                });
                        addQueue(request);
                    }
                });
    }

    private void setLoading(final boolean loading, final String titleText) {
        // Returns without effect once the fragment is detached. Otherwise it hops to the UI
        // thread, so network and timer callbacks can call it directly.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loading) {
                    // A blank title keeps the current button text while loading.
                    if (!StringUtil.isBlank(titleText)) {
                        submitText.setText(titleText);
                    }
                    submitLayout.setClickable(false);
                    loadingIcon.setVisibility(View.VISIBLE);
                    // The animation is started in a post after the icon is made visible. The cast
                    // requires the icon's drawable to be an AnimationDrawable.
                    loadingIcon.post(new Runnable() {

                        @Override
                        public void run() {
                            AnimationDrawable ad = (AnimationDrawable) loadingIcon
                                    .getDrawable();
                            ad.start();
                        }
                    });
                } else {
                    submitLayout.setClickable(true);
                    loadingIcon.setVisibility(View.GONE);
                    // Restores the mode's label, undoing any title shown while loading.
                    submitText.setText(submitLabel);
                }
            }
        });
    }

    private void showGeetestDialog(final VerifyCodeBean result) {
        GtDialog gtDialog = new GtDialog(getActivity(), result);
        gtDialog.setDebug(Boolean.FALSE);
        gtDialog.setListener(new GtDialog.Listener() {
            @Override
            public void onResult(boolean status, VerifyCodeBean result,
                    String validate) {
                // Only a successful result is handled. Its validate JSON becomes geetestResult,
                // which loginByPassword and requestSmsCode then send.
                if (status) {
                    try {
                        Gson gson = new Gson();
                        geetestResult = gson.fromJson(validate,
                                GeetestBean.class);
                        // The retry runs only for the same four error numbers the login path
                        // checks, and it is posted through postHandler. Any exception while
                        // parsing ends the handler with no retry.
                        if (result.getErrCode() == 1022022
                                || result.getErrCode() == 1022036
                                || result.getErrCode() == 1022067
                                || result.getErrCode() == 1022068) {
                            postHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handleVerifyGoto(result);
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
        gtDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        gtDialog.show();
    }

    private void togglePasswordVisibility() {
        // Only the exact visible-password type counts as visible. Any other type, including the
        // field's starting one, switches to visible on tap and swaps the icon to match.
        if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordToggle.setImageResource(R.drawable.module_passport_invisible);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordToggle.setImageResource(R.drawable.module_passport_visible);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * Requires the host activity to be PhoneRegister, whose top bar is hidden first.
     * BabyInfoFragment is added over R.id.root with the tag "choseBabyStatus" and this fragment is
     * hidden, not removed, so it stays in the fragment manager.
     */
    private void showBabyStatusStep(LoginUserInfoBean data) {
        ((PhoneRegister) getActivity()).hideTopBar();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.baby_status_in,
                R.anim.baby_status_out, R.anim.baby_status_in_r,
                R.anim.baby_status_out_r);
        transaction.add(R.id.root,
                BabyInfoFragment.newInstance(data, "PhoneVerificationFragment"),
                "choseBabyStatus");
        transaction.hide(this);
        transaction.commit();
    }
}
