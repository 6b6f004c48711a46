/*
 * Collects the user's stage from one of four radio rows, stored in state as "1" to "4". For states
 * "2" and "3" it also collects a due date or a baby birthday, then submits everything and opens
 * the home screen. newInstance passes a bind flag and a third-party login id, share type and
 * access token; onActivityCreated reads these along with the stored uid and city. Tapping a row
 * calls selectState, and for states "2" and "3" opens a wheel date dialog whose confirm button
 * fills birthday and timeText. The done button runs validateForm, which picks one of four submit
 * methods by shareType. Each reply goes through SubmitCallback to onSubmitSuccess, which stores
 * the returned user as active and moves home.
 */
package cn.albevex.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.db2.LoginUserDao;
import cn.albevex.http.ApiRequest;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.DateUtil;
import cn.albevex.util.DensityUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BabyInfoFragment extends BaseFragment implements
		View.OnClickListener {

	private LinearLayout prepareLayout, pregnancyLayout, haveBabyLayout,
			otherLayout, haveLayout;
	private RadioButton prepareRadio, pregnancyRadio, haveBabyRadio, otherRadio;
	/**
	 * state stays empty until a row is chosen. birthday holds the picker's date string that
	 * validateForm parses, while timeText shows only its readable form.
	 */
	private String state = "", birthday = "", city = "";
	private TextView promptText, timeText;
	private Button doneButton;
	AlertDialog dateDialog;
	private boolean isBind;
	// 第三方登录参数
	private String loginId, shareType, accessToken;

	private LoadingDialog loadingDialog;
	private LoginUserInfoBean user;
	private LoginUserDao userDao;

	// 日期选择滚轮
	WheelView yearWheel, monthWheel, dayWheel;
	/**
	 * dateHelper is rebuilt each time a dialog opens, over the wheels that showDatePicker has just
	 * found.
	 */
	WheelDatePicker dateHelper;

	public static BabyInfoFragment newInstance(boolean isBind, String loginId, String shareType, String accessToken) {
		BabyInfoFragment fragment = new BabyInfoFragment();
		Bundle args = new Bundle();
		args.putBoolean("bind", isBind);
		args.putString("loginID", loginId);
		args.putString("shareType", shareType);
		args.putString("accessToken", accessToken);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.state_option, container, false);
		prepareLayout = (LinearLayout) view.findViewById(R.id.ll_prepare);
		prepareRadio = (RadioButton) view.findViewById(R.id.rb_prepare);
		pregnancyLayout = (LinearLayout) view.findViewById(R.id.ll_pregnancy);
		pregnancyRadio = (RadioButton) view.findViewById(R.id.rb_pregnancy);
		haveBabyLayout = (LinearLayout) view.findViewById(R.id.ll_havebaby);
		haveBabyRadio = (RadioButton) view.findViewById(R.id.rb_havebaby);
		otherLayout = (LinearLayout) view.findViewById(R.id.ll_other);
		otherRadio = (RadioButton) view.findViewById(R.id.rb_other);
		haveLayout = (LinearLayout) view.findViewById(R.id.ishave_lay);
		promptText = (TextView) view.findViewById(R.id.prompt_tx);
		timeText = (TextView) view.findViewById(R.id.time_tx);
		doneButton = (Button) view.findViewById(R.id.bt_done);
		
		prepareLayout.setOnClickListener(this);
		pregnancyLayout.setOnClickListener(this);
		haveBabyLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);
		haveLayout.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	/**
	 * Arguments are read here, not in onCreate. With no arguments the login fields stay null, and
	 * a null shareType sends validateForm to submitToServer.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
		if (args != null) {
		    isBind = args.getBoolean("bind");
		    loginId = args.getString("loginID");
		    shareType = args.getString("shareType");
		    accessToken = args.getString("accessToken");
		}
		
		loadingDialog = new LoadingDialog(getActivity());
		userDao = new LoginUserDao(getActivity());
		uid = PrefUtil.getString(getActivity(), "uid");
		city = PrefUtil.getLocalString(getActivity(), "my_local_city");
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.ll_prepare:
			selectState(v);
			break;
		// selectState runs first, so state is already "2" and this tap always opens the due-date
		// dialog.
		case R.id.ll_pregnancy:
			selectState(v);
			if (state.equals("2")) {
				// showDatePicker must run before the WheelDatePicker is built, because it is what
				// assigns yearWheel, monthWheel and dayWheel for the new dialog.
				showDatePicker("您的预产期");
				Calendar today = Calendar.getInstance();
				Calendar.getInstance();
				// Due dates range from today up to DateUtil.getMaxDueDate(); init(birthday) starts
				// the wheels on the last confirmed date.
				Calendar maxDate = DateUtil.getMaxDueDate();
				
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, today,
						maxDate, "after_tag");
				dateHelper.init(birthday);
			} else if (state.equals("3")) {
				showDatePicker("宝宝生日");
				// Birthdays range from eight years back up to today.
				Calendar minDate = Calendar.getInstance();
				// 宝宝最长8岁
				minDate.add(Calendar.YEAR, -8);
				Calendar maxDate = Calendar.getInstance();
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, minDate, maxDate,
						"before_tag");
				dateHelper.init(birthday);
			}
			break;
		// Same code as the pregnancy case; after selectState, state is "3", so the birthday dialog
		// opens.
		case R.id.ll_havebaby:
			selectState(v);
			if (state.equals("2")) {
				showDatePicker("您的预产期");
				Calendar today = Calendar.getInstance();
				Calendar.getInstance();
				Calendar maxDate = DateUtil.getMaxDueDate();
				
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, today,
						maxDate, "after_tag");
				dateHelper.init(birthday);
			} else if (state.equals("3")) {
				showDatePicker("宝宝生日");
				Calendar minDate = Calendar.getInstance();
				// 宝宝最长8岁
				minDate.add(Calendar.YEAR, -8);
				Calendar maxDate = Calendar.getInstance();
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, minDate, maxDate,
						"before_tag");
				dateHelper.init(birthday);
			}
			break;
		case R.id.ll_other:
			selectState(v);
			break;
		case R.id.ishave_lay:
			// Reopens the dialog for the current state. When state is "1", "4" or empty nothing
			// opens, and for "1" and "4" this row is hidden anyway.
			if (state.equals("2")) {
				showDatePicker("您的预产期");
				Calendar today = Calendar.getInstance();
				Calendar.getInstance();
				
				Calendar maxDate = DateUtil.getMaxDueDate();
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, today,
						maxDate, "after_tag");
				dateHelper.init(birthday);

			} else if (state.equals("3")) {
				showDatePicker("宝宝生日");
				Calendar minDate = Calendar.getInstance();
				// 宝宝最长8岁
				minDate.add(Calendar.YEAR, -8);
				Calendar maxDate = Calendar.getInstance();
				dateHelper = new WheelDatePicker(getActivity(),
						yearWheel, monthWheel, dayWheel, minDate, maxDate,
						"before_tag");
				dateHelper.init(birthday);
			}
			break;
		case R.id.bt_done:
			validateForm();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 弹出日期选择框
	 */
	void showDatePicker(String title) {

		// Each call inflates a fresh layout and AlertDialog, replacing dateDialog and the wheel
		// fields. Confirm goes to DateSureListener and cancel to CancelDialogListener, and both
		// act on this dateDialog.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.iphone_timeui, null);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		(view.findViewById(R.id.sure_img))
				.setOnClickListener(new DateSureListener());
		((TextView) view.findViewById(R.id.title)).setText(title);

		dateDialog = new AlertDialog.Builder(getActivity()).create();
		dateDialog.setView(view, 0, 0, 0, 0);
		dateDialog.show();
		(view.findViewById(R.id.cancel_btn))
				.setOnClickListener(new CancelDialogListener(this));
	}

	
	/**
	 * 选择状态
	 * 
	 * @param v
	 */
	private void selectState(View v) {
		// The date text is cleared only when moving into "2" or "3" from another state, so
		// re-tapping the same row keeps the chosen date. birthday is not cleared here, but
		// validateForm checks timeText first, so a cleared text forces a new pick.
		switch (v.getId()) {
		case R.id.ll_prepare:
			resetRadios(prepareRadio);
			state = "1";
			haveLayout.setVisibility(View.GONE);
			break;
		case R.id.ll_pregnancy:
			resetRadios(pregnancyRadio);
			haveLayout.setVisibility(View.VISIBLE);
			promptText.setText("预产期");
			if (!state.equals("2")) {
				timeText.setText("");
			}
			state = "2";
			break;
		case R.id.ll_havebaby:
			resetRadios(haveBabyRadio);
			haveLayout.setVisibility(View.VISIBLE);
			promptText.setText("宝宝生日");
			if (!state.equals("3")) {
				timeText.setText("");
			}
			state = "3";
			break;
		case R.id.ll_other:
			resetRadios(otherRadio);
			haveLayout.setVisibility(View.GONE);
			state = "4";
			break;
		default:
			break;
		}
	}
	
	/**
	 * 取消之前的RadioButton设置
	 * @param radio
	 */
	private void resetRadios(RadioButton radio) {
		// Unchecks all four buttons and then checks the given one, giving radio-group behaviour
		// across separate layouts.
		haveBabyRadio.setChecked(false);
		otherRadio.setChecked(false);
		pregnancyRadio.setChecked(false);
		prepareRadio.setChecked(false);
		radio.setChecked(true);
	}


	/**
	 * 验证输入
	 */
	private void validateForm() {
		if (StringUtil.isEmpty(state)) {
			ToastUtil.show(getActivity(), "请选择状态");
			return;
		} else if (state.equals("2") || state.equals("3")) {
			if (timeText.getText().toString().length() < 1) {
				ToastUtil.show(getActivity(), "请选择日期");
				return;
			}
			// Both values become seconds. now is today's date run through formatDate and parsed
			// back, the same route birthday takes, rather than the raw clock.
			long bti = DateUtil.parseDateToSeconds(birthday);
			long now = DateUtil.parseDateToSeconds(DateUtil.formatDate(new Date()));
			if (state.equals("2")) {
				// 280 days is 280 × 86,400 = 24,192,000 seconds, well inside int range. The due
				// date must fall between now and now plus that span, ends included.
				long max = 280 * 24 * 3600; // 预产期上限280天
				long maxLimit = now + max;
				if (bti < now || bti > maxLimit) {
					String nowText = DateUtil.formatDateSeconds(now);
					String maxLimitText = DateUtil.formatDateSeconds(maxLimit);
					ToastUtil.show(getActivity(), "预产期应该在" + nowText + "至" + maxLimitText
							+ "范围内");
					return;
				}
			}
			if (state.equals("3")) {
				// A birthday equal to today passes; only a later one is refused.
				if (bti > now) {
					ToastUtil.show(getActivity(), "宝宝生日应该在今天之前");
					return;
				}
			}
		} else {
			// States "1" and "4" send an empty birthday even if a date was picked earlier.
			birthday = "";
		}


		// equals is called on the literal, so a null shareType fails each test and falls through
		// to submitToServer.
		if ("qq".equals(shareType)) {
			submitToQq();
		} else if ("weixin".equals(shareType)) {
			submitToWeixin();
		} else if ("sina".equals(shareType)) {
			submitToWeibo();
		} else {
			submitToServer();
		}
	}
	
	/**
	 * 通过非第三方方式提交数据
	 */
	private void submitToServer() {
		showLoading(true, "提交中");

		// Plain-account submit: posts the stored uid with state, birthday and city, plus an empty
		// hospital field.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);// uid
		params.put("bb_type", state);
		params.put("bb_birthday", birthday);
		params.put("cityname", city);
		params.put("hospital", "");
		String url = ApiUrls.BABY_INFO_URL;
		addRequest(new ApiRequest(true, url, String.class, new SubmitCallback(this, getActivity())).addParams(params));
	}

	/**
	 * Parses the reply's "data" object into a LoginUserInfoBean and marks it active and rand.
	 * setActiveUser inserts or updates this row with status "1", then deactivateOthers sets every
	 * other row to "0".
	 */
	public void onSubmitSuccess(String json) {
		showLoading(false, null);
		ToastUtil.show(getActivity(), "完善信息成功");
		JsonParser<LoginUserInfoBean> parser = new JsonParser<LoginUserInfoBean>(
				LoginUserInfoBean.class);
		user = parser.parseObject(json, "data");
		PrefUtil.putValue(getActivity(), "is_rand", "1");
		user.setStatus("1");
		user.setIs_rand("1");
		userDao.setActiveUser(user);
		userDao.deactivateOthers(user.getUid());


		// The same user is then saved to preferences and reported as a "BM_ACTION_CHANGEINFO"
		// action, and the cached UserInfoUtil data is reset.
		PrefUtil.saveUser(getActivity(), user);
		new StatisticsReporter().reportBabyAction(getActivity(), user.getUid(),
				user.getBb_type(), user.getBb_birthday(),
				"BM_ACTION_CHANGEINFO");// 发送资料变更广播
		cn.albevex.util.preference.UserInfoUtil.getUserInfo(getActivity()).resetUserInfo();

		// Each share type sets MMApplication.retryCount to its own value and logs its own
		// analytics event. The plain path logs an event and leaves retryCount alone.
		if ("qq".equals(shareType)) {
			MMApplication.retryCount = 2;
			AnalyticsUtil.onEvent(getActivity(), "res32_qq");
		} else if ("weixin".equals(shareType)) {
			MMApplication.retryCount = 3;
			AnalyticsUtil.onEvent(getActivity(), "res32_wx");
		} else if ("sina".equals(shareType)) {
			MMApplication.retryCount = 1;
			AnalyticsUtil.onEvent(getActivity(), "res32_weibo");
		} else {
			AnalyticsUtil.onEvent(getActivity(), "res32_phone");
		}

		goToHome();
	}
	
	/**
	 * Showing relies on loadingDialog from onActivityCreated. Hiding checks for null and
	 * isShowing, so hiding twice, from onSubmitSuccess and then from
	 * SubmitCallback.onNetworkComplete, does nothing the second time.
	 */
	final void showLoading(boolean show, String hint) {
		if (show) {
			loadingDialog.show();
			loadingDialog.hideSoftInput(hint);
		} else if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 提交信息到服务器
	 */
	private void submitToQq() {
		showLoading(true, "提交中");
		String t = PrefUtil.getTimestamp(getActivity());

		HashMap<String, Object> params = new HashMap<String, Object>();
		// This path identifies the user by openid plus access token and posts to QQ_BIND_URL.
		params.put("openid", loginId);
		params.put("access_token", accessToken);
		params.put("bb_type", state);// 状态
		params.put("bb_birthday", birthday);// 宝宝生日
		params.put("cityname", city);// 城市
		params.put("t", t);
		// The timestamp t is sent twice, once in the body and once in the URL query string.
		String url = ApiUrls.QQ_BIND_URL + "?t=" + t;
		addRequest(new ApiRequest(true, url, String.class, new SubmitCallback(this, getActivity())).addParams(params));
	}
	
	/**
	 * 提交信息到服务器
	 */
	private void submitToWeixin() {
		showLoading(true, "提交中");
		String t = PrefUtil.getTimestamp(getActivity());

		HashMap<String, Object> params = new HashMap<String, Object>();
		// This path sends the login id under the uid key to BABY_INFO_URL, without an access
		// token.
		params.put("uid", loginId);// 微信id
		params.put("bb_type", state);// 状态
		params.put("bb_birthday", birthday);// 宝宝生日
		params.put("cityname", city);// 城市
		params.put("t", t);
		String url = ApiUrls.BABY_INFO_URL + "?t=" + t;
		addRequest(new ApiRequest(true, url, String.class, new SubmitCallback(this, getActivity())).addParams(params));
	}
	
	
	private void submitToWeibo() {
		showLoading(true, "提交中");
		String t = PrefUtil.getTimestamp(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		// This path sends the login id as weibo_uid, with its access token, to WEIBO_BIND_URL.
		params.put("weibo_uid", loginId);// 微博id
		params.put("access_token", accessToken);// 微博access_token
		params.put("bb_type", state);// 状态
		params.put("bb_birthday", birthday);// 宝宝生日
		params.put("cityname", city);// 城市
		params.put("t", t);

		String url = ApiUrls.WEIBO_BIND_URL + "?t=" + t;
		
		addRequest(new ApiRequest(true, url, String.class, new SubmitCallback(this, getActivity())).addParams(params));
	}

	/**
	 * 跳转到主界面
	 */
	private void goToHome() {
		ActivityNavigator.getInstance().startActivityByClass(getActivity(), MMHomeActivity.class);
		// Finishing the hosting activity after starting home means back does not return to this
		// form.
		getActivity().finish();
	}
	
	/**
	 * Confirm handler: closes the dialog, stores the picker's date in birthday for validateForm,
	 * and shows the Chinese-format date in timeText.
	 */
	class DateSureListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			dateDialog.dismiss();
			birthday = dateHelper.getDate();
			timeText.setText(dateHelper.getChineseDate());
			NBSEventTraceEngine.onClickEventExit();
		}

	}
}
