/*
 * Collects the user's status, a due date or baby birthday, and a city, then checks the date and
 * posts everything to the perfect-info endpoint. On success the values are stored in the local
 * user record and in preferences. Tapping a status radio sets bbType and shows or hides the date
 * row. For statuses 2 and 3 it also opens a wheel date dialog whose confirm button stores the
 * chosen date in birthday. The done button validates the input and calls submitInfo, whose
 * response leads to onSubmitSuccess; that method may open the home screen when isLaunch was
 * passed, and it always sets an OK result and finishes.
 */
package cn.albevex.activity;

import cn.albevex.home.activity.MMHomeActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albevex.bean.LoginUserInfoBean;
import app.repo.LoginUserRepository;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.ResponseListener;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.choosecity.ChooseCityYeahActivity;
import cn.albevex.view.WheelView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@Instrumented
public class PerfectInfo extends BaseActivity3 implements View.OnClickListener {

	private String credit;
	/**
	 * Chosen status: empty until a radio is tapped, then "1", "2" or "3" for the prepare,
	 * pregnancy and havebaby radios.
	 */
	String bbType = "";
	LinearLayout ishaveLayout;
	LinearLayout cityLayout;
	TextView promptText;
	TextView timeText;
	TextView cityText;
	String readId;
	/**
	 * Last confirmed due date and baby birthday, kept apart so that reopening the picker for a
	 * status starts from that status's own earlier choice.
	 */
	String preBirthday = "";
	String babyBirthday = "";
	RadioButton prepareRadio;
	RadioButton pregnancyRadio;
	RadioButton havebabyRadio;
	ImageView doneButton;

	String uid;
	String hash;
	String username;
	Intent intent;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	AlertDialog dateDialog;
	WheelDatePicker datePicker;
	/**
	 * Taken from cityText when done is pressed, or from the city chooser's result.
	 */
	String city;
	/**
	 * Date string sent as bb_birthday. It is set on each dialog confirm and cleared to empty when
	 * status 1 is submitted.
	 */
	String birthday;
	LoadingDialog dialog;

	/**
	 * Both come from intent extras, default false, and decide where onSubmitSuccess navigates
	 * before finishing.
	 */
	boolean isLaunch;

