/*
 * Runs an SMS check on the user's phone number before returning a result to the caller. onCreate
 * builds the views and then calls initData. initData takes the phone number and area code from the
 * extras, or asks the passport server for them with getCellphone, and either path calls
 * sendSmsCode. A successful send starts a 60-second Timer, and countdownHandler uses it to relabel
 * the resend button. If the server asks for a captcha first, verifyCodeCallback shows a text or
 * Geetest dialog, and its answer (captchaCode or geetestResult) is sent with the next sendSmsCode.
 * Submitting encrypts the entered code with checkSmsVerifyCode; a true status returns RESULT_OK
 * and finishes.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.RegisterCodeUpStreamBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.GeetestBean;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.passport.VerifyCodeBean;
import cn.albevex.http.passport.VerifyCodeDialog;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cellphone and area code that SMS requests are sent to. It stays null until applyCellphone or
     * a successful getCellphone sets it, and sendSmsCode reads it without a null check, so it must
     * be set before any send.
     */
    private RegisterCodeUpStreamBean phoneBean;
    /**
     * Parsed Geetest answer, passed to every later sendSmsCode call; it stays null until a Geetest
     * dialog reports success.
     */
    private GeetestBean geetestResult = null;
    private TextView sendCodeButton;
    private Timer countdownTimer;
    /**
     * Decremented on the Timer thread and reset to 60 by the handler once it reaches 0, so the
     * next countdown starts from the full value.
     */
    private int countdownSeconds = 60;// 倒计时多少秒
    private TextView messageText;
    /**
     * Label put back into messageText whenever setSubmitting(false, ...) ends a submit.
     */
    private String submitText = "完成";
    private LinearLayout submitButton;
    private EditText codeInput;
    private String uid;
    private String appAuthToken;
    private PassportUtils.VerifyCodeCallback verifyCodeCallback;
    private LoadingDialog loadingDialog;
    /**
     * Text captcha typed into VerifyCodeDialog, sent with each later sendSmsCode call.
     */
    private String captchaCode;
    private TextView phoneText;

    /**
     * The first tick fires after 1000 ms and then every 1000 ms on the Timer's own thread. It only
     * posts the remaining seconds as msg.what, so every view change happens in the handler.
     * Example: the value starts at 60, so the first tick posts 59 and the sixtieth posts 0.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownSeconds--;
                countdownHandler.sendEmptyMessage(countdownSeconds);
            }
        }, 1000, 1000);

    }

    /**
     * Created while the activity is built, so it handles messages on the main thread. msg.what
     * carries the remaining seconds. showGeetestDialog also uses it to post sendSmsCode onto that
     * thread.
     */
    final Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("重新获取(" + msg.what + "s)");
                sendCodeButton.setBackgroundResource(R.drawable.btn_retrieve_code_second);
            } else {
                countdownSeconds = 60;
                sendCodeButton.setText(" 重新获取 ");
                sendCodeButton.setEnabled(true);
                sendCodeButton.setBackgroundResource(R.drawable.btn_retrieve_code_selector);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }
    };

    /**
     * Both paths end in sendSmsCode, so an SMS goes out as soon as the screen opens.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("uid")) {
            uid = intent.getStringExtra("uid");
        }
        appAuthToken = intent.getStringExtra("app_auth_token");
        // Covers both a missing "uid" extra and an empty one; the stored user's uid is used
        // instead.
        if (TextUtils.isEmpty(uid)) {
            uid = UserInfoUtil.getUserInfo(this).getUid();
        }
        String cellphone = intent.getStringExtra("cellphone");
        String area_code = intent.getStringExtra("area_code");
        // The number is used directly only when both cellphone and area code are non-empty;
        // otherwise it is looked up on the server.
        if (!TextUtils.isEmpty(cellphone) && !TextUtils.isEmpty(area_code)) {
            applyCellphone(cellphone, area_code);
        } else {
            requestCellphone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_set_psw);
        // initView must run first, because initData's paths write to phoneText and show
        // loadingDialog.
        initView();
        initData();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        messageText = (TextView) findViewById(R.id.text);
        codeInput = (EditText) findViewById(R.id.code_11l);
        sendCodeButton = (TextView) findViewById(R.id.sendcode);
        sendCodeButton.setOnClickListener(this);
        submitButton = (LinearLayout) findViewById(R.id.ed);
        submitButton.setOnClickListener(this);
        loadingIcon = (ImageView) findViewById(R.id.loadingIcon);
        // Submit starts disabled and greyed out; the watcher below enables it once at least one
        // character is entered.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.btn_retrieve_code_second);
        phoneText = (TextView) findViewById(R.id.msg_c);
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field again disables submit, so an empty code cannot be sent from
                // the button.
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.btn_retrieve_code_selector);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.btn_retrieve_code_second);
                }
            }
        });
        // Passed into sendVerifyCodeWithAuth to handle the server's captcha demand. When
        // need_verify is "true" (case ignored), type "1" opens a text captcha whose input triggers
        // another send, and type "2" opens the Geetest dialog. Any other type does nothing. A null
        // bean only closes the loading dialog.
        verifyCodeCallback = new PassportUtils.VerifyCodeCallback() {
            @Override
            public void onVerifyCode(final VerifyCodeBean verifyCode) {
                if (null != verifyCode) {
                    if ("true".equalsIgnoreCase(verifyCode.getNeed_verify())) {
                        if ("1".equals(verifyCode.getVerify_type())) {
                            new VerifyCodeDialog(PhoneVerifyActivity.this, this, new VerifyCodeDialog.InputListener() {
                                @Override
                                public void onInput(String input) {
                                    captchaCode = input;
                                    sendSmsCode();
                                }
                            }, phoneBean.getCellphone(), phoneBean.getArea_code(), verifyCode);
                        } else if ("2".equals(verifyCode.getVerify_type())) {
                            showGeetestDialog(verifyCode);
                        }
                    }
                } else {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        };
    }

    /**
     * Response body of checkSmsVerifyCode; only status is read.
     */
    static class PhoneVerifyBean implements Serializable {

        public boolean status;
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // onClick has already switched the UI into submitting state, so every early exit here and
        // below resets it.
        if (phoneBean == null) {
            setSubmitting(false, null);
            return;
        }
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("uid", uid);
        parms.put("app_auth_token", appAuthToken);
        parms.put("operation", "checkSmsVerifyCode");
        parms.put("cellphone", phoneBean.getCellphone());
        parms.put("verify_code", codeInput.getText().toString());
        // The callback gets the AES key and the ciphertext of the parameter map. The key is passed
        // to HttpCallback, which uses it to read the response. If either value is null, nothing is
        // sent.
        PassportUtils.genCiphertext(this, parms, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean aesKey, String cipherText) {
                if (aesKey == null || cipherText == null) {
                    setSubmitting(false, null);
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                PassportRequest request = new PassportRequest<>(url, cipherText, PassportReqBean.class,
                        new HttpCallback<PhoneVerifyBean>(PhoneVerifyActivity.this, aesKey.getKey(),
                                PhoneVerifyBean.class) {

                            @Override
                            public void onPtSucc(String url, PhoneVerifyBean bean) {
                                // Only a true status finishes with RESULT_OK and a "status" extra.
                                // A false status keeps the screen open and only resets the submit
                                // UI so the user can retry.
                                if (bean != null && bean.status) {
                                    PhoneVerifyActivity.this.setResult(RESULT_OK,
                                            new Intent().putExtra("status", bean.status));
                                    PhoneVerifyActivity.this.finish();
                                }
                                setSubmitting(false, null);
                            }

                            @Override
                            public void onFail(int code, String url) {
                                super.onFail(code, url);
                                setSubmitting(false, null);
                            }

                            @Override
                            public void onPtError(String url, Result.ErrorMsg status) {
                                super.onPtError(url, status);
                                setSubmitting(false, null);
                            }
                        });
                addQueue(request);
            }
        });
    }

    /**
     * 请求操作得到手机号
     */
    private void requestCellphone() {
        // The loading dialog stays open through a successful lookup and into sendSmsCode; each
        // failure path closes it.
        loadingDialog.show();
        loadingDialog.setMessage("请求中");
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("uid", uid);
        parms.put("app_auth_token", appAuthToken);
        parms.put("operation", "getCellphone");
        PassportUtils.genCiphertext(this, parms, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(final AesKeyBean aesKey, String cipherText) {
                if (aesKey == null || cipherText == null) {
                    loadingDialog.dismiss();
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                PassportRequest request = new PassportRequest<>(url, cipherText,
                        PassportReqBean.class, new HttpCallback<RegisterCodeUpStreamBean>(PhoneVerifyActivity.this,
                                aesKey.getKey(), RegisterCodeUpStreamBean.class) {

                            @Override
                            public void onPtSucc(String url, RegisterCodeUpStreamBean bean) {
                                if (bean != null) {
                                    // Keeping the bean lets later resend taps skip the lookup and
                                    // call sendSmsCode directly.
                                    phoneBean = bean;
                                    phoneText.setText(phoneBean.getCellphone());
                                    sendSmsCode();
                                } else {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFail(int code, String url) {
                                super.onFail(code, url);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onPtError(String url, Result.ErrorMsg status) {
                                super.onPtError(url, status);
                                loadingDialog.dismiss();
                            }
                        });
                addQueue(request);
            }
        });
    }

    /**
     * The dialog is shown only if it isn't already open from requestCellphone. The request uses
     * operation "sendSmsForCheckUser" and carries whatever captchaCode and geetestResult earlier
     * captcha rounds produced. The countdown starts only on a non-null response, so a failed send
     * leaves the resend button usable.
     */
    private void sendSmsCode() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setMessage("请求中");
        PassportUtils.sendVerifyCodeWithAuth(this, new PassportUtils.RegisterCodeCallback() {
            @Override
            public void onRegisterCode(RegisterCodeUpStreamBean registerCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (registerCode != null) {
                    ToastUtil.show("验证码已发送，请注意接收");
                    startCountdown();
                }
            }
        }, verifyCodeCallback, "sendSmsForCheckUser", phoneBean.getCellphone(), phoneBean.getArea_code(), captchaCode,
                geetestResult, uid, appAuthToken, getVolleyTag());
    }

    /**
     * Builds the phone bean from the launch extras without asking the server, then sends the SMS
     * straight away.
     */
    private void applyCellphone(String cellphone, String area_code) {
        phoneBean = new RegisterCodeUpStreamBean();
        phoneBean.setArea_code(area_code);
        phoneBean.setCellphone(cellphone);
        phoneText.setText(phoneBean.getCellphone());
        sendSmsCode();
    }

    /**
     * 显示图形验证码 Dialog
     */
    private void showGeetestDialog(VerifyCodeBean verifyCode) {
        GtDialog dialog = new GtDialog(this, verifyCode);
        dialog.setDebug(false);
        dialog.setListener(new GtDialog.Listener() {
            @Override
            public void onResult(boolean result, final VerifyCodeBean verifyCode, String msg) {
                // Only a successful result is parsed. The resend happens only for the listed error
                // codes and is posted through countdownHandler so it runs on the main thread. A
                // parse or other exception is swallowed and no resend happens.
                if (result) {
                    try {
                        Gson gson = new Gson();
                        geetestResult = gson.fromJson(msg, GeetestBean.class);
                        // These error codes mean the SMS request can be retried with the captcha result
                        if (verifyCode.getErrCode() == 1022022 || verifyCode.getErrCode() == 1022036
                                || verifyCode.getErrCode() == 1022067 || verifyCode.getErrCode() == 1022068) {
                            countdownHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendSmsCode();
                                }
                            });
                        }
                    } catch (Exception ignore) {
                    }
                }
            }

            @Override
            public void onClose() {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Its drawable is cast to AnimationDrawable in setSubmitting, so the layout must give it an
     * animation-list drawable.
     */
    ImageView loadingIcon;

    /**
     * Wrapped in runOnUiThread so network callbacks can call it. Starting makes the submit button
     * unclickable, which blocks repeat taps while a check is running, separately from the enabled
     * state the text watcher sets. The animation start is posted to the icon so it runs after the
     * icon becomes visible. Stopping restores clickability, the label and hides the icon.
     */
    private void setSubmitting(final boolean isStart, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    if (!StringUtil.isEmpty(message)) {
                        messageText.setText(message);
                    }
                    submitButton.setClickable(false);
                    loadingIcon.setVisibility(View.VISIBLE);
                    loadingIcon.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationDrawable anim = (AnimationDrawable) loadingIcon.getDrawable();
                            anim.start();
                        }
                    });
                } else {
                    submitButton.setClickable(true);
                    messageText.setText(submitText);
                    loadingIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the screen for a result with request code 4008, which the calling activity matches in
     * onActivityResult. Passing a cellphone and areaCode skips the server lookup.
     */
    public static void start3(Activity activity, String uid, String appAuthToken, String cellphone, String areaCode) {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("app_auth_token", appAuthToken);
        intent.putExtra("cellphone", cellphone);
        intent.putExtra("area_code", areaCode);
        activity.startActivityForResult(intent, 4008);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // A null phoneBean means the earlier lookup failed, so the lookup is retried; it sends the
        // SMS itself on success.
        case R.id.sendcode:
            if (null != phoneBean) {
                sendSmsCode();
            } else {
                requestCellphone();
            }
            break;
        // The submitting state is set before the network call so the button is already unclickable
        // while the request is built.
        case R.id.ed:
            KeyboardUtil.hideKeyboard(this);
            setSubmitting(true, "正在提交");
            submitVerifyCode();
            break;
        default:
            break;
        }
    }

    // The back key is swallowed so verification cannot be skipped
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
