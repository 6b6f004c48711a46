/*
 * Lets a user request a password-reset email by entering an email address and a username. Two
 * ButtonStateWatcher instances recolor the submit button whenever both inputs are non-empty. A tap
 * on submit runs validateInput, which copies both inputs into the email and username fields. Only
 * if it passes does sendResetEmail read those fields, encrypt them through PassportUtils and queue
 * a PassportRequest. setLoading locks the button and shows the spinner while the request runs, and
 * unlocks it from the network-complete callback or when encryption yields nothing.
 */
package cn.albevex.member.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailFindPassWord extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    LinearLayout submitButton;
    EditText emailInput;
    EditText usernameInput;
    ImageView clearEmailButton;
    ImageView clearUsernameButton;
    TextView submitText;
    ImageView loadingIcon;
    /**
     * Filled by validateInput and read by sendResetEmail, so they hold the values from the last
     * tap, not the live text.
     */
    String email;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_find_pwd);
        init();
    }

    private void init() {
        setGesture(false);
        ((TextView) findViewById(R.id.tv_title)).setText("邮件找回密码");
        emailInput = (EditText) findViewById(R.id.et_email);
        usernameInput = (EditText) findViewById(R.id.et_username);
        submitButton = (LinearLayout) findViewById(R.id.button);
        submitButton.setOnClickListener(this);
        // Starts grey; ButtonStateWatcher only swaps the background and never changes
        // clickability, so empty input is caught by validateInput instead.
        submitButton.setBackgroundResource(R.drawable.bg_gray_btn);
        submitText = (TextView) findViewById(R.id.text);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        clearEmailButton = (ImageView) findViewById(R.id.clear_email);
        clearEmailButton.setOnClickListener(this);
        clearUsernameButton = (ImageView) findViewById(R.id.clear_username);
        clearUsernameButton.setOnClickListener(this);
        // Each watcher is given the opposite input, so a change in either field checks both:
        // typing into email while username is empty keeps the grey background.
        emailInput.addTextChangedListener(new ButtonStateWatcher(usernameInput));
        usernameInput.addTextChangedListener(new ButtonStateWatcher(emailInput));
    }

    private void setLoading(final boolean isLoading, final String text) {
        // Wrapped in runOnUiThread because it is also called from the encryption and network
        // callbacks, which may not run on the main thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isLoading) {
                    // An empty text keeps the current label while loading.
                    if (!StringUtil.isEmpty(text)) {
                        submitText.setText(text);
                    }
                    submitButton.setClickable(false);
                    loadingIcon.setVisibility(View.VISIBLE);
                    // The animation start is posted to the view so it runs after the visibility
                    // change; the cast requires the layout to give iv_loading an
                    // AnimationDrawable.
                    loadingIcon.post(new Runnable() {
                        public void run() {
                            AnimationDrawable animation = (AnimationDrawable) loadingIcon.getDrawable();
                            animation.start();
                        }
                    });
                } else {
                    submitButton.setClickable(true);
                    loadingIcon.setVisibility(View.GONE);
                    // Restores a fixed label rather than whatever was shown before loading began.
                    submitText.setText(getString(R.string.complete_info_btn_text));
                }
            }
        });
    }

    private void clearEmail() {
        emailInput.setText("");
    }

    private void clearUsername() {
        usernameInput.setText("");
    }

    /**
     * Highlights the button when the edited field and its paired field are both non-empty, and
     * turns it grey otherwise.
     */
    class ButtonStateWatcher implements TextWatcher {
        EditText otherInput;

        public ButtonStateWatcher(EditText otherInput) {
            this.otherInput = otherInput;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && otherInput.getText().toString().length() > 0) {
                submitButton.setBackgroundResource(R.drawable.bg_browse_container);
            } else {
                submitButton.setBackgroundResource(R.drawable.bg_gray_btn);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.clear_email:
            clearEmail();
            break;
        case R.id.clear_username:
            clearUsername();
            break;
        case R.id.button:
            if (validateInput()) {
                sendResetEmail();
            }
            break;
        }
    }

    /**
     * Checks, in order, that the email is not empty, that it has a valid format and that the
     * username is not empty, stopping at the first failure; the format check shows its own toast,
     * so this method adds none for that case.
     */
    private boolean validateInput() {
        email = emailInput.getText().toString();
        username = usernameInput.getText().toString();
        if (StringUtil.isEmpty(email)) {
            ToastUtil.show(this, "邮箱不能为空！");
            return false;
        }
        if (!isValidEmail(email)) {
            return false;
        }
        if (StringUtil.isEmpty(username)) {
            ToastUtil.show(this, "用户名不能为空！");
            return false;
        }
        return true;
    }

    private void sendResetEmail() {
        // Locks the button before encryption starts so that a second tap cannot send a duplicate
        // request.
        setLoading(true, getString(R.string.loading));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("username", username);
        params.put("operation", "sendRetrievePasswordEmail");
        // Encryption reports back through a callback; the request is built only once the callback
        // delivers both a key bean and the ciphertext.
        PassportUtils.genCiphertext(this, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(AesKeyBean bean, String ciphertext) {
                if (bean != null && ciphertext != null) {

                    String reqUrl = UrlBuilder
                        .buildUrl(ApiConstants.indexUrl);
                    // The key from the same bean goes to the response callback, while the
                    // ciphertext is sent as the request body.
                    final String aesKey = bean.getKey();
                    PassportRequest<PassportReqBean> passportRequest = new PassportRequest<PassportReqBean>(
                        reqUrl, ciphertext, PassportReqBean.class,
                        new HttpCallback<Object>(EmailFindPassWord.this, aesKey, Object.class) {
                            @Override
                            public void onPtSucc(String info, Object obj) {
                                // A null result returns without a toast or finishing, so the user
                                // stays on this screen and onNetworkComplete unlocks the button.
                                if (obj == null) {
                                    return;
                                }
                                ToastUtil.show(EmailFindPassWord.this, "找回密码链接已发送至邮箱,请查收");
                                EmailFindPassWord.this.finish();
                            }

                            @Override
                            public void onNetworkComplete() {
                                super.onNetworkComplete();
                                // Runs after success and failure alike, so the loading state is
                                // always cleared once the request ends.
                                setLoading(false, null);
                            }
                        });
                    addQueue(passportRequest);
                } else {
                    // With no key or ciphertext, no request is sent, so the loading state is
                    // cleared here or the button would stay disabled.
                    setLoading(false, null);
                }
            }
        });
    }

    // 邮箱验证
    public boolean isValidEmail(String email) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        } else {
            // On failure this method shows the toast itself, so callers only need the boolean.
            ToastUtil.show(this, "请输入正确的邮箱");
            return false;
        }
    }
}
