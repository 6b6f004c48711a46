/*
 * Collects a baby's birthday and sex and either returns them to the caller or submits them to the
 * server. The static start methods put opt, show_back_btn and defaults (a birthday, a sex or a
 * UserBabyInfoBean) into the intent. onCreate runs initView and then initData, which reads these
 * extras and pre-fills the form. Tapping the submit layout checks both fields, then with opt 1
 * returns them as result extras and otherwise posts them through submitBabyInfo. A successful
 * response is stored or handed back, an event tagged MMQ_USER_STATUS_CHANGE is posted, and the
 * screen closes.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimePickerHelper;
import cn.albevex.util.ToastUtil;

import com.alipay.sdk.R;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;

import app.repo.LoginUserRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BaByInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView nextView, birthdayView;
    private ImageView backButton;
    private LinearLayout submitLayout;
    /**
     * Birthday text shown in birthdayView; showBirthdayPicker parses it as yyyy-MM-dd to preselect
     * the date.
     */
    private String birthday = "";
    private RadioButton maleRadio, femaleRadio;
    /**
     * 1 returns the chosen values to the caller; any other value sends them to the server.
     */
    private int opt;
    /**
     * Set by the picker or a prefilled birthday; submit is refused until it is true.
     */
    private boolean birthdaySet = false;
    /**
     * Set by onCheckedChanged; because initView registers the listener before initData checks a
     * radio, a prefilled sex also sets it.
     */
    private boolean sexSet = false;
    /**
     * When false the back button is hidden and onKeyDown swallows the back key.
     */
    private boolean showBackButton = true;
    /**
     * Bean passed by startForResultWithBean; when present it supplies bid and the old bb_type, and
     * the response is returned to the caller instead of stored.
     */
    private UserBabyInfoBean defaultBabyInfo;

    /**
     * Posts the form to modifyUserStatusUrl while loadDialog is shown; the response handler
     * decides whether to store the new baby list or hand it back.
     */
    private void submitBabyInfo(String sex) {
        loadDialog.show();
        loadDialog.setMessage("正在提交...");
        mUserInfoUtil.getUid();
        Map<String, Object> parames = new HashMap<>();
        //宝宝信息
        String bid, bb_type;//宝宝怀孕状态
        // Without a bean, the current user's stored bid and bb_type identify the baby to change.
        if (defaultBabyInfo != null) {
            bid = defaultBabyInfo.getBid();
            bb_type = defaultBabyInfo.getBb_type();
        } else {
            bid = mUserInfoUtil.getBid();
            bb_type = mUserInfoUtil.getBB_type();
        }

        parames.put("bid", bid);
        parames.put("old_bb_type", bb_type);
        // bb_type is always sent as "3", the same type for which initData takes a bean's
        // bb_birthday, and the birthday travels as bb_message.
        parames.put("bb_type", "3");
        parames.put("bb_message", birthday);
        parames.put("bb_sex", sex);

        BaseGsonRequest<UserBabyListResponse> jsonGsonRequest = new MMResponseRequest<UserBabyListResponse>(
            true,
            ApiUrls.modifyUserStatusUrl,
            UserBabyListResponse.class
        ) {

            @Override
            protected void onSuccess(@NonNull UserBabyListResponse data) {
                super.onSuccess(data);
                // An empty payload leaves the screen open with no result set.
                if (data.data == null) {
                    return;
                }
                // Without a bean the new list is saved locally through mUserInfoUtil and
                // LoginUserRepository and only RESULT_OK is returned; with one, the whole response
                // goes back under the "data" extra.
                if (defaultBabyInfo == null) {
                    mUserInfoUtil.resetBabyInfoList(data.data.list);
                    LoginUserRepository loginUserRepository = new LoginUserRepository(MMApplication.getAppContext());
                    loginUserRepository.updateBabyInfo(BaByInfoActivity.this, data.data);
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("data", data);
                    setResult(Activity.RESULT_OK, dataIntent);
                }
                // Listeners on the MMQ_USER_STATUS_CHANGE tag are told before the screen closes.
                EventBus.getDefault().post("", "MMQ_USER_STATUS_CHANGE");
                BaByInfoActivity.this.finish();
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse data) {
                super.onError(errorMsg, data);
            }

            @Override
            protected void onFailure(VolleyError volleyError) {
                super.onFailure(volleyError);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The isShowing check avoids dismissing a dialog that is already gone.
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        };
        jsonGsonRequest.setNewAPIRule(true);
        jsonGsonRequest.setPostParams(parames);
        jsonGsonRequest.setShowToastOnUnexpected(true);
        addQueue(jsonGsonRequest);
    }

    /**
     * Shows the picker limited to start through end; the pick is applied 500 ms later on the
     * current thread's looper, so birthday and birthdaySet keep their old values until then.
     */
    private void showDatePicker(Calendar start, Calendar end, final Calendar selectTime, String title) {
        TimePickerHelper.showTimePicker(this, start, end, selectTime, title, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {//选中事件回调
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String dateStr = DateUtil.formatDate(date);
                        birthdaySet = true;
                        birthday = dateStr;
                        birthdayView.setText(birthday);
                    }
                }, 500);
            }
        });
    }

    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        // The allowed range runs from 23 years before today up to today, e.g. opened in year Y it
        // spans Y-23 to today.
        startDate.add(Calendar.YEAR, -23);
        Calendar endDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // selectDate stays on today when no birthday is set or it doesn't parse as yyyy-MM-dd.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                Date date = format.parse(birthday);
                selectDate.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        showDatePicker(startDate, endDate, selectDate, "宝宝生日");
    }

    /**
     * Back button shown, no default birthday or sex.
     */
    public static void startForResult(Activity context, int opt, int requestCode) {
        startForResultWithOpt(context, opt, true, requestCode);
    }

    public static void startForResultWithOpt(Activity context, int opt,
                                             boolean showBackButton, int requestCode) {
        startForResultWithBirthday(context, opt, showBackButton, null, requestCode);
    }

    public static void startForResultWithBirthday(Activity context, int opt,
                                                  boolean showBackButton, String birthday, int requestCode) {
        startForResultWithDefaults(context, opt, showBackButton, birthday, null, requestCode);
    }

    /**
     * All other start methods except startFromFragment and startForResultWithBean end here;
     * initData maps sex "1" to maleRadio and "2" to femaleRadio, and any other value leaves both
     * unchecked.
     */
    public static void startForResultWithDefaults(Activity context, int opt,
                                                  boolean showBackButton, String birthday, String sex, int requestCode) {
        Intent intent = new Intent(context, BaByInfoActivity.class);
        intent.putExtra("opt", opt);
        intent.putExtra("show_back_btn", showBackButton);
        intent.putExtra("show_default_birthday", birthday);
        intent.putExtra("show_default_sex", sex);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only opt is set, so the back button shows, no defaults are filled and the result goes to the
     * fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, int opt, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), BaByInfoActivity.class);
        intent.putExtra("opt", opt);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithBean(Activity context, boolean showBackButton,
                                              UserBabyInfoBean mUserBabyInfo, int requestCode) {
        Intent intent = new Intent(context, BaByInfoActivity.class);
        // With a bean opt is 0, so submit goes to the server; without one opt is 1 and the values
        // are returned.
        int opt = mUserBabyInfo != null ? 0 : 1;
        intent.putExtra("opt", opt);
        intent.putExtra("show_back_btn", showBackButton);
        intent.putExtra("param_default_obj", mUserBabyInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Must run after initView because it writes into the views and relies on the radio group
     * listener to mark a prefilled sex.
     */
    private void initData() {
        Intent intent = getIntent();
        opt = intent.getIntExtra("opt", 0);
        showBackButton = intent.getBooleanExtra("show_back_btn", true);
        String birthday = intent.getStringExtra("show_default_birthday");
        String sex = intent.getStringExtra("show_default_sex");
        defaultBabyInfo = (UserBabyInfoBean) intent.getSerializableExtra("param_default_obj");
        if (defaultBabyInfo != null) {
            // A bean's birthday is used only when its bb_type is "3"; its sex always replaces the
            // sex extra, even when empty.
            if ("3".equals(defaultBabyInfo.getBb_type())) {
                birthday = defaultBabyInfo.getBb_birthday();
            }
            sex = defaultBabyInfo.getBb_sex();
        }
        if (!StringUtil.isEmpty(birthday)) {
            birthdaySet = true;
            this.birthday = birthday;
            birthdayView.setText(birthday);
        }
        if (!StringUtil.isEmpty(sex)) {
            if ("1".equals(sex)) {
                maleRadio.setChecked(true);
            } else if ("2".equals(sex)) {
                femaleRadio.setChecked(true);
            }
        }
        if (!showBackButton) {
            backButton.setVisibility(View.GONE);
        }
    }

    private void initView() {
        birthdayView = (TextView) findViewById(2131298328);
        nextView = (TextView) findViewById(2131298440);
        backButton = (ImageView) findViewById(2131296977);
        TextView titleView = (TextView) findViewById(R.id.title);
        maleRadio = (RadioButton) findViewById(2131296492);
        femaleRadio = (RadioButton) findViewById(2131296493);
        submitLayout = (LinearLayout) findViewById(2131297335);
        // Assigns the inherited loadDialog that submitBabyInfo shows, so initView must run before
        // any submit.
        loadDialog = new LoadingDialog(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(2131297899);
        radioGroup.setOnCheckedChangeListener(this);
        nextView.setText("");
        nextView.setEnabled(false);
        titleView.setText("宝宝信息");
        submitLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427771);
        initView();
        initData();
        new LoadingDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the key keeps a screen without a back button from being left with the system
        // back key; other keys go on as usual.
        if (!showBackButton && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Either radio id marks the sex as chosen; nothing clears the flag again.
        switch (i) {
            case 2131296492:
                sexSet = true;
                break;
            case 2131296493:
                sexSet = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case 2131296977:
                finish();
                break;
            case 2131298328:
                showBirthdayPicker();
                break;
            case 2131297335:
                // A missing birthday reopens the picker after the toast; the sex check only runs
                // once a birthday is set.
                if (StringUtil.isEmpty(birthday) || !birthdaySet) {
                    ToastUtil.showMessage("宝宝生日不能为空");
                    showBirthdayPicker();
                } else if (!sexSet) {
                    ToastUtil.showMessage("请选择宝宝性别");
                } else {
                    String sex;
                    // Maps the checked radio to "1" or "2", with "0" when neither is checked.
                    if (maleRadio.isChecked()) {
                        sex = "1";
                    } else if (femaleRadio.isChecked()) {
                        sex = "2";
                    } else {
                        sex = "0";
                    }

                    // opt 1 hands bb_sex, bb_birthday and opt back to the caller without a
                    // request, e.g. femaleRadio checked returns bb_sex "2".
                    if (opt == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("bb_sex", sex);
                        intent.putExtra("bb_birthday", birthday);
                        intent.putExtra("opt", opt);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        submitBabyInfo(sex);
                    }
                }
                break;
            default:
                break;
        }
    }
}
