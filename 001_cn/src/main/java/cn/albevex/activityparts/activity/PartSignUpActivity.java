/*
 * Collects a user's sign-up for an activity: it takes the activity details from the launching
 * Intent, fetches the form fields from the server, shows them in a list and posts the answers with
 * a phone number. onCreate runs initData, initViews, bindListeners and fillActivityInfo in that
 * order, because each step reads fields set by the step before it. Picker dialogs share the
 * dialog, wheel and wheelPicker fields, write the chosen value into a SignUpForm and then rebuild
 * the adapter. When no stored phone is used, newPhoneMode requires an SMS verification code; the
 * caller gets result code 110 with an isSuccess extra.
 */
package cn.albevex.activityparts.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.activityparts.adapter.SignUpFormAdapter;
import cn.albevex.activityparts.bean.SignUpForm;
import cn.albevex.bean.ActivityDetailBean;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.DateUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.util.EventTracker;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.WheelView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@Instrumented
public class PartSignUpActivity extends BaseActivity2 implements View.OnClickListener {
    private LinearLayout postSignLayout;
    PullToRefreshListView listView;
    private String emptyText = "";
    boolean pendingFlag = false;
    boolean handledFlag = false;
    /**
     * Rebuilt rather than refreshed whenever a form value changes, in FormConfirmListener and
     * onFormsLoaded.
     */
    SignUpFormAdapter formAdapter;//报名列表adapter
    /**
     * Starts as an empty list so that validateForm, submitForm and showErrorView work before the
     * server answers; onFormsLoaded replaces it only with a non-empty response.
     */
    List<SignUpForm> forms;//表单列表
    /**
     * Deserialized from the "signupInfo" extra in initData; fillActivityInfo and
     * onUpdatePhoneClick read the counts and the stored phone from it.
     */
    private ActivityDetailBean activityDetail;//活动详情数据
    private String activityId;//活动id
    View dialogBody;
    private ViewStub errorViewStub;
    private View errorView;
    private StatusViewHelper errorViewHelper;
    private TextView partRuleTv;
    Context context;
    private Button submitBtn;
    private CheckBox agreementCb;//协议；
    /**
     * Set to false by showDatePicker and to true by showBirthdayPicker, so it tells which kind of
     * wheel dialog was opened last.
     */
    private boolean isBirthdayPick;//选中宝宝生日的标志
    private RelativeLayout vercodeLayout;
    private RelativeLayout oldPhoneLayout;

    private String newPhone;

    private FrameLayout detailFrame;

    private RelativeLayout telNumLayout;

    EditText oldPhoneEt;

    private TextView detailTipTv;

    private ImageView backImg;

    private TextView hasPassNumTv;
    private TextView leftNumTv;
    private TextView allNumTv;
    private TextView hasApplyNumTv;

    private LinearLayout newPhoneLayout;

    private TextView updatePhoneTv;

    private EditText newPhoneEt;

    private EditText vercodeEt;

    TextView vercodeTv;

