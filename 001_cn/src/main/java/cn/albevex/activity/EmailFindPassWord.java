/*
 * Lets a user request a password-reset email by entering an email address and a user name. Two
 * ButtonStateWatcher instances, each holding the other field, switch the submit button's
 * background once both fields have text. Tapping submit runs validateInput, which copies both
 * fields into email and userName and toasts the first problem found; requestResetPassword then
 * sends them through PassportApi. While the request runs, the button shows a sending label and a
 * progress icon, and a non-null response shows a success toast and closes the screen.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.bean.BaseBean;
import cn.albevex.http.RequestCallback;
import cn.albevex.http.passport.PassportApi;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Instrumented
public class EmailFindPassWord extends BaseActivity3 implements View.OnClickListener {
    // 邮箱输入框
    EditText emailInput;
    // 用户名输入框
    EditText nameInput;
    // 邮箱找回密码提交按钮
    LinearLayout submitButton;

    TextView submitText;

    /**
     * Visible only while a reset request is in progress.
     */
    ImageView progressIcon;

    ImageView backButton;
    // 清空邮箱输入框
    ImageView clearEmailButton;
    // 清空用户名输入框
    ImageView clearNameButton;
    // 邮箱
    String email;
    // 用户名
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_findpasswd);
        initViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void initViews() {
        setGesture(false);
        // 标题栏标题
        ((TextView) findViewById(R.id.tv_title)).setText("邮件找回密码");

        emailInput = (EditText) findViewById(R.id.et_email);
        nameInput = (EditText) findViewById(R.id.et_name);
        // 邮箱找回密码提交按钮
        submitButton = (LinearLayout) findViewById(R.id.bt_submit_email);
        submitButton.setOnClickListener(this);
        // 邮箱找回密码提交按钮的背景
        submitButton.setBackgroundResource(R.drawable.green_btn_default);
        // 邮箱找回密码提交按钮的文字
        submitText = (TextView) findViewById(R.id.tv_submit);
        // 进度icon
        progressIcon = (ImageView) findViewById(R.id.progress);
        // 标题栏返回按钮
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // 清空邮箱输入框
        clearEmailButton = (ImageView) findViewById(R.id.iv_email_delete);
        clearEmailButton.setOnClickListener(this);
        // 清空用户名输入框
        clearNameButton = (ImageView) findViewById(R.id.iv_name_delete);
        clearNameButton.setOnClickListener(this);
        // 邮箱输入框添加输入框内容变化监听器
        emailInput.addTextChangedListener(new ButtonStateWatcher(nameInput));
        // 用户名输入框添加输入框内容变化监听器
        nameInput.addTextChangedListener(new ButtonStateWatcher(emailInput));
    }

    /**
     * 邮箱找回密码按钮的背景及点击状态的变化
     */
    class ButtonStateWatcher implements TextWatcher {

        /**
         * The other input field, checked whenever this watcher's own field changes.
         */
        EditText lastInput;

        public ButtonStateWatcher(EditText preInput) {
            this.lastInput = preInput;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: with "a" typed as the email and the name empty, the default background
            // stays. Typing in the name field then finds the email non-empty and switches to the
            // selector, and clearing either field resets it. The background does not block clicks;
            // validateInput still guards submission.
            if (s.length() > 0) {
                if (!(lastInput.getText().toString().length() > 0)) {
                    submitButton.setBackgroundResource(R.drawable.green_btn_default);
                }
                // 如果邮箱（或用户名）和用户名（或邮箱）均输入后邮箱找回密码的背景及点击状态改变
                else {
                    submitButton.setBackgroundResource(R.drawable.green_btn_selector);
                }
            } else {
                submitButton.setBackgroundResource(R.drawable.green_btn_default);
            }
        }
    }

    /**
     * 正则表达式判断邮箱格式是否正确
     */
    public boolean isValidEmail(String email) {
        if (Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(email).matches()) {
            return true;
        } else {
            ToastUtil.show(EmailFindPassWord.this, "请输入正确的邮箱");
            return false;
        }
    }

    /**
     * Copies both fields into email and userName, which requestResetPassword then sends, so this
     * must run first. Checks stop at the first failure, and each failure shows exactly one toast:
     * empty email, then bad format (toasted by isValidEmail), then empty user name.
     */
    private boolean validateInput() {
        boolean isBool = false;

        email = emailInput.getText().toString();
        userName = nameInput.getText().toString();

        if (!StringUtils.isEmpty(email)) {
            if (isValidEmail(email)) {
                if (!StringUtils.isEmpty(userName)) {
                    isBool = true;
                } else {
                    ToastUtil.show(EmailFindPassWord.this, "用户名不能为空！");
                }
            }
        } else {
            ToastUtil.show(EmailFindPassWord.this, "邮箱不能为空！");
        }
        return isBool;
    }


    /**
     * 利用邮箱找回密码
     */
    private void requestResetPassword() {
        // Switches the button to its sending state before the request; the callback switches it
        // back.
        showLoading(true, getString(R.string.sending));

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("email", email);
        paramsMap.put("username", userName);
        // operation selects the passport action, and the form values go as email and username.
        paramsMap.put("operation", "sendRetrievePasswordEmail");

        PassportApi.request(this, paramsMap, new RequestCallback<BaseBean>() {
            @Override
            public void onResponse(String clsName, BaseBean response) {

                showLoading(false, null);

                // Only a non-null response counts as sent; otherwise the button is restored and
                // the form stays open for another try.
                if (response != null) {
                    ToastUtil.show(EmailFindPassWord.this, "邮件发送成功");
                    finish();
                }
            }
        });
    }

    // 邮箱发送时发送的消息
    final void showLoading(final boolean show, final String msg) {
        // runOnUiThread runs the change at once when already on the UI thread and posts it
        // otherwise, so the request callback can call this from whatever thread it runs on.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (show) {
                    submitText.setText(msg);
                    progressIcon.setVisibility(View.VISIBLE);
                } else {
                    submitText.setText(R.string.bt_submit);
                    progressIcon.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_email_delete: {
                clearEmail();
            }
            break;
            case R.id.iv_name_delete: {
                clearName();
            }
            break;
            case R.id.bt_submit_email: {

                // Submission depends only on validateInput, not on the button's background.
                if (validateInput()) {
                    requestResetPassword();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Setting the text to empty fires that field's watcher, which resets the submit background.
     */
    private void clearEmail() {
        emailInput.setText("");
    }

    private void clearName() {
        nameInput.setText("");
    }

    /**
     * Each lifecycle override below reports the transition to the ActivityInfo agent around the
     * superclass call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