	boolean returnToReader;

	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind);

		initViews();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	LinearLayout bodyLayout;

	void initViews() {
		this.intent = getIntent();
		this.credit = intent.getStringExtra("credit");
		this.username = intent.getStringExtra("username");
		this.uid = intent.getStringExtra("uid");
		this.hash = intent.getStringExtra("hash");

		prepareRadio = (RadioButton) findViewById(R.id.rb_prepare);
		pregnancyRadio = (RadioButton) findViewById(R.id.rb_pregnancy);
		havebabyRadio = (RadioButton) findViewById(R.id.rb_havebaby);
		prepareRadio.setOnClickListener(this);
		pregnancyRadio.setOnClickListener(this);
		havebabyRadio.setOnClickListener(this);

		this.ishaveLayout = (LinearLayout) findViewById(R.id.ishave_lay);
		ishaveLayout.setOnClickListener(this);

		cityLayout = (LinearLayout) findViewById(R.id.city_lay);
		cityLayout.setOnClickListener(this);

		doneButton = (ImageView) findViewById(R.id.iv_done);
		doneButton.setOnClickListener(this);

		promptText = (TextView) findViewById(R.id.prompt_tx);
		timeText = (TextView) findViewById(R.id.time_tx);
		cityText = (TextView) findViewById(R.id.city_tx);
		// Prefills the city from the saved city name, falling back to the locally stored city; an
		// empty result leaves the text view unchanged. This local shadows the field, which is
		// filled from cityText only when done is pressed.
		String city = PrefsUtils.getString(this, "cityname");
		if ("".equals(city)) {
			city = PrefsUtils.getLocalString(this, "my_local_city");
		}
		if (city != null && !"".equals(city)) {
			cityText.setText(city);
		}
		bodyLayout = (LinearLayout) findViewById(R.id.bodylay);
		isLaunch = getIntent().getBooleanExtra("isLaunch", false);
		returnToReader = getIntent().getBooleanExtra("returnReader", false);

		readId = getIntent().getStringExtra("readId");
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_done: {
			this.city = cityText.getText().toString();
			// A status must be chosen first; otherwise the done tap ends with a toast.
			if (StringUtils.isEmpty(bbType)) {
				ToastUtil.show(this, "请选择状态");
				break;
			}

			if (bbType.equals("2") || bbType.equals("3")) {

				// timeText is cleared whenever the status changes, so non-empty text means
				// birthday was set by a confirm under the current status.
				if (timeText.getText().toString().length() < 1) {
					ToastUtil.show(this, "请选择日期");
					break;
				}
				boolean flag = false;
				long userTime = DateUtil.parseDateToSeconds(birthday);
				long currentTime = DateUtil.parseDateToSeconds(DateUtil
						.formatDate(new Date()));
				if (bbType.equals("2")) { // 先判断是否在280天范围内
					// 24192000 seconds is 280 days × 86400 s. A due date from today through today
					// plus 280 days passes; a date 300 days ahead, for example, is rejected with
					// the allowed range shown.
					long range = currentTime + 24192000;
					if (userTime >= currentTime && userTime <= range) {
						flag = true;
					} else {

						ToastUtil.show(this, "预产期应该在"
								+ DateUtil.formatDateSeconds(currentTime) + "至"
								+ DateUtil.formatDateSeconds(range) + "范围内");
						break;
					}

				}
				if (bbType.equals("3")) { // 判断宝宝生日日期
					// A birthday later than today fails; today or any earlier day passes.
					if (userTime > currentTime) {
						flag = false;
					} else {
						flag = true;
					}
				}

				// Only status 3 can reach the false branch here, because an out-of-range status 2
				// has already broken out above.
				if (flag) {
					submitInfo(); // 最终提交
				} else {
					ToastUtil.show(this, "宝宝生日应该在今天之前");
					break;
				}
			} else {

				// Status 1 has no date, so any value picked earlier is cleared before submitting.
				birthday = "";
				submitInfo(); // 最终提交

			}
			break;
		}

		case R.id.city_lay: {
			Intent cityIntent = new Intent(this, ChooseCityYeahActivity.class);
			// Request code 0 is matched in onActivityResult to read the chosen city.
			startActivityForResult(cityIntent, 0);
			break;
		}
		case R.id.rb_prepare:
			onStatusChanged(v);
			break;
		case R.id.rb_pregnancy:
			onStatusChanged(v);
			break;
		case R.id.rb_havebaby:
			onStatusChanged(v);
			break;
		case R.id.ishave_lay:
			showDatePicker();
			break;
		}
	}

	private void showDatePicker() {
		// Each call builds a new dialog and a new picker bound to its wheels. For status 1, or no
		// status, nothing opens.
		if (bbType.equals("2")) {
			showDateDialog("您的预产期");
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			// The due-date picker runs from today to the util's maximum due date and starts at the
			// previous due-date choice.
			end = DateUtil.getMaxDueDate();
			datePicker = new WheelDatePicker(this, yearWheel, monthWheel,
					dayWheel, start, end, "after_tag");
			datePicker.init(preBirthday);
		} else if (bbType.equals("3")) {
			showDateDialog("宝宝生日");
			Calendar start = Calendar.getInstance();
			// The birthday picker spans the last 23 years up to today and starts at the previous
			// birthday choice.
			start.add(Calendar.YEAR, -23);
			Calendar end = Calendar.getInstance();
			datePicker = new WheelDatePicker(this, yearWheel, monthWheel,
					dayWheel, start, end, "before_tag");
			datePicker.init(babyBirthday);
		}
	}

	private void checkRadio(RadioButton radio) {
		// All three are unchecked before the chosen one is checked, so exactly one stays checked.
		havebabyRadio.setChecked(false);
		pregnancyRadio.setChecked(false);
		prepareRadio.setChecked(false);
		radio.setChecked(true);
	}

	void onStatusChanged(View view) {
		switch (view.getId()) {
		case R.id.rb_prepare: // 准备中
			checkRadio(prepareRadio);
			bbType = "1";
			ishaveLayout.setVisibility(View.GONE);

			break;
		case R.id.rb_pregnancy: // 怀孕中
			checkRadio(pregnancyRadio);
			ishaveLayout.setVisibility(View.VISIBLE);
			promptText.setText("预产期");
			// Re-tapping the current status keeps the shown date. Switching status clears it, so a
			// date picked under the other status cannot pass validation.
			if (!bbType.equals("2")) {
				timeText.setText("");
			}
			bbType = "2";
			// bbType is set before showDatePicker because that method branches on it.
			showDatePicker();
			break;
		case R.id.rb_havebaby:
			checkRadio(havebabyRadio);
			ishaveLayout.setVisibility(View.VISIBLE);
			promptText.setText("宝宝生日");
			if (!bbType.equals("3")) {
				timeText.setText("");
			}

			bbType = "3";
			showDatePicker();
			break;
		}

	}

	/**
	 * Each call inflates new wheels and replaces the dialog fields. A WheelDatePicker must
	 * therefore be built after this, so it binds the current wheels.
	 */
	void showDateDialog(String title) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.iphone_timeui, null);
		this.yearWheel = (WheelView) view.findViewById(R.id.year);
		this.monthWheel = (WheelView) view.findViewById(R.id.month);
		this.dayWheel = (WheelView) view.findViewById(R.id.day);
		view.findViewById(R.id.sure_img).setOnClickListener(
				new SureClickListener());
		((TextView) view.findViewById(R.id.title)).setText(title);
		view.findViewById(R.id.cancel_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dateDialog.dismiss();
					}
				});
		this.dateDialog = new AlertDialog.Builder(this).create();
		this.dateDialog.setView(view, 0, 0, 0, 0);
		this.dateDialog.show();
	}

	/**
	 * On confirm, stores the picked date for the current status, sets birthday for submission and
	 * shows the getChineseDate form. dateDialog and datePicker are the ones created by the latest
	 * showDatePicker call.
	 */
	@Instrumented
	class SureClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			CrashTrail.getInstance().onClickEventEnter(view, PerfectInfo.class);
			dateDialog.dismiss();
			if (bbType.equals("2")) {
				preBirthday = datePicker.getDate();
			} else if (bbType.equals("3")) {
				babyBirthday = datePicker.getDate();
			}
			birthday = datePicker.getDate();
			timeText.setText(datePicker.getChineseDate());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results leave the city unchanged, and only request code 0 is handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				city = data.getStringExtra("city");
				cityText.setText(city);
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	void submitInfo() {
		// The loading dialog is dismissed in onSubmitSuccess just before finishing.
		dialog = new LoadingDialog(this);
		dialog.show();
		dialog.setMessage("提交中...");
		JsonRequest<String> perfectInfoR = null;
		// hospital is always sent empty, and bb_birthday is empty for status 1.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("bb_type", bbType);
		params.put("bb_birthday", birthday);
		params.put("cityname", city);
		params.put("hospital", "");
		perfectInfoR = new JsonRequest<String>(true, ApiUrls.PERFECT_INFO_URL,
				String.class, new ResponseListener<String>(this) {
					@Override
					public void onResponse(String temp) {
						onSubmitSuccess(temp);
					}
				});
		addQueue(perfectInfoR.setParams(params));
	}

	public void onSubmitSuccess(String flag) {
		ToastUtil.show(this, "完善信息成功");
		// Updates the locally stored user for uid with the new status, date and city.
		LoginUserRepository dao = new LoginUserRepository(this);
		LoginUserInfoBean user = dao.getByUid(uid);
		user.setBb_type(bbType);
		user.setBb_birthday(birthday);
		user.setCityname(city);
		user.setNeed_2_improve(0); // 设置信息不完整标志 0：完整 1：不完整
		dao.saveUser(user);
		// The same values go into preferences, which initViews reads for cityname and
		// MotherOfInterestActivity reads for bb_type.
		PrefsUtils.putValue(this, "cityname", city);
		PrefsUtils.putValue(this, "bb_birthday", birthday);
		PrefsUtils.putValue(this, "bb_type", bbType);
		cn.albevex.util.preference.UserInfoUtil.getUserInfo(this).resetUserInfo();
		// With isLaunch and returnToReader, home is started on a cleared task top with the read
		// extras. With isLaunch alone, a result is set and home is opened. In every case the code
		// below then sets the final result and finishes.
		if (isLaunch) {
			if (returnToReader) {
				Intent intent = new Intent(this, MMHomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("read", "reader");
				if (!StringUtils.isEmpty(readId)) {
					intent.putExtra("readId", readId);
				}
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("user", user);
				intent.putExtra("credit", credit);
				setResult(RESULT_OK, intent);
				ActivityLauncher.getInstance()
						.open(this, MMHomeActivity.class);
			}

		}

		// This result replaces any set above and always carries uid, user and credit.
		Intent intent = new Intent();
		intent.putExtra("uid", uid);
		intent.putExtra("user", user);
		intent.putExtra("credit", credit);
		setResult(RESULT_OK, intent);
		if (dialog != null) {
			dialog.dismiss();
		}
		finish();
	}

	/**
	 * Each lifecycle override brackets its super call with ActivityInfo trace calls.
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
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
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
