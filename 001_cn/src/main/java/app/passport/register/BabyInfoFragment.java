/*
 * Form where the user picks a status code ("1" none, "2" due date, "3" baby birthday), supplies a
 * date where needed and submits it. onCreateView binds views and click handlers, and
 * onActivityCreated reads the arguments and creates the loading dialog. onClick routes choices to
 * onTypeSelected, then opens the wheel dialog or BaByInfoActivity. submitForm validates the date,
 * and submitByType picks one of two endpoints depending on whether fromPage is blank. Each success
 * path stores the returned data, then finishes the activity or navigates home.
 */
package app.passport.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.member.activity.BaByInfoActivity;
import cn.albevex.response.UserBabyListResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.view.WheelView;

import com.alipay.sdk.R;
import com.android.volley.VolleyError;

import app.active.ui.LazyVolleyFragment;
import app.callback.Validatable;
import app.callback.ValidationHost;
import app.repo.LoginUserRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BabyInfoFragment extends LazyVolleyFragment implements View.OnClickListener, Validatable{
	
	private RadioButton statusNoneButton;
	private RadioButton preDueButton;
	private RadioButton birthdayButton;
	private LinearLayout dateLayout;
	private TextView welcomeText;
	private TextView dateLabel;
	private TextView dateValue;
	private ImageView confirmButton;
	/**
	 * The wheel views are replaced by showDatePicker each time the dialog opens.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private AlertDialog pickerDialog;
	WheelDatePicker datePicker;
	private LoadingDialog loadingDialog;
	private String uid;
	/**
	 * Date string from the wheel picker or BaByInfoActivity; submitForm parses it and it is sent
	 * as is. dateValue may show a Chinese-formatted text for the same date. It becomes "" for
	 * status "1", and null when type "3" data is incomplete.
	 */
	private String birthDate = "";
	/**
	 * Read from the my_local_city preference and sent only as cityname.
	 */
	private String localCity = "";
	private LoginUserInfoBean userInfo;
	/**
	 * Stays "" until a status button is tapped; submitForm rejects that empty value.
	 */
	private String babyType = "";
	public String babySex;//宝宝性别
	private boolean isLaunch;
	/**
	 * Only checked together with isLaunch in onInfoSaved, to choose the reader return path.
	 */
	private boolean returnToReader;
	private String readId;

	/**
	 * A blank value selects submitBabyInfo; "PhoneVerificationFragment" also changes the welcome
	 * text and the navigation after success.
	 */
	private String fromPage;//来源页面
	private GoldCoinDataBean goldCoinData;//金币数据

	/**
	 * Always reports valid; onAttach registers the fragment with a ValidationHost activity.
	 */
	@Override public boolean isValid() {
		return true;
	}


	/**
	 * The date text is cleared only when the type changes, so tapping the current type again keeps
	 * the chosen date. Any other id, such as date_layout, changes nothing.
	 */
	private void onTypeSelected(View v) {
		switch (v.getId()) {
		case R.id.birthday_button:
			selectTypeButton(birthdayButton);
			dateLayout.setVisibility(View.VISIBLE);
			dateLabel.setText("宝宝生日");
			if (!babyType.equals("3")) {
				dateValue.setText("");
			}
			babyType = "3";
			break;
		case R.id.preduedate_button:
			selectTypeButton(preDueButton);
			dateLayout.setVisibility(View.VISIBLE);
			dateLabel.setText("预产期");
			if (!babyType.equals("2")) {
				dateValue.setText("");
			}
			babyType = "2";
			break;
		case R.id.status_none_button:
			selectTypeButton(statusNoneButton);
			babyType = "1";
			dateLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * For "2", the due date must lie between today and today plus 24192000 seconds, which is 280
	 * days (24192000 / 86400). For "3", the birthday must not be after today. Status "1" skips the
	 * date checks and clears birthDate.
	 */
	private void submitForm() {
		if (StringUtil.isEmpty(this.babyType)) {
			ToastUtil.show(getActivity(), "请选择状态");
		} else if ((this.babyType.equals("2")) || (this.babyType.equals("3"))) {
			// This check uses the shown text, but the comparisons below parse birthDate.
			if (this.dateValue.getText().toString().length() < 1) {
				ToastUtil.show(getActivity(), "请选择日期");
			} else {
				long selectedTime = DateUtil
						.parseDateToSeconds(this.birthDate);
				long currentTime = DateUtil.parseDateToSeconds(DateUtil
						.formatDateDay(new Date()));
				if (this.babyType.equals("2")) {
					long maxTime = currentTime + 24192000L;
					if ((currentTime > selectedTime)
							|| (selectedTime > maxTime)) {
						String min = DateUtil.formatDateSeconds(currentTime);
						String max = DateUtil.formatDateSeconds(maxTime);
						ToastUtil.show(getActivity(), "预产期应该在" + min + "至" + max + "范围内");
						return;
					}
				}
				if ((this.babyType.equals("3"))
						&& (currentTime < selectedTime)) {
					ToastUtil.show(getActivity(), "宝宝生日应该在今天之前");
					return;
				}
				submitByType();
			}
		} else {
			this.birthDate = "";
			submitByType();
		}
	}
	

	/**
	 * Starts the home activity through ActivityStack, then finishes the hosting activity.
	 */
	private void goHome() {
		ActivityStack.getInstance().startActivityOfClass(getActivity(),MMHomeActivity.class);
		getActivity().finish();
	}

	/**
	 * Defaults: not a launch flow, no gold coin data, no return to the reader, and an empty
	 * readId.
	 */
	public static BabyInfoFragment newInstance(LoginUserInfoBean user,String from) {
		return newInstanceWithOptions(user, from, false, null, false, "");
	}

	public static BabyInfoFragment newInstanceWithOptions(LoginUserInfoBean user, String from, 
			boolean isLaunch, GoldCoinDataBean goldCoinData, boolean returnToReader, String readId) {
		BabyInfoFragment fragment = new BabyInfoFragment();
		Bundle args = new Bundle();
		args.putSerializable("BEAN_USER_INFO", user);
		args.putBoolean("key_is_launch", isLaunch);
		args.putString("key_from", from);
		args.putBoolean("key_return_reader", returnToReader);
		args.putString("key_read_id", readId);
		// Left out when null, so onActivityCreated reads null back for key_gold_score.
		if (goldCoinData != null) {
			args.putSerializable("key_gold_score", goldCoinData);
		}
		fragment.setArguments(args);
		return fragment;
	}
	
	

	/**
	 * A blank fromPage goes to the status-change endpoint; anything else goes to the user-info
	 * endpoint.
	 */
	private void submitByType()
	{
		if(StringUtil.isBlank(fromPage)){
			submitBabyInfo();
		}else{
			submitPregnancyInfo();
		}
	}
	
	/**
	 * 提交：完善宝宝信息或修改母婴状态
	 */
	private void submitBabyInfo()
	{
		Map<String, Object> paramsmap = new HashMap<String, Object>();
		// Type "3" needs both sex and birth date. If either is blank, both are cleared and
		// BaByInfoActivity opens with request 10001; its result comes back through
		// onActivityResult and resubmits.
		if("3".equals(babyType)){
			if(StringUtil.isBlank(babySex) || StringUtil.isBlank(birthDate)){
				babySex = null;
				birthDate = null;
				BaByInfoActivity.startFromFragment(this, 1, 10001);
				return;
			}
			paramsmap.put("bb_sex", babySex);
		}
		// old_bb_type sends the type stored before this change; bb_message carries birthDate,
		// which is "" for status "1".
		paramsmap.put("bid", "0");
		paramsmap.put("bb_type", babyType);
		paramsmap.put("old_bb_type", mUserInfoUtil.getBB_type());
		paramsmap.put("bb_message", birthDate);
		
		// The dialog shown here is hidden again in onFinish.
		toggleLoading(true,"");
		BaseGsonRequest<UserBabyListResponse> bbRequest = new MMResponseRequest<UserBabyListResponse>(true, ApiUrls.modifyUserStatusUrl, UserBabyListResponse.class) {
			@Override
			protected void onSuccess(@NonNull UserBabyListResponse result) {
				super.onSuccess(result);

				// A response without data only shows a toast, and the activity stays open.
				if(result.data==null){
					ToastUtil.show(getActivity(),"返回数据错误");
				}
				else{
					// On success an event tagged MMQ_USER_STATUS_CHANGE is posted and the baby
					// list is replaced. The repository copy is saved with need_2_improve set to 0.
					// The activity then finishes with RESULT_OK, carrying uid and goldCoinData.
					EventBus.getDefault().post("", "MMQ_USER_STATUS_CHANGE");
					mUserInfoUtil.resetBabyInfoList(result.data.list);
					LoginUserRepository userRepository = new LoginUserRepository(MMApplication.getAppContext());
					result.data.need_2_improve = 0;
					userRepository.updateBabyInfo(getActivity(), result.data);

					Intent it = new Intent();
					it.putExtra("uid",uid);
					it.putExtra("welfare_coin_data", goldCoinData);
					getActivity().setResult(Activity.RESULT_OK, it);
					getActivity().finish();
				}
			}

			@Override
			protected void onError(@Nullable ErrorMsg errorMsg, @NonNull UserBabyListResponse result) {
				super.onError(errorMsg, result);
			}

			@Override
			protected void onFailure(VolleyError error) {
				super.onFailure(error);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				toggleLoading(false,null);
			}
		};
		bbRequest.setNewAPIRule(true);
		bbRequest.setPostParams(paramsmap);
		bbRequest.setShowToastOnUnexpected(true);
		addQueue(bbRequest);
	}
	
	/**
	 * 提交：完善用户信息
	 */
	private void submitPregnancyInfo()
	{
		 HashMap<String,Object> paramsmap = new HashMap<String, Object>();
		// Same type "3" completeness rule as in submitBabyInfo.
		if("3".equals(babyType)){
			if(StringUtil.isBlank(babySex) || StringUtil.isBlank(birthDate)){
				babySex = null;
				birthDate = null;
				BaByInfoActivity.startFromFragment(this, 1, 10001);
				return;
			}
			paramsmap.put("bb_sex", babySex);
		}
		paramsmap.put("uid", this.uid);
		paramsmap.put("bb_type", this.babyType);
		paramsmap.put("bb_birthday", birthDate);
		paramsmap.put("cityname", this.localCity);
		paramsmap.put("hospital", "");
		toggleLoading(true,"提交中");
		HttpRequest<String> request = new HttpRequest<String>(true, ApiUrls.improveUserUrl, String.class,
			 new HttpCallback2<String>(getActivity()){
				@Override
				public void onPtSucc(String funName, String data) {
					onInfoSaved(data);
					super.onPtSucc(funName, data);
				}
				@Override
				public void onPtError(String tag, Result.ErrorMsg errorMsg) {
					super.onPtError(tag, errorMsg);
				}
				@Override
				public void onFail(int errorCode, String errorMsg) {
					super.onFail(errorCode, errorMsg);
				}
				@Override
				public void onNetworkComplete() {
					// onInfoSaved also hides the dialog; calling twice does no harm, because
					// toggleLoading only dismisses a dialog that is showing.
					toggleLoading(false,null);
					super.onNetworkComplete();
				}
			 });
		 request.setParams(paramsmap);
		 addQueue(request);
	}
	
	/**
	 * Clears all three buttons before checking rb, so only rb stays checked.
	 */
	private void selectTypeButton(RadioButton rb) {
		this.birthdayButton.setChecked(false);
		this.preDueButton.setChecked(false);
		this.statusNoneButton.setChecked(false);
		rb.setChecked(true);
	}

	/**
	 * Showing needs loadingDialog, which onActivityCreated creates; hiding tolerates a null or
	 * already hidden dialog. Callers pass null text when hiding.
	 */
	private void toggleLoading(boolean isloading, String text) {
		if (isloading){
			this.loadingDialog.show();
			this.loadingDialog.setLoadingText(text);
		}else if ((this.loadingDialog != null)
				&& (this.loadingDialog.isShowing())) {
			this.loadingDialog.dismiss();
		}
	}
	
	/**
	 * welcomeText is already bound because onCreateView runs before this callback. userInfo must
	 * have been supplied, since uid is read from it unconditionally.
	 */
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		Bundle args = getArguments();
		if(args != null){
			this.userInfo = (LoginUserInfoBean) args.getSerializable("BEAN_USER_INFO");
			this.isLaunch = args.getBoolean("key_is_launch", false);
			this.returnToReader = args.getBoolean("key_return_reader", false);
			this.readId = args.getString("key_read_id");
			this.fromPage = args.getString("key_from");
			goldCoinData = (GoldCoinDataBean)args.getSerializable("key_gold_score");
		}
		if("PhoneVerificationFragment".equals(fromPage)){
			welcomeText.setText(String.format("欢迎注册%s", MMApplication.getAppContext().getResources().getString(R.string.new_app_name)));
		}

		this.loadingDialog = new LoadingDialog(getActivity());
		new LoginUserRepository(getActivity());
		this.uid = this.userInfo.getUid();
		this.localCity = TimeUtil2.getString(getActivity(), "my_local_city");
	}

	/**
	 * Handles the BaByInfoActivity result for request 10001: it stores sex and birth date, shows
	 * the date, and clicks confirm, which reruns submitForm with the new values. A cancelled
	 * result or missing data changes nothing.
	 */
	public void onActivityResult(int paramInt1, int paramInt2,Intent data) {
		super.onActivityResult(paramInt1, paramInt2, data);
		if(paramInt2 == Activity.RESULT_OK && paramInt1 == 10001 && data!=null){
			babySex = data.getStringExtra("bb_sex");
			birthDate = data.getStringExtra("bb_birthday");
			dateValue.setText(birthDate);
			confirmButton.performClick();
		}
	}


	/**
	 * Registers only when the activity implements ValidationHost; onDetach passes null to undo it.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ValidationHost) {
			ValidationHost host = (ValidationHost) activity;
			host.attachValidator(this);
		}
	}

	/**
	 * Status buttons and the date row share one branch: after onTypeSelected, type "2" opens the
	 * wheel dialog and type "3" opens BaByInfoActivity. So tapping the date row reopens the
	 * chooser for the current type, and status "1" opens nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			submitForm();
			break;
		case R.id.status_none_button:
		case R.id.preduedate_button:
		case R.id.birthday_button:
        case R.id.date_layout:
            onTypeSelected(v);
            if(babyType.equals("2"))
            {
                // The dialog is shown first because it inflates the wheels the WheelDatePicker is
                // bound to. The picker spans today to DateUtil.getMaxDueDate() and starts from any
                // earlier birthDate.
                showDatePicker("您的预产期");
                Calendar tagetCalendar = Calendar.getInstance();
                Calendar nowCalendar = Calendar.getInstance();
                Calendar dueFavoriteDate = DateUtil.getMaxDueDate();
                datePicker = new WheelDatePicker(getActivity(), yearWheel, monthWheel, dayWheel, nowCalendar, dueFavoriteDate,"after_tag");
                datePicker.init(birthDate);
            }
            else if (babyType.equals("3"))
            {
            	BaByInfoActivity.startFromFragment(this, 1, 10001);
            }
            break;
		}
	}
	
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle paramBundle) {
		View localView = inflater.inflate(R.layout.fragment_baby_info, container,
				false);
		this.statusNoneButton = (RadioButton) localView
				.findViewById(R.id.status_none_button);
		this.preDueButton = (RadioButton) localView
				.findViewById(R.id.preduedate_button);
		this.birthdayButton = (RadioButton) localView
				.findViewById(R.id.birthday_button);
		this.dateLayout = (LinearLayout) localView.findViewById(R.id.date_layout);
		this.welcomeText = (TextView) localView.findViewById(R.id.welcome_text);
		this.dateLabel = (TextView) localView.findViewById(R.id.date_label);
		this.dateValue = (TextView) localView.findViewById(R.id.date_value);
		this.confirmButton = ((ImageView) localView.findViewById(R.id.confirm_button));

		this.statusNoneButton.setOnClickListener(this);
		this.preDueButton.setOnClickListener(this);
		this.birthdayButton.setOnClickListener(this);
		this.dateLayout.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);

		return localView;
	}
	
	public void onDetach() {
		super.onDetach();
		if (getActivity() instanceof ValidationHost) {
			ValidationHost host = (ValidationHost) getActivity();
			host.attachValidator(null);
		}
	}

	/**
	 * Builds a fresh dialog and fresh wheel views on each call; confirm goes to
	 * DatePickerConfirmListener, and back only dismisses.
	 */
	void showDatePicker(String title) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.datepicker, null);
		this.yearWheel = ((WheelView) view.findViewById(R.id.wheel_year));
		this.monthWheel = ((WheelView) view.findViewById(R.id.wheel_month));
		this.dayWheel = ((WheelView) view.findViewById(R.id.wheel_day));
		view.findViewById(R.id.confirm).setOnClickListener(new DatePickerConfirmListener());
		((TextView) view.findViewById(R.id.title)).setText(title);
		this.pickerDialog = new AlertDialog.Builder(getActivity()).create();
		this.pickerDialog.setView(view, 0, 0, 0, 0);
		this.pickerDialog.show();
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BabyInfoFragment.this.pickerDialog.dismiss();
			}
		});
	}
	/**
	 * 成功提交接口的回调
	 */
	public void onInfoSaved(String data) {

		// Parses the response's data field into a UserIndexInfoBean; a null result gives a toast
		// and no navigation.
		toggleLoading(false,null);
		JsonUtil<UserIndexInfoBean> ju = new JsonUtil<UserIndexInfoBean>(UserIndexInfoBean.class);
		UserIndexInfoBean userinfo = ju.parseBean(data, "data");
		if(userinfo!=null){
			ToastUtil.show(getActivity(),"完善信息成功");
			LoginUserRepository userRepository = new LoginUserRepository(MMApplication.getAppContext());
			userRepository.updateUserInfo(getActivity(), userinfo,0 , 10003, 10001);
			// Registration flow: reports the status change, logs an event and goes home.
			if("PhoneVerificationFragment".equals(fromPage)){
				StatisticsReporter reporter = new StatisticsReporter();
				reporter.reportBabyAction(getActivity(), userinfo.getUid(), userinfo.getBb_type(), userinfo.getBb_birthday(), "BM_ACTION_CHANGEINFO");
				EventUtil.onEvent(getActivity(), "res32_phone");
				goHome();
			} else {
				// A launch that should return to the reader restarts home with CLEAR_TOP and
				// NEW_TASK plus reader extras, then finishes without setting a result.
				if (isLaunch && returnToReader) {
					Intent it = new Intent(getActivity(), MMHomeActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra("read", "reader");
					if (!StringUtil.isEmpty(readId)) {
						it.putExtra("readId", readId);
					}
					getActivity().startActivity(it);
					getActivity().finish();
					return;
				}
				
				// Otherwise the caller receives RESULT_OK with uid, user and coin data, and the
				// home activity is started as well.
				Intent it = new Intent();
				it.putExtra("uid",uid);
				it.putExtra("user", userInfo);
				it.putExtra("welfare_coin_data", goldCoinData);
				getActivity().setResult(Activity.RESULT_OK, it);

				ActivityStack.getInstance().startActivityOfClass(getActivity(), MMHomeActivity.class);

				getActivity().finish();
			}
		}else{
			ToastUtil.show(getActivity(),"返回数据错误");
		}
	}

	/**
	 * Copies the picker's date into birthDate for parsing and submission, and its
	 * Chinese-formatted form into dateValue for display.
	 */
	class DatePickerConfirmListener implements View.OnClickListener {
		DatePickerConfirmListener() {}

		public void onClick(View v) {
			BabyInfoFragment.this.pickerDialog.dismiss();
			BabyInfoFragment.this.birthDate = BabyInfoFragment.this.datePicker.getDate();
			BabyInfoFragment.this.dateValue.setText(BabyInfoFragment.this.datePicker.getChineseDate());
		}
	}
}
