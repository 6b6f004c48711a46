/*
 * Collects the fields of a new event post (title, start and end time, target crowd, person limit,
 * area, address, description, photos and contact phone) through inline edits and wheel-picker
 * dialogs, then validates them and sends them in one create request. onCreate runs initData,
 * initViews, bindListeners and restoreDraft in that order, so every view exists before a cached
 * draft is written into it. All picker dialogs share the single `dialog` field and rebuild their
 * wheels each time they open. Their confirm handlers copy the chosen values into shared fields
 * such as startTimeMillis and selectedNames, which validateInput and submitPost read later.
 * Leaving by the back arrow or back key either hands the form to a save-draft dialog helper or
 * finishes with a false result; a successful post removes the cached draft and finishes with a
 * true result.
 */
package cn.albevex.activityparts.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.activityparts.adapter.PhotoAddAdapter;
import cn.albevex.activityparts.adapter.CrowdSuitAdapter;
import cn.albevex.activityparts.bean.PartBean;
import cn.albevex.module.activityparts.bean.PhotoBean;
import cn.albevex.activityparts.bean.Target;
import cn.albevex.activityparts.utils.CityDbHelper;
import cn.albevex.activityparts.utils.AreaPicker;
import cn.albevex.activityparts.utils.DraftDialogHelper;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.activityparts.utils.NumberPicker;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UICallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.EventTracker;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.TimePickerHelper;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.CustomGridView;
import cn.albevex.view.WheelView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发布活动
 */
@Instrumented
public class PostPartsActivity extends PhotoPostBaseActivity implements OnClickListener {

    /**
     * Set to this activity in initData and passed to every helper, tracker and picker that needs a
     * Context.
     */
    Context             context;
    private Button      submitBtn;
    private EditText    titleEt;
    private String      title;
    /**
     * Last confirmed time strings in the "yy-MM-dd HH:mm" form the picker produces; the pickers
     * use them to preselect the wheels when they reopen.
     */
    private String      startTimeText  = "";
    private String      endTimeText    = "";
    private RelativeLayout      startTimeLayout;
    private TextView            startTimeTv;
    private RelativeLayout      endTimeLayout;
    private TextView            endTimeTv;
    /**
     * Despite the name, these hold seconds since the epoch (Date.getTime() / 1000), not
     * milliseconds; they are 0 until a time is confirmed or restored from a draft, and submitPost
     * sends them as beginTime and endTime.
     */
    private long                startTimeMillis;
    private long                endTimeMillis;
    private RelativeLayout      suitCrowdLayout;
    TextView                    suitCrowdTv;
    /**
     * Working selection while the crowd dialog is open; confirmCrowd copies it into selectedNames,
     * the committed selection, and crowdNames holds every target name fetched from the server.
     */
    List<String>                suitNames;
    private List<String>        selectedNames;
    List<String> crowdNames;
    private View cancelView;
    private View citySureView;
    private View personNumSureView;
    private ImageView backImg;
    private TextView dialogTitle;
    private CheckBox agreeCheck;
    AlertDialog dialog;
    protected EditText contentEt;
    private RelativeLayout contentLayout;
    private RelativeLayout  areaLayout;
    private RelativeLayout  titleLayout;
    private RelativeLayout  limitNumLayout;
    private TextView        limitNumTv;
    private TextView        areaTv;
    ListView suitListView;
    CrowdSuitAdapter suitAdapter;
    /**
     * Server targets in response order; crowdNames is filled in the same order, so a list position
     * indexes both.
     */
    private List<Target>    targets;
    private View crowdView;
    /**
     * Comma-joined keys of uploaded photos, rebuilt by validateInput and sent by submitPost as
     * attachimg.
     */
    private StringBuffer photoKeys;
    private String attachImg;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    /**
     * Contact phone taken from the launching intent; null when the extra is missing, which puts
     * the page straight into new-phone mode.
     */
    private String      phone          = null;
    /**
     * Read from the intent; if the intent has no qiniuToken extra, initData finishes the page.
     */
    String qiniuToken                  = null;
    LoadingDialog       loadingDialog;
    private String      province;
    private String      city;
    private String      district;
    ScrollView scrollView;
    private LinearLayout newPhoneLayout;
    private LinearLayout oldPhoneLayout;
    EditText    oldPhoneEt;
    private EditText    newPhoneEt;
    private EditText        vercodeEt;
    private RelativeLayout  oldPhoneRelly;
    private RelativeLayout  telNumRelly;
    private RelativeLayout  vercodeRelly;
    private TextView        updatePhoneTv;
    TextView                vercodeTv;
    private ImageView       delPhoneIv;
    private String              newPhone;
    /**
     * Set on every tap of the code button, before the number is checked; onVerifyCodeSent starts
     * the countdown only while it is true.
     */
    boolean                     codeSent       = false;
    /**
     * True when no phone was passed in or the user switched to a new number; submitPost then sends
     * newPhoneEt and the verification code instead of the original phone.
     */
    private boolean             phoneChanged   = false;
    private StringBuffer targetIds;
    /**
     * Comma-joined ids of the selected targets, built in validateInput and sent as target.
     */
    private String       targetIdsJoined;
    /**
     * Background timer driving the 60-second resend countdown; its ticks reach the UI through
     * handler.
     */
    Timer                countdownTimer;
    int                  countdownSeconds = 60;
    private TextView ruleTv;