    AlertDialog dialog;
    /**
     * Recreated by each date or birthday picker; FormConfirmListener reads its date when the user
     * confirms, so it must belong to the dialog that is currently open.
     */
    private WheelDatePicker wheelPicker;
    /**
     * The three wheels are assigned by showWheelDialog from the inflated layout and must be set
     * before a WheelDatePicker is built from them.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_signup);
        // initData has to run first: it sets context, forms, activityDetail and activityId, and
        // fillActivityInfo dereferences activityDetail.
        initData();
        initViews();
        bindListeners();

        // Runs after bindListeners, so the views it fills already have their click handlers.
        fillActivityInfo();//为报名界面用到的 变量赋值

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    /**
     * 将详情的数据填入报名界面：电话号码、报名人数
     */
    private void fillActivityInfo() {
        // Makes the form body visible and starts the form request; the counter fields are filled
        // from the detail bean without waiting for that request.
        dialogBody.setVisibility(View.VISIBLE);
        loadSignUpForms();//加载报名表单
        allNumTv.setText(activityDetail.getLimit_num());
        hasPassNumTv.setText(activityDetail.getPass_num());
        hasApplyNumTv.setText(activityDetail.getJoin_num());
        // Only the remaining count gets the "人" (people) suffix; the other three counts are shown
        // as the bean gives them.
        leftNumTv.setText(activityDetail.getRest_num() + "人");
        // With a stored phone the user confirms it in the old-phone row and submitForm sends the
        // phone field. Without one, newPhoneMode makes the new phone and verification code fields
        // required from the start.
        if (!StringUtils.isEmpty(activityDetail.getPhone())) {
            newPhoneLayout.setVisibility(View.GONE);
            oldPhoneEt.setText(activityDetail.getPhone());
            // Moves the cursor to the end of the prefilled number so that typing appends to it.
            oldPhoneEt.setSelection(oldPhoneEt.getText().toString().length());
            phone = activityDetail.getPhone();
        } else {
            newPhoneMode = true;
            oldPhoneLayout.setVisibility(View.GONE);
        }
        oldPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the phone field has text, so clearing it
                // through del_phone_iv hides the icon again.
                if (s.toString().length() > 0) {
                    delPhoneIv.setVisibility(View.VISIBLE);
                } else {
                    delPhoneIv.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Switches to new-phone mode only when the typed number passes isValidPhone and differs from
     * the phone in the activity details. Example: stored 13800000000 and typed 13800000000 shows
     * the "enter a new number" toast, while a different valid number is copied into newPhoneEt.
     */
    final void onUpdatePhoneClick() {// 更新手机号

        // The delete icon is shown on every click, before any validation.
        delPhoneIv.setVisibility(View.VISIBLE);

        if (StringUtils.isValidPhone(context, oldPhoneEt.getText().toString())) {
            if (activityDetail.getPhone().equals(oldPhoneEt.getText().toString())) {
                ToastUtil.show(context, "请输入新的手机号码");
            } else {
                newPhoneMode = true;
                oldPhoneLayout.setVisibility(View.GONE);
                newPhoneLayout.setVisibility(View.VISIBLE);
                newPhoneEt.setText(oldPhoneEt.getText().toString());
            }
        }
    }

    private void initData() {///数据初始化
        setGesture(false);
        context = this;
        forms = new ArrayList<>();//报名表单列表
        // Without the "signupInfo" extra the activity finishes, and activityDetail stays null.
        if (getIntent().hasExtra("signupInfo")) {//从详情带过来的详情数据;
            activityDetail = (ActivityDetailBean) getIntent().getSerializableExtra("signupInfo");
            activityId = getIntent().getStringExtra("activity_id");
        } else {
            finish();
        }
    }

    private void initViews() {
        postSignLayout = (LinearLayout) findViewById(R.id.post_sign_layout);
        listView = (PullToRefreshListView) findViewById(R.id.sign_up_listView);
        dialogBody = findViewById(R.id.dialogbody);
        errorViewStub = (ViewStub) findViewById(R.id.vs_error);
        errorViewHelper = new StatusViewHelper(this);
        // A retry from the error view repeats the form request; the same request is also sent on
        // pull-to-refresh.
        errorViewHelper.setRetryListener(new StatusViewHelper.RetryListener() {

            @Override
            public void onRetry() {
                loadSignUpForms();
            }
        });

        partRuleTv = (TextView) findViewById(R.id.part_rule_tv);
        submitBtn = (Button) findViewById(R.id.bt_submit);
        agreementCb = (CheckBox) findViewById(R.id.xieyi_cb);
        detailTipTv = (TextView) findViewById(R.id.detail_tip_tv);
        backImg = (ImageView) findViewById(R.id.back_img);
        detailFrame = (FrameLayout) findViewById(R.id.detail_frame);
        leftNumTv = (TextView) findViewById(R.id.left_num_tv);
        hasPassNumTv = (TextView) findViewById(R.id.has_pass_num_tv);
        hasApplyNumTv = (TextView) findViewById(R.id.has_apply_num_tv);
        allNumTv = (TextView) findViewById(R.id.all_num_tv);
        newPhoneLayout = (LinearLayout) findViewById(R.id.new_phone_layout);
        oldPhoneLayout = (RelativeLayout) findViewById(R.id.old_phone_layout);
        oldPhoneEt = (EditText) findViewById(R.id.old_phone_et);
        updatePhoneTv = (TextView) findViewById(R.id.update_phone_tv);
        vercodeTv = (TextView) findViewById(R.id.vercode_tv);
        newPhoneEt = (EditText) findViewById(R.id.new_phone_et);
        vercodeEt = (EditText) findViewById(R.id.vercode_et);
        telNumLayout = (RelativeLayout) findViewById(R.id.tel_num_relly);
        vercodeLayout = (RelativeLayout) findViewById(R.id.vercode_relly);
        delPhoneIv = (ImageView) findViewById(R.id.del_phone_iv);

    }


    private void bindListeners() {
        partRuleTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
        updatePhoneTv.setOnClickListener(this);
        vercodeTv.setOnClickListener(this);//倒计时
        oldPhoneLayout.setOnClickListener(this);
        telNumLayout.setOnClickListener(this);
        delPhoneIv.setOnClickListener(this);
        vercodeLayout.setOnClickListener(this);
        // Pull-to-refresh only stays active until forms load, because onFormsLoaded sets the list
        // mode to DISABLED.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                loadSignUpForms();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView puts a header row at position 0, so item positions are one
                // higher than indexes into forms.
                SignUpForm form = forms.get(position - 1);
                // The checks run in order, so a field named "date" always gets the date picker and
                // a "birthday" field gets the birthday picker only if it has no option values. Any
                // other field with values gets the option wheel, and date_range, take_time and
                // pict fields open nothing.
                if ("date".equals(form.getName())) {
                    showDatePicker(position, form);
                } else if ("date_range".equals(form.getName()) || "take_time".equals(form.getName())) {
                    // 不弹出选择框
                } else if ("pict".equals(form.getName())) {
                    // 不弹出选择框
                } else if (StringUtils.isNotEmpty(form.getValues())) {
                    showOptionDialog(position, form);
                } else if ("birthday".equals(form.getName())) {
                    showBirthdayPicker(position, form);
                }
            }
        });
    }

    /**
     * Selected option indexes for the self_drive and baby_sex radio fields; showOptionDialog
     * starts the wheel at them and submitForm sends the value at these indexes.
     */
    int selfDriveIndex = 0;
    int babySexIndex = 0;

    /**
     * Builds the wheel's labels from the text of each option value, in list order, so a wheel
     * index maps directly into form.getValues(). Other option fields always start at index 0.
     */
    final void showOptionDialog(int position, SignUpForm form) {
        String[] strings = new String[form.getValues().size()];
        for (int i = 0; i < form.getValues().size(); i++) {
            strings[i] = form.getValues().get(i).getText();
        }
        int leftPosition = 0;

        if ("self_drive".equals(form.getName())) {
            leftPosition = selfDriveIndex;
        } else if ("baby_sex".equals(form.getName())) {
            leftPosition = babySexIndex;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.posts_type1, null);
        WheelView posts = (WheelView) view.findViewById(R.id.posts_circle);
        posts.setAdapter(new ArrayWheelAdapter<String>(strings));
        posts.setCurrentItem(leftPosition);
        // Stored in the shared dialog field so that the cancel listener and the confirm listener
        // close this same dialog.
        dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        ((TextView) view.findViewById(R.id.title)).setText("请选择");
        // Confirmation goes to WheelConfirmListener, which gets the wheel and the form.
        view.findViewById(R.id.sure_img).setOnClickListener(new WheelConfirmListener(this, posts, form));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PartSignUpActivity.class);
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirm handler for the date and birthday dialogs: it closes the shared dialog, stores
     * wheelPicker's date as the field's new value and sets a new adapter so the list row shows it.
     */
    @Instrumented
    class FormConfirmListener implements View.OnClickListener {

        private SignUpForm form;
        private int position;

        public FormConfirmListener(SignUpForm form, int index) {
            this.form = form;
            this.position = index;
        }

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PartSignUpActivity.class);
            dialog.dismiss();
            form.setNewValue(wheelPicker.getDate());

            formAdapter = new SignUpFormAdapter(context, forms, PartSignUpActivity.this);
            listView.setAdapter(formAdapter);
        }
    }

    /**
     * Countdown length in seconds for the verification code button; no method in this class
     * changes it.
     */
    int countdownSeconds = 60;

    /**
     * Schedules CountdownTask every 1000 ms, with the first run one second after the call; each
     * call creates a new Timer and overwrites the field.
     */
    final void startCountdown() {

        timer = new Timer();
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }

    Timer timer;

    /**
     * Built with this activity when the activity object is created, before onCreate.
     */
    final Handler handler = new CountdownHandler(this);

    /**
     * Lets the user choose a due date from today up to DateUtil.getMaxDueDate(). If the field is
     * still empty, the wheels start at today's date converted by dateToChineseMillis and
     * formatted; otherwise they start at the value chosen before.
     */
    final void showDatePicker(int position, final SignUpForm form) {
        isBirthdayPick = false;
        // Has to come before the WheelDatePicker is built, because it inflates the dialog and
        // assigns yearWheel, monthWheel and dayWheel.
        showWheelDialog("您的预产期", form, position);
        Calendar cl = Calendar.getInstance();//刷新DatePicker的日期
        Calendar beforeTodayCalendar = Calendar.getInstance();
        beforeTodayCalendar = DateUtil.getMaxDueDate();

        wheelPicker = new WheelDatePicker(this, yearWheel, monthWheel, dayWheel, cl, beforeTodayCalendar, "after_tag");
        if (StringUtils.isEmpty(form.getNewValue())) {
            Date beginDstp = new Date(DateUtil.dateToChineseMillis(new Date()));
            String _s = DateUtil.formatDate(beginDstp);
            wheelPicker.init(_s);
        } else {
            wheelPicker.init(form.getNewValue());
        }

    }

    /**
     * Birthday range runs from 100 years before today up to today; an empty field starts the
     * wheels with an empty string.
     */
    final void showBirthdayPicker(int position, final SignUpForm form) {
        isBirthdayPick = true;
        showWheelDialog("请设置宝宝的生日", form, position);
        Calendar cl = Calendar.getInstance();//刷新DatePicker的日期
        cl.add(Calendar.YEAR, -100);
        Calendar beforeTodayCalendar = Calendar.getInstance();
        wheelPicker = new WheelDatePicker(this, yearWheel, monthWheel, dayWheel, cl, beforeTodayCalendar, "before_tag");
        if (StringUtils.isEmpty(form.getNewValue())) {
            wheelPicker.init("");
        } else {
            wheelPicker.init(form.getNewValue());
        }
    }

    //与报名设置宝宝生日的布局、预产期的布局 表头相同
    void showWheelDialog(String title, final SignUpForm form, final int position) {
        View whlView = LayoutInflater.from(this).inflate(R.layout.iphone_timeui, null);
        yearWheel = (WheelView) whlView.findViewById(R.id.year);
        monthWheel = (WheelView) whlView.findViewById(R.id.month);
        dayWheel = (WheelView) whlView.findViewById(R.id.day);
        whlView.findViewById(R.id.sure_img).setOnClickListener(new FormConfirmListener(form, position));
        ((TextView) whlView.findViewById(R.id.title)).setText(title);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(whlView, 0, 0, 0, 0);
        dialog.show();

        whlView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener()

                                                                 {
                                                                     @Override
                                                                     public void onClick(View v) {
                                                                         CrashTrail.getInstance().onClickEventEnter(v, PartSignUpActivity.this);
                                                                         dialog.dismiss();
                                                                     }
                                                                 }

        );
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the crash-trail agent before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.back_img:
                // Same path as the hardware back key: the caller gets result 110 with isSuccess
                // false.
                cancelApply();
                break;
            case R.id.part_rule_tv:
                EventTracker.onEvent(context, "readApplyRule");
                MMWebActivity.toStartActivity(this, "参加活动规则", ApiUrls.joinActiveProtocolUrl, 1000);
                break;
            case R.id.old_phone_layout:
                oldPhoneEt.requestFocus();
                oldPhoneEt.setSelection(oldPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(this, oldPhoneEt);
                break;
            case R.id.update_phone_tv:
                onUpdatePhoneClick();
                break;
            case R.id.del_phone_iv:
                oldPhoneEt.setText("");
                oldPhoneEt.requestFocus();
                KeyboardUtil.showKeyboard(this, oldPhoneEt);
                break;
            case R.id.bt_submit://验证完输入框的提交按钮
                EventTracker.onEvent(context, "conformApply");
                // submitForm is called only when every check in validateForm passes.
                if (validateForm()) {
                    submitForm();
                }
                break;
            case R.id.tel_num_relly:
                newPhoneEt.requestFocus();
                newPhoneEt.setSelection(newPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(this, newPhoneEt);
                break;
            case R.id.vercode_relly:
                vercodeEt.requestFocus();
                vercodeEt.setSelection(vercodeEt.getText().toString().length());
                KeyboardUtil.showKeyboard(this, vercodeEt);
                break;
            case R.id.vercode_tv:
                // codeSent is set before the phone is validated; onVerifyCodeSent starts the
                // countdown only while it is true.
                newPhone = newPhoneEt.getText().toString();
                codeSent = true;
                if (StringUtils.isValidPhone(context, newPhone)) {
                    requestVerifyCode();
                }
                break;
            case R.id.old_phone_relly:
                oldPhoneEt.requestFocus();
                oldPhoneEt.setSelection(oldPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(this, oldPhoneEt);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports cancellation through cancelApply and still passes the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelApply();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelApply() {
        EventTracker.onEvent(context, "cancelApply");
        Intent intent = new Intent();
        intent.putExtra("isSuccess", false);
        // Success and cancel both use result code 110, so the caller tells them apart by the
        // isSuccess extra.
        setResult(110, intent);
        finish();
    }

    /**
     * Shows the "waiting for review" toast, returns isSuccess true and closes the screen.
     */
    void onSignUpSuccess(String resultMsg) {
        ToastUtil.show(context, "报名成功，请等待审核.");
        Intent intent = new Intent();
        intent.putExtra("isSuccess", true);
        setResult(110, intent);
        finish();
    }

    LoadingDialog requestDialog;
    private String phone;
    private boolean newPhoneMode = false;
    private ImageView delPhoneIv;

    /**
     * The loading dialog is shown before the request and kept in requestDialog. Phone and
     * checkcode come from the new-phone fields in newPhoneMode; otherwise the phone stored from
     * the activity details is sent.
     */
    private void submitForm() {//向服务器发数据 请求,提交表单;
        requestDialog = new LoadingDialog(this);
        requestDialog.show();
        requestDialog.setMessage(R.string.requesting);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "mmq");
        params.put("ver", AppInfoHelper.getInstance(MMApplication.getAppContext()).getVersionName());
        params.put("aid", activityId);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityID", mUserInfoUtil.getCityId());

        if (newPhoneMode) {
            params.put("phone", newPhoneEt.getText().toString());
            params.put("checkcode", vercodeEt.getText().toString());
        } else {
            params.put("phone", phone);

        }

        // Each field is sent under its own name. Radio fields send the option value at the saved
        // index and are sent only for self_drive and baby_sex. Example: baby_sex with babySexIndex
        // 1 sends getValues().get(1).getValue(). Every other field sends its newValue.
        for (SignUpForm form : forms) {
            if ("radio".equals(form.getType())) {
                if ("self_drive".equals(form.getName())) {
                    params.put(form.getName(), form.getValues().get(selfDriveIndex).getValue());
                    continue;
                } else if ("baby_sex".equals(form.getName())) {

                    params.put(form.getName(), form.getValues().get(babySexIndex).getValue());
                    continue;
                }
                continue;
            }

            params.put(form.getName(), form.getNewValue());
        }
        String url = ApiUrls.detailJoinUrl;
        // The request is added to the queue and SignUpStringCallback receives the response.
        addQueue(new JsonRequest<>(true, url, String.class, new SignUpStringCallback(this, this)).setToken(8).setParams(params));
    }

    boolean codeSent = false;

    private void requestVerifyCode() {
        requestDialog = new LoadingDialog(this);
        requestDialog.show();
        requestDialog.setMessage(R.string.requesting);

        // The uid and the typed new phone go into the query string built by UrlBuilder.
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("phone", newPhoneEt.getText().toString());
        String url = UrlBuilder.buildUrl(ApiUrls.activitySendCheckCodeUrl, params);

        addQueue(new JsonRequest<>(url, String.class, new VerifyCodeCallback(this, this)));
    }

    /**
     * Confirms the SMS with a toast and starts the one-second countdown timer only if codeSent was
     * set by the verification code button.
     */
    final void onVerifyCodeSent(String response) {
        ToastUtil.show(context, "短信发送成功");
        if (codeSent) {
            startCountdown();
        }
    }

    /**
     * Stops at the first failure, so only one message is shown. The order is: the phone for the
     * current mode, then the verification code, then each form field in list order, and last the
     * agreement checkbox.
     */
    private boolean validateForm() {//验证合法性;
        if (newPhoneMode) {
            if (!StringUtils.isValidPhone(context, newPhoneEt.getText().toString())) {
                return false;
            }
            if (StringUtils.isEmpty(vercodeEt.getText().toString())) {
                ToastUtil.show(context, "请输入验证码");
                return false;
            }
        } else if (!StringUtils.isValidPhone(context, oldPhoneEt.getText().toString())) {
            return false;
        }
        if (StringUtils.isNotEmpty(forms)) {
            for (SignUpForm form : forms) {
                if (!validateField(form)) {
                    return false;
                }
            }
        }
        if (!agreementCb.isChecked()) {
            ToastUtil.show(this, "请勾选已阅读并同意《参加活动规则》");
            return false;
        }

        return true;
    }

    /**
     * An empty new value fails the field; "input" fields ask the user to enter a value and every
     * other type asks the user to choose one, with the form's label added to the message.
     */
    private boolean validateField(SignUpForm form) {
        boolean result = true;
        if (StringUtils.isEmpty(form.getNewValue())) {
            if ("input".equals(form.getType())) {
                ToastUtil.show(context, "请输入" + form.getText());
                result = false;
            } else {
                ToastUtil.show(context, "请选择" + form.getText());
                result = false;
            }
        } else if (form.getNewValue().length() < 1) {
            if ("input".equals(form.getType())) {
                ToastUtil.show(context, "请输入正确的" + form.getText());
                result = false;
            } else {
                ToastUtil.show(context, "请选择正确的" + form.getText());
                result = false;
            }
        }
        return result;
    }

    /**
     * Sent on first display, on retry and on pull-to-refresh; the query carries the activity id
     * and the user's city id.
     */
    public void loadSignUpForms() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", activityId);
        params.put("cityID", mUserInfoUtil.getCityId());
        String url = UrlBuilder.buildUrl(ApiUrls.detailJoinFormUrl, params);
        addQueue(new JsonRequest<>(url, SignUpForm.class, new SignUpFormCallback(this, this)));
    }

    /**
     * A non-empty response replaces forms, shows the tip, turns off pull-to-refresh, sets a new
     * adapter and resizes the list. An empty or null response hides the detail frame and keeps the
     * current forms.
     */
    void onFormsLoaded(List<SignUpForm> response) {
        if (StringUtils.isNotEmpty(response)) {
            forms = response;
            detailTipTv.setVisibility(View.VISIBLE);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            formAdapter = new SignUpFormAdapter(context, forms, PartSignUpActivity.this);
            listView.setAdapter(formAdapter);
            adjustListHeight();
        } else {
            detailFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the list height to the sum of its rows so that it can sit inside a scrolling layout
     * without its own scrolling. Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 =
     * 364 px.
     */
    public void adjustListHeight() {
        ListView mlistView = listView.getRefreshableView();
        ListAdapter adapter = mlistView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, mlistView);
            // Measuring with 0, 0 (unspecified specs) gives each row its natural height.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + mlistView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The error view is inflated from the stub at most once, and only while forms is empty; once
     * forms are present an error view inflated earlier is hidden.
     */
    void showErrorView(int status) {
        if (!StringUtils.isNotEmpty(forms)) {
            if (errorViewStub != null && errorView == null) {
                errorView = errorViewStub.inflate();
            }
            if (errorView != null) {
                errorViewHelper.showStatus(listView, dialogBody, errorView, status);
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        // Also reports the finish to the ActivityInfo tracer after the superclass call.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is traced before the superclass runs.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing starts before super.onResume and ends after it, so the trace covers the
        // whole superclass call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other lifecycle traces use the full
        // name.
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
