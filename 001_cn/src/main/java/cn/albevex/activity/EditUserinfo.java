/*
 * Android screen where the signed-in user edits their profile: avatar, city, own birthday, and a
 * status of planning, pregnant or has a child, with a due date or baby birthday for the last two.
 * Startup reads saved values from preferences and the local user repository. Edits come from wheel
 * dialogs or child activities and go to submitStatus, submitCity or submitBirthday, which pass a
 * type code 0, 1 or 2 to sendRequest. The queued request's callback hands that code to
 * handleSubmitResult, which writes the value back to preferences and the repository. statusIndex
 * is shared by every path, and restoreStatusIndex holds the old status while a status date dialog
 * is open.
 */
package cn.albevex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserPhoneStatusBean;
import app.repo.LoginUserRepository;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.AvatarUploadHelper;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.CityListManager;
import cn.albevex.util.DateUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.util.EventTracker;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;
import cn.albevex.view.CircleImageView;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.WheelView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class EditUserinfo extends BaseActivity2 implements View.OnClickListener {

    /**
     * Due date shown and submitted while statusIndex is 1.
     */
    private String preBirthday = "";
    /**
     * Baby birthday shown and submitted while statusIndex is 2; it seeds the baby date wheel.
     */
    private String babyBirthday = "";
    private String cityName = "";
    private String avatarUrl;
    /**
     * The user's own birthday, sent alone by submitBirthday; empty means unset.
     */
    private String birthday = "";
    /**
     * Holds whichever dialog was opened last, date wheel or status wheel, so the confirm listener
     * and watchStatusDialog act on that one.
     */
    protected AlertDialog dialog;
    /**
     * Rebuilt each time a date dialog opens, over the wheels that showSelectTimeDialog has just
     * found.
     */
    private WheelDatePicker dateWheelPicker;
    private WheelView yearWheel, monthWheel, dayWheel;

    /**
     * Zero-based index into types: 0 planning, 1 pregnant, 2 has child; the server value bb_type
     * is this plus one.
     */
    private int statusIndex = 0;
    /**
     * Status to return to if a status date dialog closes without confirm; -1 means there is
     * nothing to restore.
     */
    private int restoreStatusIndex = -1;

    protected ImageView ivBack;
    protected CircleImageView logo;                   //头像
    protected LinearLayout womenStatusLayout;          //宝宝状态区域
    protected LinearLayout layout2;                 //宝宝状态详情
    protected ImageView lay2Bottom;
    protected LinearLayout birthdayLayout;
    protected LinearLayout cityLayout;
    protected LinearLayout usernameLayout;

    protected TextView womenStatusTv;                 //准妈、孕妈、宝妈
    protected TextView maybordayOrbirthTv;
    protected TextView maybordayOrbirthTime;
    protected TextView cityNameTv;
    protected TextView tvBirth;
    protected TextView tvUsername, tvAccounts;
    boolean fromSetting;
    private String[] types;

    AvatarUploadHelper mCameraUtil;
    /**
     * True while the open date dialog edits the user's own birthday, false while it edits the due
     * date or baby birthday.
     */
    private boolean isBirthday;

    LoginUserRepository userInfoDao;
    TextView phoneStatusText;
    String phoneActionUrl;

    String serverUrl = ApiUrls.mapiBaseUrl;

    /**
     * Must run before initData, which uses userInfoDao and mCameraUtil through refreshUserinfo and
     * the avatar picker.
     */
    protected void initEvents() {

        // When true, initData opens the status picker at once.
        fromSetting = getIntent().getBooleanExtra("set_user_status_key",
                false);
        userInfoDao = new LoginUserRepository(this);
        mCameraUtil = new AvatarUploadHelper(this);
        mCameraUtil.setCallback(new AvatarUploadCallback(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_info);
        // Views are bound first so initData can fill them; from is read before initData, which
        // checks it.
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        initEvents();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    private void initViews() {

        ivBack = (ImageView) findViewById(R.id.iv_back);
        logo = (CircleImageView) findViewById(R.id.logo);
        womenStatusLayout = (LinearLayout) findViewById(R.id.women_status_lay);
        layout2 = (LinearLayout) findViewById(R.id.lay2);
        lay2Bottom = (ImageView) findViewById(R.id.lay2_buttom_line);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        cityLayout = (LinearLayout) findViewById(R.id.city_lay);
        usernameLayout = (LinearLayout) findViewById(R.id.ll_username);
        womenStatusTv = (TextView) findViewById(R.id.status_tv);
        maybordayOrbirthTv = (TextView) findViewById(R.id.mayboreday_or_birth_tv);
        maybordayOrbirthTime = (TextView) findViewById(R.id.mayboreday_or_birth);
        cityNameTv = (TextView) findViewById(R.id.city_tv);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvAccounts = (TextView) findViewById(R.id.tv_accounts);
        phoneStatusText = (TextView) findViewById(R.id.tv_phone);

        findViewById(R.id.ll_icon).setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        womenStatusLayout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        tvUsername.setOnClickListener(this);
        tvAccounts.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        findViewById(R.id.ll_accounts).setOnClickListener(this);
    }

    /**
     * Launch source from the intent; the value "sign" makes initData open the avatar picker
     * straight away.
     */
    private String from = "";

    /**
     * Fills the screen from preferences, then refreshes account text from the repository, then
     * opens a picker if the launch extras ask for one.
     */
    protected void initData() {
        loadDialog = new LoadingDialog(this);
        requestPhoneStatus();
        types = getResources().getStringArray(R.array.bb_type_string);
        avatarUrl = PrefsUtils.getString(EditUserinfo.this, "pic");
        birthday = PrefsUtils.getString(EditUserinfo.this, "mama_birth");
        // The stored value "0000-00-00" counts as no birthday and is shown as blank.
        if ("0000-00-00".equals(birthday)) {
            birthday = "";
        }
        cityName = PrefsUtils.getString(EditUserinfo.this, "cityname");
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        String bb_type = PrefsUtils.getString(EditUserinfo.this, "bb_type");
        // bb_type is one-based on the server, so "2" gives statusIndex 1; empty or "0" leaves
        // planning. types[statusIndex] below needs bb_type between 1 and the length of types, and
        // a non-number would throw from parseInt.
        if (!StringUtils.isEmpty(bb_type) && !"0".equals(bb_type)) {
            statusIndex = Integer.parseInt(bb_type) - 1;
        }
        ImageLoader.loadImage(EditUserinfo.this, logo, avatarUrl);
        cityNameTv.setText(cityName);
        tvBirth.setText(birthday);
        womenStatusTv.setText(types[statusIndex]);
        if (statusIndex == 1) {
            preBirthday = PrefsUtils
                    .getString(EditUserinfo.this, "bb_birthday");
            // A pregnant user with no saved due date is shown today's date, so the row and the
            // wheel have a starting value.
            if (StringUtils.isEmpty(preBirthday)) {
                preBirthday = DateUtil.formatDate(new Date());
            }
            maybordayOrbirthTime.setText(preBirthday);
            maybordayOrbirthTv.setText("预产期");
        } else if (statusIndex == 2) {
            babyBirthday = PrefsUtils
                    .getString(EditUserinfo.this, "bb_birthday");
            maybordayOrbirthTime.setText(babyBirthday);
            maybordayOrbirthTv.setText("宝宝生日");
        }
        // The date row is hidden in the layout unless the status carries a date.
        if (statusIndex == 1 || statusIndex == 2) {
            layout2.setVisibility(View.VISIBLE);
            lay2Bottom.setVisibility(View.VISIBLE);
        }

        refreshUserinfo();

        if (fromSetting) {
            if (fromSetting) {
                showSelectWomenState();
            }
        }

        if (!StringUtils.isEmpty(from) && from.equals("sign")) {
            mCameraUtil.showPicker();
        }
    }

    /**
     * Reads the saved user for the current uid; with no saved user the name and account views keep
     * their old text.
     */
    private void refreshUserinfo() {
        LoginUserInfoBean bean = userInfoDao
                .getByUid(mUserInfoUtil.getUid());
        if (bean != null) {
            // The username row is clickable only when the server marked the name as generated, so
            // ModifyUserName opens only in that case.
            if ("1".equals(bean.getIs_rand())) {//随机生成
                tvUsername.setText("还没有设置用户名哦");
                usernameLayout.setClickable(true);
            } else {
                usernameLayout.setClickable(false);
            }
            // The account line falls back from phone number to email to account name, taking the
            // first one that isn't empty.
            String account = bean.getCellphone();
            if (StringUtils.isEmpty(account)) {
                account = bean.getEmail();
                if (StringUtils.isEmpty(account)) {
                    account = bean.getAccount();
                }
            }
            tvAccounts.setText(account);
            tvUsername.setText(bean.getUsername());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The avatar helper sees every result first, so its own request codes are handled whatever
        // the cases below do.
        mCameraUtil.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is the city chooser started from onClick; its "city" extra is sent to the
        // server right away.
        if (resultCode == RESULT_OK && requestCode == 5) {
            cityName = data.getStringExtra("city");
            submitCity();
        }

        // 600 comes back from ModifyUserName; the result is passed on so the caller also
        // refreshes.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            refreshUserinfo();
            setResult(RESULT_OK);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            requestPhoneStatus();
        } else if (requestCode == 10012 && resultCode == RESULT_OK) {
            LoginUserInfoBean bean = userInfoDao
                    .getByUid(mUserInfoUtil.getUid());
            if (bean == null || bean.getBind() == 0) {
                requestPhoneStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.city_lay:
                intent = new Intent(EditUserinfo.this,
                        ChooseCityYeahActivity.class);
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.ll_icon:
                mCameraUtil.showPicker();

                break;
            case R.id.ll_username:
                intent = new Intent(this, ModifyUserName.class);
                intent.putExtra("show_type", "1");
                ActivityLauncher.getInstance().startForResult(this, intent, 600);
                break;
            case R.id.women_status_lay:
                showSelectWomenState();

                break;
            // The date row edits the due date for status 1 and the baby birthday for status 2;
            // other statuses do nothing here.
            case R.id.lay2:

                if (statusIndex == 1) {
                    showSelectBirthday();
                } else if (statusIndex == 2) {
                    isBirthday = false;
                    // showSelectTimeDialog must run before the picker is built, because it assigns
                    // yearWheel, monthWheel and dayWheel from the new dialog.
                    showSelectTimeDialog("宝宝生日");
                    Calendar calendar = Calendar.getInstance();
                    // The baby birthday range runs from 23 years ago to today; with today in year
                    // Y, the wheel covers Y-23 up to Y.
                    calendar.add(Calendar.YEAR, -23);
                    Calendar maxDate = Calendar.getInstance();
                    dateWheelPicker = new WheelDatePicker(this, yearWheel,
                            monthWheel, dayWheel, calendar, maxDate,
                            "before_tag");
                    dateWheelPicker.init(babyBirthday);
                }
                break;
            case R.id.ll_birthday:
                isBirthday = true;
                showSelectTimeDialog("请设置您的生日");
                Calendar calendar = Calendar.getInstance();
                // The user's own birthday may be set anywhere from 100 years ago up to today.
                calendar.add(Calendar.YEAR, -100);
                Calendar maxDate = Calendar.getInstance();
                dateWheelPicker = new WheelDatePicker(this, yearWheel,
                        monthWheel, dayWheel, calendar, maxDate,
                        "before_tag");
                dateWheelPicker.init(birthday);

                break;

            default:
                break;
        }
    }

    /**
     * Opens the due date wheel bounded from today to DateUtil.getMaxDueDate(), starting at
     * preBirthday; isBirthday is cleared so confirm counts the date as a status date.
     */
    private void showSelectBirthday() {
        isBirthday = false;
        showSelectTimeDialog("您的预产期");
        Calendar calendar = Calendar.getInstance();
        // Due date range runs from today to DateUtil.getMaxDueDate(), with "after_tag" in place of
        // "before_tag".
        Calendar maxDate = DateUtil.getMaxDueDate();
        dateWheelPicker = new WheelDatePicker(this, yearWheel, monthWheel,
                dayWheel, calendar, maxDate, "after_tag");
        dateWheelPicker.init(preBirthday);
    }

    /**
     * Builds and shows the three-wheel date dialog and stores its wheels in fields; callers
     * construct WheelDatePicker only after this returns.
     */
    void showSelectTimeDialog(String title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.iphone_timeui,
                null);
        dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        View sure = view.findViewById(R.id.sure_img);

        sure.setOnClickListener(new DatePickerConfirmListener());
        ((TextView) view.findViewById(R.id.title)).setText(title);

        View cancel = view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new DialogDismissClickListener(this));

    }

    /**
     * Confirm button of the date dialog; it either submits the user's birthday or finishes a
     * status change with its date.
     */
    @Instrumented
    class DatePickerConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, EditUserinfo.class);
            dialog.dismiss();
            // The flag is cleared so the next date dialog starts in status mode unless a caller
            // sets it again.
            if (isBirthday) {
                isBirthday = false;
                birthday = dateWheelPicker.getDate();
                submitBirthday();
            } else {
                // Cleared after dismiss() because Android delivers the dismiss listener through a
                // posted message, after this handler returns; by then there is nothing to restore,
                // so the new status stays.
                restoreStatusIndex = -1;

                // The date row text is set before submitStatus because submitStatus reads the date
                // to send from maybordayOrbirthTime.
                if (statusIndex == 1) {
                    preBirthday = dateWheelPicker.getDate();
                    maybordayOrbirthTv.setText("预产期");
                    maybordayOrbirthTime.setText(preBirthday);
                } else if (statusIndex == 2) {
                    babyBirthday = dateWheelPicker.getDate();
                    maybordayOrbirthTv.setText("宝宝生日");
                    maybordayOrbirthTime.setText(babyBirthday);
                }
                submitStatus();
                layout2.setVisibility(View.VISIBLE);
                lay2Bottom.setVisibility(View.VISIBLE);
                womenStatusTv.setText(types[statusIndex]);
                maybordayOrbirthTime.setText(dateWheelPicker.getDate());
            }
        }
    }

    /**
     * Shows a wheel of the selectable statuses starting at the current statusIndex; its confirm
     * listener gets the wheel so it can read the chosen item.
     */
    private AlertDialog showSelectWomenStateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View vPostsType = LayoutInflater.from(this).inflate(R.layout.posts_type1, null);
        WheelView wComm = (WheelView) vPostsType.findViewById(R.id.posts_circle);

        String[] statusArray = getResources().getStringArray(R.array.bb_type_string_select);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(statusArray);
        wComm.setAdapter(adapter);
        wComm.setCurrentItem(statusIndex);

        dialog = builder.create();
        dialog.setView(vPostsType, 0, 0, 0, 0);
        dialog.show();
        ((TextView) vPostsType.findViewById(R.id.title)).setText("请选择状态");
        vPostsType.findViewById(R.id.sure_img).setOnClickListener(new WheelConfirmClickListener(this, wComm));
        vPostsType.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCancelClickListener(this));
        return dialog;
    }

    private void showSelectWomenState() {
        showSelectWomenStateDialog();
    }

    /**
     * Attaches to the dialog field as it is now, so callers must open the date dialog first; if
     * that dialog closes while restoreStatusIndex is still set, the old status returns.
     */
    private void watchStatusDialog() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (restoreStatusIndex >= 0) {
                    statusIndex = restoreStatusIndex;
                    restoreStatusIndex = -1;
                }
            }
        });
    }

    // 0：备孕 1：已孕 2：已育
    void setStatEnum(int id) {

        // Planning has no date, so it hides the date row and submits at once; the other two keep
        // the old status in restoreStatusIndex and submit only when their date dialog is
        // confirmed.
        switch (id) {
            case 0:
                EventTracker.onEvent(this,
                        "my_condition_planning");
                statusIndex = 0;
                womenStatusTv.setText(types[statusIndex]);

                layout2.setVisibility(View.GONE);
                lay2Bottom.setVisibility(View.GONE);
                submitStatus();

                break;
            case 1:
                EventTracker.onEvent(this,
                        "my_condition_inpregnant");
                restoreStatusIndex = statusIndex;
                statusIndex = 1;
                // showSelectBirthday replaces dialog with the date dialog, so watchStatusDialog
                // watches that dialog and not the status wheel.
                showSelectBirthday();
                watchStatusDialog();

                break;
            case 2:
                EventTracker.onEvent(this,
                        "my_condition_havechild");
                restoreStatusIndex = statusIndex;
                statusIndex = 2;
                isBirthday = false;
                showSelectTimeDialog("宝宝生日");
                watchStatusDialog();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -23);
                Calendar calendar1 = Calendar.getInstance();
                // Same 23-years-to-today range as the date row's baby birthday picker.
                dateWheelPicker = new WheelDatePicker(this, yearWheel,
                        monthWheel, dayWheel, calendar, calendar1,
                        "before_tag");
                dateWheelPicker.init(babyBirthday);

                break;
            default:
                break;
        }
    }

    /**
     * Sends the status as bb_type, plus the date shown in the row for statuses 1 and 2, then
     * reports the change to statistics.
     */
    private void submitStatus() {
        loadDialog.show();
        loadDialog.setLoadingText("正在提交...");
        String birth = maybordayOrbirthTime.getText().toString().trim();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        // The addition is done before the string concatenation, so statusIndex 2 sends "3", not
        // "21".
        params.put("bb_type", statusIndex + 1 + "");
        if (statusIndex == 1 || statusIndex == 2) {
            params.put("bb_birthday", birth);
        }

        sendRequest(0, params);

        StatisticsReporter requester = new StatisticsReporter();
        requester.reportBabyAction(EditUserinfo.this,
                mUserInfoUtil.getUid(), (statusIndex + 1) + "", birth + "",
                "BM_ACTION_CHANGEINFO");

    }

    /**
     * Sends only the chosen city name; the local city preferences change in handleSubmitResult
     * after the request returns.
     */
    private void submitCity() {
        loadDialog.show();
        loadDialog.setLoadingText("正在提交...");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("cityname", cityName);

        sendRequest(1, params);

    }

    private void submitBirthday() {
        loadDialog.show();
        loadDialog.setLoadingText("正在提交...");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", mUserInfoUtil.getUid());
        params.put("birthday", birthday);

        sendRequest(2, params);
    }

    /**
     * Type 0 (status) and 2 (birthday) put their params into the URL of a GET; type 1 (city) posts
     * them as the body. Type 2 alone uses birthdayUrl.
     */
    private void sendRequest(final int TYPE, HashMap<String, String> params) {
        String url = null;

        boolean isPost = false;
        if (TYPE == 2) {
            url = ApiUrls.birthdayUrl;
        } else {
            url = ApiUrls.changeInfoUrl;
        }

        if (TYPE == 1) {
            isPost = true;
        } else {
            url = UrlBuilder.buildUrl(url, params);
        }

        // The callback keeps TYPE so the response can be routed back to handleSubmitResult with
        // the same code.
        JsonRequest<String> request = new JsonRequest<String>(isPost, url,
                String.class, new EditUserinfoRequest(this, EditUserinfo.this, TYPE));

        if (isPost) {
            request.setParams((Map) params);
        }

        addQueue(request);
    }

    /**
     * Applies a submitted change locally, switching on TYPE; with no saved user for the uid it
     * shows a failure toast and saves nothing.
     */
    public void handleSubmitResult(String result, int TYPE) {

        LoginUserRepository userInfoDao = new LoginUserRepository(this);
        LoginUserInfoBean data = userInfoDao
                .getByUid(mUserInfoUtil.getUid());
        if (data == null) {
            ToastUtil.show("提交失败");
            return;
        }

        if (TYPE == 0) {
            PrefsUtils.put(EditUserinfo.this, "bb_type",
                    (statusIndex + 1) + "");
            data.setBb_type((statusIndex + 1) + "");

            // The stored birthday is taken from the date row text, the same value submitStatus
            // sent.
            if (statusIndex == 1 || statusIndex == 2) {
                PrefsUtils.put(EditUserinfo.this, "bb_birthday",
                        maybordayOrbirthTime.getText().toString().trim());
                data.setBb_birthday(maybordayOrbirthTime.getText().toString()
                        .trim());
            }
            mUserInfoUtil.setUid(mUserInfoUtil.getUid());
            mUserInfoUtil.setBabyBirth(babyBirthday);


        } else if (TYPE == 1) {
            String oldCityName = PrefsUtils.getString(EditUserinfo.this,
                    "cityname");
            // Preferences and the city id change only when the name differs from the saved one;
            // cityId is read after resolveCityId and the preference writes.
            if (!oldCityName.equals(cityName)) {// 当改变
                CityListManager.resolveCityId(cityName);
                PrefsUtils.put(EditUserinfo.this,
                        "cityname", cityName);
                PrefsUtils.put(EditUserinfo.this,
                        "site",
                        CityListManager
                                .toCityCode(cityName));
                String cityId = PrefsUtils.getString(this,
                        "cityId");

                mUserInfoUtil.setCityId(cityId);

            }
            cityNameTv.setText(cityName);

            data.setCityname(cityName);
            PassportUtil.fetchPassportQuietly(this);

        } else if (TYPE == 2) {
            EventTracker.onEvent(this,
                    "myBirthday");
            tvBirth.setText(birthday);
            PrefsUtils.put(EditUserinfo.this, "mama_birth",
                    birthday);
            data.setMama_birth(birthday);
        }

        // One save holds whichever field the branch set; result code 2 tells the caller the
        // profile changed.
        userInfoDao.saveUser(data);
        setResult(2);
        ToastUtil.show(this, "提交成功");
    }


    /**
     * 请求账号的手机绑定状态
     */
    private void requestPhoneStatus() {
        // Every parameter goes in before the sign is made, so the sign covers all of them and is
        // then added as one more parameter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("account", mUserInfoUtil.getUid());
        params.put("ver", AppInfoHelper.getInstance(this).getVersionName());
        params.put("type", "2");
        params.put("source", "1");
        params.put("key", "YOUR_APP_KEY");
        String sign = Encrypt2.genToken(params, 1, 11);
        params.put("sign", sign);

        String url = UrlBuilder.appendParams(ApiUrls.phoneStatusUrl, params);

        // PhoneStatusCallback handles the reply; this method only builds and queues the signed
        // GET.
        JsonRequest<UserPhoneStatusBean> jsonRequest = new JsonRequest<UserPhoneStatusBean>(url,
                UserPhoneStatusBean.class,
                new PhoneStatusCallback(this, EditUserinfo.this));
        addQueue(jsonRequest);
    }


    /**
     * The ActivityInfo calls here and in the lifecycle methods below record each stage for the
     * tracing agent around the matching super call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