    private WheelView   yearWheel;
    private WheelView   monthWheel;
    private WheelView   dayWheel;
    private WheelView   hourWheel;
    private WheelView   minuteWheel;
    private WheelView   circleWheel;
    TextView    contentCountTv;
    /**
     * Rebuilt each time a time dialog opens; TimeConfirmListener reads the chosen time back from
     * it.
     */
    private TimePickerHelper   timePicker;
    private AreaPicker areaPicker;
    private NumberPicker personNumPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap the whole creation so the recorded span covers layout inflation and
        // the draft restore.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_part);
        initData();
        initViews();
        bindListeners();
        // Runs last because it writes into views found by initViews and replaces the photo grid
        // adapter.
        restoreDraft();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    /**
     * comment 初始化数据
     */
    private void initData() {
        setGesture(false);
        context = this;
        // Without the token extra the page finishes, but finish only schedules closing, so the
        // rest of onCreate still runs and the views below must still be found.
        if (getIntent().hasExtra("qiniuToken")) {
            phone = getIntent().getExtras().getString("phone");
            qiniuToken = getIntent().getExtras().getString("qiniuToken");
        } else {
            finish();
        }

        // Created here so the crowd picker and confirmCrowd can clear and fill them without null
        // checks.
        crowdNames = new ArrayList<String>();
        suitNames = new ArrayList<String>();
        selectedNames = new ArrayList<String>();
    }

    /**
     * comment 视图初始化
     */
    private void initViews() {
        backImg = (ImageView) findViewById(R.id.back_img);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        titleEt = (EditText) findViewById(R.id.et_part_title);

        startTimeTv = (TextView) findViewById(R.id.part_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.part_end_time_tv);

        suitCrowdTv = (TextView) findViewById(R.id.suit_crowd_tv);
        suitCrowdLayout = (RelativeLayout) findViewById(R.id.suit_crowd_relly);

        addressLayout = (RelativeLayout) findViewById(R.id.part_address_layout);
        addressText = (TextView) findViewById(R.id.part_address_tv);
        areaLayout = (RelativeLayout) findViewById(R.id.area_relly);
        areaTv = (TextView) findViewById(R.id.area_tv);
        contentEt = (EditText) findViewById(R.id.contentEt);
        contentCountTv = (TextView) findViewById(R.id.countTv);
        ruleTv = (TextView) findViewById(R.id.part_rule_tv);
        startTimeLayout = (RelativeLayout) findViewById(R.id.start_time_relly);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_time_relly);
        limitNumTv = (TextView) findViewById(R.id.limitNum_et);
        agreeCheck = (CheckBox) findViewById(R.id.xieyi_cb);
        photoGrid = (CustomGridView) findViewById(R.id.addPicGridView);
        titleLayout = (RelativeLayout) findViewById(R.id.part_title_layput);
        limitNumLayout = (RelativeLayout) findViewById(R.id.limitNum_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.part_content_layout);

        scrollView = (ScrollView) findViewById(R.id.post_part_scrollView);
        initPhoneViews();
    }

    /**
     * comment 联系电话视图初始化
     */
    private void initPhoneViews() {
        newPhoneLayout = (LinearLayout) findViewById(R.id.new_phone_layout);
        oldPhoneLayout = (LinearLayout) findViewById(R.id.old_phone_layout);
        oldPhoneRelly = (RelativeLayout) findViewById(R.id.old_phone_relly);
        telNumRelly = (RelativeLayout) findViewById(R.id.tel_num_relly);
        vercodeRelly = (RelativeLayout) findViewById(R.id.vercode_relly);
        oldPhoneEt = (EditText) findViewById(R.id.old_phone_et);
        updatePhoneTv = (TextView) findViewById(R.id.update_phone_tv);
        delPhoneIv = (ImageView) findViewById(R.id.del_phone_iv);
        vercodeTv = (TextView) findViewById(R.id.vercode_tv);
        newPhoneEt = (EditText) findViewById(R.id.new_phone_et);
        vercodeEt = (EditText) findViewById(R.id.vercode_et);
        // An empty incoming phone hides the old-phone row and sets phoneChanged, so validateInput
        // will demand a new number and a verification code.
        if (StringUtils.isEmpty(phone)) {
            phoneChanged = true;
            oldPhoneLayout.setVisibility(View.GONE);
        } else {
            newPhoneLayout.setVisibility(View.GONE);
            oldPhoneEt.setText(phone);
        }
        // Any edit to the old phone hides the delete icon; a touch on the field shows it again.
        oldPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                delPhoneIv.setVisibility(View.GONE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oldPhoneEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                delPhoneIv.setVisibility(View.VISIBLE);
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still work.
                return false;
            }
        });
    }

    /**
     * comment 事件绑定
     */
    private void bindListeners() {
        backImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        suitCrowdLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        limitNumLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        updatePhoneTv.setOnClickListener(this);
        delPhoneIv.setOnClickListener(this);
        vercodeTv.setOnClickListener(this);
        oldPhoneRelly.setOnClickListener(this);
        telNumRelly.setOnClickListener(this);
        vercodeRelly.setOnClickListener(this);

        // A tapped photo is removed from the shared photos list and the grid redrawn, only while
        // the inherited submitting flag is set.
        photoGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (submitting) {
                    photos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        // Live counter against the 400-character scale: for example, 39 characters shows "39/400"
        // in the light warning color, 40 to 399 use the neutral color and 400 or more the strong
        // red; 40 matches the minimum that validateInput enforces.
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                contentCountTv.setText(length + "/" + 400);
                if (length < 40) {
                    contentCountTv.setTextColor(0xffff9798);
                } else if (length >= 40 && length < 400) {
                    contentCountTv.setTextColor(0xff525252);
                } else {
                    contentCountTv.setTextColor(0xffde1b2a);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Records the click for the crash-trail recorder before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_img:
                exitPage();
                break;
            case R.id.part_rule_tv:
                EventTracker.onEvent(context, "readPostRule");
                // Opens the event rule page in the in-app web view with request code 1000.
                MMWebActivity.toStartActivity(PostPartsActivity.this, getString(R.string.event_rule), ApiUrls.activeProtocolUrl, 1000);
                break;
            case R.id.part_title_layput:
                titleEt.requestFocus();
                KeyboardUtil.showKeyboard(PostPartsActivity.this, titleEt);
                break;
            // Tapping any of these rows focuses its field, moves the cursor to the end of the
            // existing text and raises the keyboard.
            case R.id.old_phone_relly:
                oldPhoneEt.requestFocus();
                oldPhoneEt.setSelection(oldPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(PostPartsActivity.this, oldPhoneEt);
                break;
            case R.id.tel_num_relly:
                newPhoneEt.requestFocus();
                newPhoneEt.setSelection(newPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(PostPartsActivity.this, newPhoneEt);
                break;
            case R.id.vercode_relly:
                vercodeEt.requestFocus();
                vercodeEt.setSelection(vercodeEt.getText().toString().length());
                KeyboardUtil.showKeyboard(PostPartsActivity.this, vercodeEt);
                break;
            case R.id.part_content_layout:
                contentEt.requestFocus();
                KeyboardUtil.showKeyboard(PostPartsActivity.this, contentEt);
                break;
            case R.id.start_time_relly:
                showStartTimePicker();
                break;
            case R.id.end_time_relly:
                showEndTimePicker();
                break;
            case R.id.submit_btn:
                EventTracker.onEvent(context, "conformRelease");
                // validateInput also fills title, province, city, district, targetIdsJoined and
                // attachImg, which submitPost reads, so it must run first.
                if (validateInput()) {
                    submitPost();
                }
                break;
            case R.id.limitNum_layout:
                KeyboardUtil.hideKeyboard(PostPartsActivity.this);
                // showPersonNumPicker must come first because it creates circleWheel,
                // personNumSureView, cancelView and the dialog that NumberPicker receives.
                showPersonNumPicker();
                personNumPicker = new NumberPicker(context, circleWheel);
                personNumPicker.show(limitNumTv, personNumSureView, dialog, cancelView);
                break;
            case R.id.old_phone_layout:
                oldPhoneEt.requestFocus();
                oldPhoneEt.setSelection(oldPhoneEt.getText().toString().length());
                KeyboardUtil.showKeyboard(PostPartsActivity.this, oldPhoneEt);
                break;
            case R.id.update_phone_tv:
                updatePhone();
                break;
            case R.id.del_phone_iv:
                oldPhoneEt.setText("");
                oldPhoneEt.requestFocus();
                KeyboardUtil.showKeyboard(PostPartsActivity.this, oldPhoneEt);
                break;
            case R.id.vercode_tv:
                // The number is read and codeSent set before the format check; the request goes
                // out only for a valid number.
                newPhone = newPhoneEt.getText().toString();
                codeSent = true;
                if (StringUtils.isValidPhone(context, newPhone)) {
                    requestVerifyCode();
                }
                break;
            case R.id.suit_crowd_relly:
                KeyboardUtil.hideKeyboard(PostPartsActivity.this);
                // Targets are fetched from the server only once; after onTargetsLoaded fills
                // crowdNames, later taps open the picker directly.
                if (StringUtils.isNotEmpty(crowdNames)) {
                    showCrowdPicker();
                }else {
                    requestTargets();
                }
                break;
            // The confirm button inside the crowd dialog is routed here because showCrowdPicker
            // registers this activity as its click listener.
            case R.id.suit_sure:
                confirmCrowd();
                break;
            case R.id.part_address_layout:
                KeyboardUtil.hideKeyboard(PostPartsActivity.this);
                // The area label has the form "province-city" or "province-city-district", so
                // index 1 is the city; for "A-B-C" the address search receives "B". The search
                // result comes back with request code 112.
                String s = areaTv.getText().toString();
                if (StringUtils.isEmpty(s)) {
                    ToastUtil.show(R.string.choose_area);
                } else {
                    Intent intent = new Intent(PostPartsActivity.this, SearchAddressActivity.class);
                    intent.putExtra("city_intent_key", s.split("-")[1]);
                    ActivityLauncher.getInstance().startForResult(PostPartsActivity.this, intent, 112);
                }

                break;
            case R.id.area_relly:
                KeyboardUtil.hideKeyboard(PostPartsActivity.this);
                // The city database is copied out of the assets before the first area picker,
                // which reads from it.
                CityDbHelper provider = CityDbHelper.getInstance(context);
                if (!provider.isDbExists()) {
                    provider.copyFromAssets();
                }

                // Same order as the person picker: the dialog and wheels must exist before
                // AreaPicker is built around them.
                showAreaPicker();
                areaPicker = new AreaPicker(context, provinceWheel, cityWheel, districtWheel,
                        addressText, latitude, longitude);
                areaPicker.show(areaTv, citySureView, dialog, cancelView);
                break;
            default:
                break;
        }
    }

    /**
     * comment 活动开始时间
     */
    private void showStartTimePicker() {
        KeyboardUtil.hideKeyboard(PostPartsActivity.this);
        showTimePicker("start");
        // The wheels allow times from two hours ahead of now up to one year ahead.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR, 2);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        timePicker = new TimePickerHelper(PostPartsActivity.this, yearWheel,
                monthWheel, dayWheel, hourWheel, minuteWheel, c, maxDate);
        // Seconds, matching startTimeMillis: if now is 1,000,000 s then currTime is 1,007,200, so
        // a stored start at or before that is dropped to the picker default and a later one is
        // preselected.
        long currTime = new Date().getTime() / 1000 + 2 * 60 * 60;
        if (startTimeMillis <= currTime) {
            timePicker.setTime("");
        } else {
            timePicker.setTime(startTimeText);
        }
    }

    /**
     * comment  活动结束时间
     */
    private void showEndTimePicker() {
        KeyboardUtil.hideKeyboard(PostPartsActivity.this);
        // An end time can be picked only after a start time is set.
        if (StringUtils.isEmpty(startTimeTv.getText().toString())) {
            ToastUtil.show(R.string.post_start_time_hint);
        } else {
            showTimePicker("end");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR, 2);
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, 1);
            timePicker = new TimePickerHelper(PostPartsActivity.this,
                    yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, c, maxDate);
            long currTime = new Date().getTime() / 1000 + 2 * 60 * 60;
            // With no end yet, the wheels open at the start time when it is still more than two
            // hours away, otherwise at the picker default.
            if (StringUtils.isEmpty(endTimeTv.getText().toString())) {
                if (startTimeMillis <= currTime) {
                    timePicker.setTime("");
                } else {
                    timePicker.setTime(startTimeText);
                }

            } else {
                // An end that is not after the start is treated like a missing end; only a valid
                // later end is shown as is.
                if (endTimeMillis <= startTimeMillis) {
                    if (startTimeMillis <= currTime) {
                        timePicker.setTime("");
                    } else {
                        timePicker.setTime(startTimeText);
                    }
                } else {
                    timePicker.setTime(endTimeText);
                }
            }
        }
    }

    /**
     * comment 发送验证码
     */
    private void requestVerifyCode() {
        // Each network call creates a fresh loading dialog in the shared field; both callbacks
        // dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(R.string.requesting);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("phone", newPhoneEt.getText().toString());
        String cCode = PassportUtil.getPassportCode(context);
        params.put("code", cCode);
        // The uid, new number and passport code travel as URL parameters built by UrlBuilder.
        String url = UrlBuilder.buildUrl(ApiUrls.activitySendCheckCodeUrl, params);
        JsonRequest<String> request = new JsonRequest<String>(url, String.class,
                new UICallback<String>(PostPartsActivity.this) {
                    @Override
                    public void onSuccess(String result) {
                        // The result handler runs before the loading dialog is dismissed, so the
                        // success toast and the countdown start while it is still showing.
                        onVerifyCodeSent(result);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error, String code) {

                        super.onError(error, code);
                        // A generic HTTP failure text is swapped for the server-error text before
                        // it is shown; other messages are shown as received.
                        if (error.equals(getString(R.string.http_error))) {
                            error = getString(R.string.server_error);
                        }
                        ToastUtil.show(PostPartsActivity.this, error, Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }
                });
        addQueue(request);
    }

    /**
     * comment 验证码倒计时
     */
    final void startCountdown() {
        // Cancelling the old timer and dropping queued tick messages keeps a second send from
        // running two countdowns that each decrement the shared counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeMessages(0);
        countdownSeconds = 60;
        countdownTimer = new Timer();
        // First tick after one second, then once a second; the TimerTask runs on a background
        // thread, so it only posts message 0 and leaves the view changes to handler.
        countdownTimer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1 * 1000, 1 * 1000);
    }

    /**
     * comment 倒计时界面刷新
     */
    final Handler handler = new Handler() {
        // Runs on the main thread. Each tick decrements the counter: starting at 60 the first tick
        // shows "59s", and the 60th tick reaches 0, which stops the timer and turns the label back
        // into an enabled resend link.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    if (countdownSeconds == 0) {
                        countdownTimer.cancel();
                        vercodeTv.setEnabled(true);
                        vercodeTv.setClickable(true);
                        vercodeTv.setTextColor(getResources().getColorStateList(R.color.part_update_phone_color));
                        vercodeTv.setText(R.string.re_send_message);
                    } else {
                        vercodeTv.setText(countdownSeconds + "s");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * comment 修改联系电话
     */
    final void updatePhone() {
        EventTracker.onEvent(context, "udtRelTel");
        delPhoneIv.setVisibility(View.VISIBLE);
        // A valid number equal to the original phone asks for a different one; any other valid
        // number switches to new-phone mode with the typed number copied into the new-phone field.
        if (StringUtils.isValidPhone(context, oldPhoneEt.getText().toString())) {
            if (phone.equals(oldPhoneEt.getText().toString())) {
                ToastUtil.show(R.string.input_new_phone);
            } else {
                phoneChanged = true;
                oldPhoneLayout.setVisibility(View.GONE);
                newPhoneLayout.setVisibility(View.VISIBLE);
                newPhoneEt.setText(oldPhoneEt.getText().toString());
            }
        }
    }

    /**
     * 请求目标对象
     */
    private void requestTargets() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(R.string.requesting);

        // No query parameters; the target list request sends only what UrlBuilder adds to the base
        // URL.
        HashMap<String,String> params = new HashMap<String,String>();
        String url = UrlBuilder.buildUrl(ApiUrls.langTargetUrl, params);
        JsonRequest<Target> jsonRequest = new JsonRequest<Target>(url, Target.class, new UICallback<Target>(this) {
            @Override
            public void onSuccess(List<Target> result) {
                onTargetsLoaded(result);
                loadingDialog.dismiss();
            }
            @Override
            public void onError(String error, String msg){
                super.onError(error,msg);
                if (error.equals(PostPartsActivity.this.getString(R.string.http_error))) {
                    error = PostPartsActivity.this.getString(R.string.server_error);
                }
                ToastUtil.show(PostPartsActivity.this, error, Toast.LENGTH_SHORT);
                loadingDialog.dismiss();
            }
        });
        addQueue(jsonRequest);
    }

    /**
     * 目标对象加载后
     */
    void onTargetsLoaded(List<Target> result) {
        // Names are appended in server order so positions in crowdNames line up with targets; an
        // empty result leaves both untouched and opens no picker.
        if(StringUtils.isNotEmpty(result)) {
            targets = result;
            for (Target target : targets) {
                crowdNames.add(target.getName());
            }
            showCrowdPicker();
        }
    }

    /**
     * comment 活动提交
     */
    private void submitPost() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessage(R.string.requesting);
        // Values come from fields that validateInput has just filled; lat and lng come from the
        // base class and may still be 0 when no address position was set.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", "mmq");
        params.put("ver", AppInfoHelper.getInstance(MMApplication.getAppContext()).getVersionName());
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityID", mUserInfoUtil.getCityId());
        params.put("title", title );
        params.put("phone", phone);
        params.put("limitNum", limitNumTv.getText().toString());
        params.put("province", province );
        params.put("city", city );
        params.put("district", district );
        params.put("address", addressText.getText().toString());
        params.put("lat", latitude );
        params.put("lng", longitude );
        params.put("beginTime", startTimeMillis );
        params.put("endTime", endTimeMillis );
        params.put("target", targetIdsJoined);
        params.put("content", contentEt.getText().toString());
        params.put("attachimg", attachImg);
        // Map.put replaces the earlier "phone" entry, so the sent phone is the new number plus its
        // checkcode in new-phone mode, otherwise the original phone.
        if (phoneChanged) {
            params.put("phone", newPhoneEt.getText().toString());
            params.put("checkcode", vercodeEt.getText().toString());
        } else {
            params.put("phone", phone);
        }
        String cCode = PassportUtil.getPassportCode(context);
        params.put("code", cCode);
        JsonRequest<String> request = new JsonRequest<String>(true, ApiUrls.activityCreateUrl, String.class,
                new UICallback<String>(PostPartsActivity.this) {
                    @Override
                    public void onSuccess(String result) {
                        onPublishSuccess(result);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String error, String code) {
                        super.onError(error, code);
                        if (error.equals(getString(R.string.http_error))) {
                            error = getString(R.string.server_error);
                        }
                        ToastUtil.show(PostPartsActivity.this, error, Toast.LENGTH_SHORT);
                        loadingDialog.dismiss();
                    }
                });
        addQueue(request.setToken(8).setParams(params));
    }

    /**
     * 发布成功
     */
    final void onPublishSuccess(String result) {
        // Removing the cache entry under uploadKey means the next visit starts with a blank form
        // instead of this draft.
        ToastUtil.show(R.string.publish_success);
        CacheUtils.remove(uploadKey);
        EventTracker.onEvent(context, "actReleaseOK");
        Intent intent = new Intent();
        intent.putExtra("isSuccess", true);
        // Result code 10 with isSuccess true; exitPage uses the same code with false when the user
        // leaves without posting.
        setResult(10, intent);
        finish();
    }

    /**
     * 发送验证码成功
     */
    final void onVerifyCodeSent(String result) {
        ToastUtil.show(R.string.send_message_success);
        // The countdown starts only when the send came from a tap on the code button.
        if (codeSent) {
            startCountdown();
        }
    }

    /**
     * comment 地区选择弹窗
     */
    private void showAreaPicker() {
        // A new view is inflated on every open, and the wheels, confirm view and cancel view are
        // stored in fields for the AreaPicker the caller builds next.
        View citySelectView = LayoutInflater.from(PostPartsActivity.this).inflate(
                R.layout.post_part_city_view, null);
        provinceWheel = (WheelView) citySelectView.findViewById(R.id.province_name_wv);
        cityWheel = (WheelView) citySelectView.findViewById(R.id.city_name_wv);
        districtWheel = (WheelView) citySelectView.findViewById(R.id.district_name_wv);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.select_textsize2);
        districtWheel.setmTextSize(textSize);
        cityWheel.setmTextSize(textSize);
        provinceWheel.setmTextSize(textSize);
        citySureView = citySelectView.findViewById(R.id.sure_img);
        cancelView = citySelectView.findViewById(R.id.cancel_btn);

        dialog = new AlertDialog.Builder(PostPartsActivity.this)
                .create();
        // Zero padding lets the inflated picker layout fill the dialog.
        dialog.setView(citySelectView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 确认选择对象
     */
    private void confirmCrowd() {
        // Commits the working selection and shows it joined by commas: ["A", "B"] becomes "A,B,"
        // and the trailing comma is cut to give "A,B"; an empty selection leaves the label as it
        // was.
        dialog.dismiss();
        selectedNames.clear();
        selectedNames.addAll(suitNames);
        StringBuffer clear = new StringBuffer("");
        Iterator<String> iterator = selectedNames.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            clear.append(next + ",");
        }
        if (!StringUtils.isEmpty(clear.toString())) {
            suitCrowdTv.setText(clear.substring(0, clear.length() - 1));
        }
    }



    /**
     * comment 开始、结束时间选择弹窗
     */
    void showTimePicker(String timeType) {

        // The caller builds its TimePickerHelper on the wheels stored here, so this method must
        // run before that helper is created.
        LayoutInflater inflater = LayoutInflater.from(this);
        View timepickerview = inflater.inflate(R.layout.iphone_timeui_five_wheel, null);
        dialogTitle = (TextView) timepickerview.findViewById(R.id.title);
        // Only "start" selects the start title and start handling in TimeConfirmListener; any
        // other value is treated as the end time.
        if ("start".equals(timeType)) {
            dialogTitle.setText(getString(R.string.post_start_time_hint));
        } else {
            dialogTitle.setText(getString(R.string.post_end_time_hint));
        }
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.select_textsize3);
        monthWheel = (WheelView) timepickerview.findViewById(R.id.month);
        dayWheel = (WheelView) timepickerview.findViewById(R.id.day);
        yearWheel = (WheelView) timepickerview.findViewById(R.id.year);
        hourWheel = (WheelView) timepickerview.findViewById(R.id.hour);
        minuteWheel = (WheelView) timepickerview.findViewById(R.id.minute);
        monthWheel.setmTextSize(textSize);
        dayWheel.setmTextSize(textSize);
        yearWheel.setmTextSize(textSize);
        hourWheel.setmTextSize(textSize);
        minuteWheel.setmTextSize(textSize);
        timepickerview.findViewById(R.id.sure_img).setOnClickListener(new TimeConfirmListener(timeType));
        timepickerview.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Replaces the shared dialog field, which the cancel and confirm handlers dismiss, so only
        // the most recently opened picker can be closed through it.
        dialog = new AlertDialog.Builder(PostPartsActivity.this).create();
        dialog.setView(timepickerview, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * comment 选择适合人群
     */
    private void showCrowdPicker() {
        crowdView = LayoutInflater.from(this).inflate(R.layout.part_suit_crowd_view, null);
        suitListView = (ListView) crowdView.findViewById(R.id.suitListView);
        setSuitItemListener();
        View suitSureView = crowdView.findViewById(R.id.suit_sure);

        // The working list starts from the committed selection, so cancelling the dialog leaves
        // selectedNames unchanged.
        suitNames.clear();
        suitNames.addAll(selectedNames);
        suitSureView.setOnClickListener(this);

        // With nothing chosen yet, the first target is preselected; targets is filled by then
        // because this picker only opens after onTargetsLoaded.
        if(!StringUtils.isNotEmpty(suitNames)) {
            suitNames.add(targets.get(0).getName());
        }
        // The adapter receives suitCrowdTv along with both name lists and the current selection.
        suitAdapter = new CrowdSuitAdapter(context, suitNames, crowdNames, suitCrowdTv);
        suitListView.setAdapter(suitAdapter);
        crowdView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(PostPartsActivity.this).create();
        dialog.setView(crowdView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * comment 人数选择弹窗
     */
    void showPersonNumPicker() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View timepickerview = inflater.inflate(R.layout.posts_type1, null);
        TextView title = (TextView) timepickerview.findViewById(R.id.title);
        title.setText(getString(R.string.choose_person_num));
        circleWheel = (WheelView) timepickerview.findViewById(R.id.posts_circle);
        personNumSureView = timepickerview.findViewById(R.id.sure_img);
        cancelView = timepickerview.findViewById(R.id.cancel_btn);

        // Like the other pickers, this replaces the shared dialog; the caller wires
        // personNumSureView and cancelView into NumberPicker afterwards.
        dialog = new AlertDialog.Builder(PostPartsActivity.this).create();
        dialog.setView(timepickerview, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * comment 输入框结果校验
     */
    private boolean validateInput() {
        boolean flag = false;
        // Checks run in form order, and the first one that fails shows its toast and returns
        // false; flag becomes true only when every check passes and the rule box is ticked.
        title = titleEt.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (title.length() < 1) {
            titleEt.startAnimation(shake);
            titleEt.requestFocus();
            ToastUtil.show(R.string.post_part_title);
        } else if (title.length() < 5 || title.length() > 18) {
            ToastUtil.show(PostPartsActivity.this, "标题字数必须为5~18个字");
        } else if (StringUtils.isEmpty(startTimeTv.getText().toString())) {
            ToastUtil.show(R.string.post_start_time_hint);
        } else if (StringUtils.isEmpty(endTimeTv.getText().toString())) {
            ToastUtil.show(R.string.post_end_time_hint);
        } else if (endTimeMillis <= startTimeMillis) {
            ToastUtil.show(PostPartsActivity.this, "结束时间必须大于开始时间");
        } else if (StringUtils.isEmpty(suitCrowdTv.getText().toString())){
            ToastUtil.show(R.string.choose_person);
        } else {
            // Each selected name is matched against every target by name; names with no match add
            // nothing. For ids 3 and 7 the buffer is "3,7," and the join drops the final comma to
            // give "3,7".
            targetIds = new StringBuffer("");
            for (int i = 0; i < selectedNames.size(); i++) {
                for (Target target : targets) {
                    if (target.getName().equals(selectedNames.get(i))) {
                        targetIds.append(target.getId() + ",");
                    }
                }
            }
            String ids = targetIds.toString();
            targetIdsJoined = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : "";
            if (StringUtils.isEmpty(targetIdsJoined)) {
                ToastUtil.show(R.string.choose_person);
                return false;
            }
            if (StringUtils.isEmpty(limitNumTv.getText().toString().trim())) {
                ToastUtil.show(R.string.choose_person_num);
                return false;
            }
            if (StringUtils.isEmpty(areaTv.getText().toString())) {
                ToastUtil.show(R.string.post_area_hint);
                return false;
            } else {
                // "P-C-D" gives province P, city C and district D; "P-C" leaves district empty.
                String[] split = areaTv.getText().toString().split("-");
                province = split[0];
                city = split[1];
                if(split.length == 3) {
                    district = split[2];
                }else {
                    district = "";
                }
                if(StringUtils.isEmpty(mUserInfoUtil.getCityId())) {
                    ToastUtil.show(R.string.post_area_hint);
                    return false;
                }

                if (StringUtils.isEmpty(addressText.getText().toString())) {
                    ToastUtil.show(R.string.choose_detail_address);
                    return false;
                }
                if (StringUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtil.show(R.string.input_part_info);
                    return false;
                }
                // The description needs at least 40 characters, the same threshold the live
                // counter colors.
                if (contentEt.getText().toString().length() < 40) {
                    ToastUtil.show(R.string.part_info_num);
                    return false;
                }
                if (!StringUtils.isNotEmpty(photos)) {
                    ToastUtil.show(R.string.part_choose_picture);
                    return false;
                } else if(StringUtils.isEmpty(photos.get(0).getLocalPath())){
                    ToastUtil.show(R.string.part_choose_picture);
                    return false;
                }else {
                    photoKeys = new StringBuffer("");
                    // Only photos that already have an upload key are joined: keys "k1", "" and
                    // "k3" give "k1,k3"; if none has a key the toast is shown and flag stays
                    // false.
                    for (PhotoBean photoBean : photos ) {
                        if (!StringUtils.isEmpty(photoBean.getKey())) {
                            photoKeys.append(photoBean.getKey() + ",");
                        }
                    }
                    String keys = photoKeys.toString();
                    attachImg = keys.length() > 0 ? keys.substring(0, keys.length() - 1) : "";
                    if(StringUtils.isEmpty(attachImg.toString())) {
                        ToastUtil.show(R.string.part_choose_picture);
                    }else {

                        // In new-phone mode the new number must pass the phone check and a code
                        // must be entered; otherwise the original number is checked.
                        if (phoneChanged) {
                            if (!StringUtils.isValidPhone(context, newPhoneEt.getText().toString())) {
                                return flag;
                            }
                            if (StringUtils.isEmpty(vercodeEt.getText().toString())) {
                                ToastUtil.show(R.string.part_input_code);
                                return flag;
                            }
                        } else {
                            if (!StringUtils.isValidPhone(context, oldPhoneEt.getText().toString())) {
                                return flag;
                            }
                        }
                        if (!agreeCheck.isChecked()) {
                            ToastUtil.show(R.string.part_agree_rule);
                        } else {
                            flag = true;
                        }
                    }
                }
            }
        }
        return flag;
    }

    private void setSuitItemListener() {
        suitListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row in the adapter and resets the working selection to that
                // single target's name, so one tap chooses one crowd.
                suitAdapter.setSelectItem(position);
                suitAdapter.notifyDataSetInvalidated();
                if (StringUtils.isEmpty(suitCrowdTv.getText().toString())) {
                    suitNames.clear();
                    suitNames.add(targets.get(position).getName());
                } else {
                    suitNames.clear();
                    suitNames.add(targets.get(position).getName());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through exitPage before the default key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        EventTracker.onEvent(context, "quitPostAct");
        // saveDraft returns false only for a blank form; then the page finishes with a false
        // result, otherwise the draft dialog helper takes over and the page stays open.
        boolean flag = saveDraft();
        if (!flag) {
            Intent intent = new Intent();
            intent.putExtra("isSuccess", false);
            setResult(10, intent);
            finish();
        }

    }
    private void restoreDraft() {
        // The same key is used when saving the draft in saveDraft and when removing it in
        // onPublishSuccess.
        uploadKey = CacheUtils.joinKey(new String[]{"cache_post_part_"});
        PartBean bean = (PartBean) CacheUtils.readObject(uploadKey);
        if (bean != null) {
            String title = bean.getTitle();
            titleEt.setText(title);
            startTimeTv.setText(bean.getStartTime());
            endTimeTv.setText(bean.getEndTime());
            // Stored times are parsed with the picker's "yy-MM-dd HH:mm" pattern and kept as
            // seconds, like the confirm handler does.
            if (!StringUtils.isEmpty(bean.getStartTime())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
                Date parse = null;
                try {
                    parse = simpleDateFormat.parse(bean.getStartTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startTimeMillis = parse.getTime() / 1000;
            }
            if (!StringUtils.isEmpty(bean.getEndTime())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
                Date parse = null;
                try {
                    parse = simpleDateFormat.parse(bean.getEndTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endTimeMillis = parse.getTime() / 1000;
            }
            limitNumTv.setText(bean.getLimitNum());
            areaTv.setText(bean.getArea());
            addressText.setText(bean.getAddress());
            contentEt.setText(bean.getContent());
            contentCountTv.setText(bean.getContent().length() + "/400");
            latitude = (float) bean.getLat();
            longitude = (float) bean.getLng();
            // The draft's photo list replaces the inherited list, and a new adapter is set so the
            // grid shows the restored photos.
            photos = (ArrayList<PhotoBean>) bean.getPhotos();
            photoAdapter = new PhotoAddAdapter(context, photos, photoSize);
            photoGrid.setAdapter(photoAdapter);
        } else {
            // With no draft and no photos, one empty PhotoBean is added so the grid has a first
            // cell.
            if(!StringUtils.isNotEmpty(photos)) {
                PhotoBean photoBean = new PhotoBean();
                photos.add(photoBean);
                photoAdapter = new PhotoAddAdapter(context, photos, photoSize);
                photoGrid.setAdapter(photoAdapter);
            }
        }
    }

    @Instrumented
    class TimeConfirmListener implements View.OnClickListener {
        /**
         * "start" or another value, as passed by showTimePicker; it decides which label and fields
         * receive the chosen time.
         */
        private String timeType;

        public TimeConfirmListener(String timeType) {
            this.timeType = timeType;
        }

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PostPartsActivity.class);
            // The shared dialog is closed, then the picker's text is stored both as the label and
            // the reopen text and parsed into seconds.
            dialog.dismiss();
            if ("start".equals(timeType)) {
                startTimeTv.setText(timePicker.getTime());
                startTimeText = timePicker.getTime();
                Date date = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
                try {
                    date = sdf.parse(timePicker.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startTimeMillis = date.getTime() / 1000;
            } else {
                endTimeTv.setText(timePicker.getTime());
                endTimeText = timePicker.getTime();
                Date date = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
                try {
                    date = sdf.parse(timePicker.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endTimeMillis = date.getTime() / 1000;
            }
        }
    }

    private boolean saveDraft() {
        boolean isCached = true;
        String titleContent = titleEt.getText().toString();
        String startTimeContent = startTimeTv.getText().toString();
        String endTimeContent = endTimeTv.getText().toString();
        String personCountContent = limitNumTv.getText().toString();
        String areaContent = areaTv.getText().toString();
        String addressContent = addressText.getText().toString();
        String contentContent = contentEt.getText().toString();
        // A form counts as blank when every text field is empty, both coordinates are 0 and the
        // photo list is empty or has exactly one entry; a blank form is not saved and the method
        // returns false.
        if (StringUtils.isEmpty(titleContent) && StringUtils.isEmpty(startTimeContent)
                && StringUtils.isEmpty(endTimeContent) && StringUtils.isEmpty(personCountContent)
                && StringUtils.isEmpty(areaContent) && StringUtils.isEmpty(addressContent)
                && StringUtils.isEmpty(contentContent) && latitude == 0 && longitude == 0
                && (!StringUtils.isNotEmpty(photos)||photos.size()==1)) {
            isCached = false;
        } else {
            PartBean bean = new PartBean();
            bean.setTitle(titleContent);
            bean.setStartTime(startTimeContent);
            bean.setEndTime(endTimeContent);
            bean.setLimitNum(personCountContent);
            bean.setArea(areaContent);
            bean.setAddress(addressContent);
            bean.setContent(contentContent);
            bean.setLat(latitude);
            bean.setLng(longitude);
            bean.setPhotos(photos);
            // All current values, including the photo list, go to the save-draft dialog helper
            // under uploadKey; the method then returns true so exitPage does not finish the page
            // itself.
            DraftDialogHelper.showSaveDraftDialog(PostPartsActivity.this, uploadKey, bean);
        }
        return isCached;
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the tracing agent after the platform call.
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

    @Override
    public void onDestroy() {
        // Stops the countdown timer and drops queued tick messages so no tick reaches the views
        // after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeMessages(0);
        super.onDestroy();
    }

}
