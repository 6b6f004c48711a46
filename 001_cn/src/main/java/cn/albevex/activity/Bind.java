/*
 * Collects the remaining profile details after a third-party sign-in (username, a stage type, a
 * due date or baby birthday, and a city) and submits them to one of two connect endpoints. init
 * reads the openid, sina_uid and username extras and preselects the pregnancy stage. Clicks then
 * drive changeBackground, the date popup and the city chooser, all writing into shared fields such
 * as bb_type, bb_birthday and cityname. Pressing complete validates those fields, then calls
 * qqbindinfo when openid is set, or else sinabindinfo when sina_uid is set. Their callbacks store
 * the returned user, broadcast a user change and finish with result code 2.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.repo.LoginUserRepository;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.WheelDatePicker;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ThemeUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ExitDialog;
import cn.albevex.util.ResponseChecker;
import cn.albevex.view.WheelView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Bind extends BaseActivity implements View.OnClickListener {
	EditText et_un;
	WheelView year, month, day,hour;
	AQuery aq;
	/**
	 * bb_type holds the selected stage: "1" from ll_prepare, "2" from ll_pregnancy (the default),
	 * "3" from ll_havebaby and "4" from ll_other. bb_birthday is the date last picked in the
	 * popup; it is sent to the server and blanked for types 1 and 4.
	 */
	String uid, bb_type = "2", bb_birthday;
	String openid, sina_uid, username;
    String cityname;
    //当前用户信息
	LoginUserInfoBean luib;
	/**
	 * Rebuilt on every ishave_lay click around the wheels of the newest popup, and read by that
	 * popup's close handler.
	 */
	WheelDatePicker timeChooser;
    TextView time_tx,tv_havebaby,tv_pregnancy,tv_prepare,tv_other, city_tx,prompt_tx,tv_complete;
    LinearLayout ll_prepare, ll_pregnancy, ll_havebaby, ll_other, ishave_lay, city_lay,bodylay;
    ImageView iv_prepare,iv_havebaby,iv_pregnancy,iv_other;
	PopupWindow popupWindow;
	/**
	 * Last picked due date and birthday, kept apart so that reopening the picker for a type starts
	 * from that type's own previous choice. Both are empty until a date is first picked.
	 */
	String mayboreday = "",bbboreday = "";
	LoginUserRepository uids;
	LoadDialog loadDialog;
    /**
     * 值为"isLaunch"时表示是从launchActivity传递过来的，
     * 完成绑定后需要跳转MainFrame
     */
    String isLaunch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind);
        init();
	}
	void init() {
		StatisticsUtil.onEvent(this, "login_qqweiboziliao");
		// Sent as uid to either endpoint. onKeyDown compares it with the empty string to choose
		// between the exit dialog and finish.
		uid = PrefUtil.getString(this, "uid");
		aq = new AQuery(this);
		uids = new LoginUserRepository(this);
		openid = getIntent().getStringExtra("openid");
		sina_uid = getIntent().getStringExtra("sina_uid");
		username = getIntent().getStringExtra("username");
		et_un = (EditText) findViewById(R.id.et_un);
		// Prefills the name with sina_uid only when username is null; otherwise username is used.
		if (username == null && sina_uid != null) {
			et_un.setText(sina_uid);
		} else
			et_un.setText(username);
		// Moves the cursor after a prefilled username; this is skipped when the sina_uid fallback
		// was used.
		if (username != null)
			et_un.setSelection(username.length());
		ll_prepare = (LinearLayout) findViewById(R.id.ll_prepare);
		ll_prepare.setOnClickListener(this);
		ll_pregnancy = (LinearLayout) findViewById(R.id.ll_pregnancy);
		ll_pregnancy.setOnClickListener(this);
		ll_havebaby = (LinearLayout) findViewById(R.id.ll_havebaby);
		ll_havebaby.setOnClickListener(this);
		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		ll_other.setOnClickListener(this);
		
		iv_prepare = (ImageView)findViewById(R.id.iv_prepare);
		iv_pregnancy = (ImageView)findViewById(R.id.iv_pregnancy);
		iv_havebaby = (ImageView)findViewById(R.id.iv_havebaby);
		iv_other = (ImageView)findViewById(R.id.iv_other);
		
		tv_prepare = (TextView)findViewById(R.id.tv_prepare);
		tv_pregnancy = (TextView)findViewById(R.id.tv_pregnancy);
		tv_havebaby = (TextView)findViewById(R.id.tv_havebaby);
		tv_other = (TextView)findViewById(R.id.tv_other);
		ishave_lay = (LinearLayout) findViewById(R.id.ishave_lay);
		ishave_lay.setOnClickListener(this);
		city_lay = (LinearLayout) findViewById(R.id.city_lay);
		city_lay.setOnClickListener(this);
		prompt_tx = (TextView) findViewById(R.id.prompt_tx);
		time_tx = (TextView) findViewById(R.id.time_tx);
		city_tx = (TextView) findViewById(R.id.city_tx);
		bodylay = (LinearLayout) findViewById(R.id.bodylay);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(this);
		// Selects the pregnancy stage on start. Because bb_type already is "2", time_tx is not
		// cleared, and the date row becomes visible.
		changeBackground(ll_pregnancy);
		isLaunch = getIntent().getStringExtra("isLaunch");
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 is the reply from the city chooser started from city_lay, carrying a
		// "city" extra. Other codes leave cityname unchanged.
		if (resultCode == 1) {
			cityname = data.getStringExtra("city");
			city_tx.setText(cityname);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.tv_complete:
			
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// cityname is refreshed from the label, so the city check and the request both use
			// what is shown.
			cityname = city_tx.getText().toString();
			// A blank or whitespace-only name shakes the field and stops the submit.
			if (et_un.getText().toString().trim().length() < 1) {
				Animation shake = AnimationUtils.loadAnimation(Bind.this,
						R.anim.shake);
				et_un.startAnimation(shake);
				et_un.requestFocus();
				ToastUtil.show(Bind.this, "请输入用户名");
				break;
			}
			// Today's date goes to its formatted string and back to seconds, giving the lower
			// bound t used by both date checks.
			String today = DateUtil.formatDate(new Date());
			long t = DateUtil.parseDateToSeconds(today);
			if (bb_type.equals("2")) {
				if (time_tx.getText().toString().length() < 1) {
					ToastUtil.show(Bind.this,"请选择预产期");
					break;
				}else {
					long tim =  DateUtil.parseDateToSeconds(bb_birthday);
					// 预产期最晚为今天起40周
					long t2 = t + 40L * 7 * 24 * 60 * 60;
					if(tim >= t && tim <= t2){
						if (city_tx.getText().toString().length() < 1) {
							ToastUtil.show(Bind.this, "请选择城市");
							break;
						}
						// openid is tried first, so when both openid and sina_uid are set only the
						// openid endpoint is called. With neither set, nothing is sent.
						if (openid != null) {
							qqbindinfo();
						} else if (sina_uid != null) {
							sinabindinfo();
						}
					}else {
						ToastUtil.show(Bind.this, "预产期应该在"+DateUtil.formatTime(t)+"至"+DateUtil.formatTime(t2)+"范围内");
						break;
					}
				}
			} else if (bb_type.equals("3")) {
				if (time_tx.getText().toString().length() < 1) {
					ToastUtil.show(Bind.this, "请选择宝宝生日");
					break;
				}else {
					long birth = DateUtil.parseDateToSeconds(bb_birthday);
					// The test is strictly before t, so a birthday equal to today's value is
					// rejected.
					if (birth < t) {
						if (city_tx.getText().toString().length() < 1) {
							ToastUtil.show(Bind.this, "请选择城市");
							break;
						}
						if (openid != null) {
							qqbindinfo();
						} else if (sina_uid != null) {
							sinabindinfo();
						}
					}else{
						ToastUtil.show(Bind.this, "宝宝生日应该在今天之前");
						break;
					}
				}
			} else {
				// Types 1 and 4 need no date. Only the city is checked, and bb_birthday is blanked
				// so no earlier picked date is sent.
				if(cityname.length() < 1) {
					ToastUtil.show(Bind.this, "请选择城市");
					break;
				}
				bb_birthday = "";
				if (openid != null) {
					qqbindinfo();
				} else if (sina_uid != null) {
					sinabindinfo();
				}
			}
			
			break;
        case R.id.ll_prepare:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	changeBackground(v);
        	break;
        case R.id.ll_pregnancy:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	changeBackground(v);
            break;
        case R.id.ll_havebaby:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	changeBackground(v);
            break;
        case R.id.ll_other:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	changeBackground(v);
            break;
        case R.id.city_lay:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	// Request code 0; onActivityResult ignores the request code and reacts only to result
        	// code 1.
        	Intent intent = new Intent(this,ChooseCity.class);
        	startActivityForResult(intent, 0);
        	break;
        case R.id.ishave_lay:
        	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	// showPopupWindow must run first: it assigns year, month and day, which the
        	// WheelDatePicker is then built on.
        	if(bb_type.equals("2")){
        		showPopupWindow("您的预产期");
        		Calendar minDate = Calendar.getInstance();
        		Calendar maxDate = Calendar.getInstance();
        		maxDate = DateUtil.getMaxDueDate();
        		// Due dates range from now to DateUtil.getMaxDueDate(), whose value replaces the
        		// Calendar maxDate was created with. The picker reopens at the last picked due
        		// date.
        		timeChooser = new WheelDatePicker(Bind.this, year, month, day, minDate,maxDate,"after_tag");
        		timeChooser.init(mayboreday);
        	}else if(bb_type.equals("3")){
        		showPopupWindow("宝宝生日");
        		Calendar minDate = Calendar.getInstance();
        		// Birthdays may go back eight years from now and up to now, and the picker reopens
        		// at the last picked birthday.
        		minDate.add(Calendar.YEAR, -8);
        		Calendar maxDate = Calendar.getInstance();
        		timeChooser = new WheelDatePicker(Bind.this, year, month, day, minDate,maxDate,"before_tag");
        		timeChooser.init(bbboreday);
        	} 
        	break;
		}
	}
	/**
	 * 根据点击的选项来改变背景颜色
	 */
	void changeBackground(View view) {
		// Each case styles the tapped row as selected and the other three as normal, then sets
		// bb_type. Switching into type 2 or 3 from another type clears time_tx, so the user must
		// pick a new date before submit passes its empty check. Tapping the already selected row
		// keeps the date.
		switch (view.getId()) {
		case R.id.ll_prepare:
			ThemeUtil.setSelectedStyle(ll_prepare, iv_prepare, tv_prepare, getThemes());
			ThemeUtil.setNormalStyle(ll_pregnancy, iv_pregnancy, tv_pregnancy, getThemes());
			ThemeUtil.setNormalStyle(ll_havebaby, iv_havebaby, tv_havebaby, getThemes());
			ThemeUtil.setNormalStyle(ll_other, iv_other, tv_other, getThemes());
			
			bb_type = "1";
			// Types 1 and 4 hide the date row, since submit needs no date for them.
			ishave_lay.setVisibility(View.GONE);
			break;
		case R.id.ll_pregnancy:
			ThemeUtil.setSelectedStyle(ll_pregnancy, iv_pregnancy, tv_pregnancy, getThemes());
			ThemeUtil.setNormalStyle(ll_prepare, iv_prepare, tv_prepare, getThemes());
			ThemeUtil.setNormalStyle(ll_havebaby, iv_havebaby, tv_havebaby, getThemes());
			ThemeUtil.setNormalStyle(ll_other, iv_other, tv_other, getThemes());
			ishave_lay.setVisibility(View.VISIBLE);
			prompt_tx.setText("预产期");
			if (!bb_type.equals("2")) {
				time_tx.setText("");
			}
			bb_type = "2";
			break;
		case R.id.ll_havebaby:
			ThemeUtil.setSelectedStyle(ll_havebaby, iv_havebaby, tv_havebaby, getThemes());
			ThemeUtil.setNormalStyle(ll_prepare, iv_prepare, tv_prepare, getThemes());
			ThemeUtil.setNormalStyle(ll_pregnancy, iv_pregnancy, tv_pregnancy, getThemes());
			ThemeUtil.setNormalStyle(ll_other, iv_other, tv_other, getThemes());
			ishave_lay.setVisibility(View.VISIBLE);
			prompt_tx.setText("宝宝生日");
			if (!bb_type.equals("3")) {
				time_tx.setText("");
			}
			bb_type = "3";
			break;
		case R.id.ll_other:
			ThemeUtil.setSelectedStyle(ll_other, iv_other, tv_other, getThemes());
			ThemeUtil.setNormalStyle(ll_prepare, iv_prepare, tv_prepare, getThemes());
			ThemeUtil.setNormalStyle(ll_pregnancy, iv_pregnancy, tv_pregnancy, getThemes());
			ThemeUtil.setNormalStyle(ll_havebaby, iv_havebaby, tv_havebaby, getThemes());
			ishave_lay.setVisibility(View.GONE);
			bb_type = "4";
			break;
		}
	}

	/**
	 * Inflates the wheel layout and assigns year, month and day for the WheelDatePicker that the
	 * caller builds right after. It then shows the popup at the bottom of bodylay with str as its
	 * title.
	 */
	void showPopupWindow(String str) {
		View view = LayoutInflater.from(Bind.this).inflate(R.layout.timechoose,
				null);
		ThemeUtil.applyTheme(view, getThemes());
		year = (WheelView) view.findViewById(R.id.year);
		year.setTheme(getThemes());
		month = (WheelView) view.findViewById(R.id.month);
		month.setTheme(getThemes());
		day = (WheelView) view.findViewById(R.id.day);
		day.setTheme(getThemes());
		ImageView img_closes = (ImageView) view.findViewById(R.id.img_closes);
		img_closes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the popup is the only place a date is taken. It copies the picker's date
				// into the per-type field and bb_birthday, and shows the Chinese-formatted form in
				// time_tx.
				popupWindow.dismiss();
				if(bb_type.equals("2")){
					mayboreday = timeChooser.getDate();
				}else if(bb_type.equals("3")){
					bbboreday = timeChooser.getDate();
				}
				bb_birthday = timeChooser.getDate();
				time_tx.setText(timeChooser.getChineseDate());
			}
		});
		TextView tv_time = (TextView)view.findViewById(R.id.tv_time);
		tv_time.setText(str);
		
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.showAtLocation(bodylay, Gravity.BOTTOM, 0, 0);
	}
	
/**
 * Sends the form to the openid connect endpoint behind a loading dialog; the response goes to
 * qqbindcallback.
 */
void qqbindinfo() {
		
		loadDialog = new LoadDialog(this);
		loadDialog.show();
		loadDialog.setMessage("提交中...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openid", openid);
		params.put("username", et_un.getText().toString().trim());
		params.put("bb_type", bb_type);
		params.put("uid", uid);
		params.put("bb_birthday", bb_birthday);
		params.put("cityname", cityname);
		// A null device id is sent as an empty string.
		params.put("device_id", DeviceInfo.getInstance(Bind.this).getDeviceId() == null ? "" : DeviceInfo.getInstance(Bind.this).getDeviceId());
		params.put("source", "1");
		params.put("t", PrefUtil.getTimestamp(Bind.this));
		// token is signed over the map as filled so far, so it must stay the last entry; a
		// parameter added after it would not be part of the signature.
		params.put("token", SignUtil.sign(params));
		// AQuery invokes the handler by this method name, so qqbindcallback must stay public with
		// the (String, String, AjaxStatus) signature.
		aq.ajax(cn.albevex.util.LocalBackend.url("https://mapi.example/v2_0_0/api/community/qq_connect.php", "/v2_0_0/api/community/qq_connect.php"), params, String.class, this, "qqbindcallback");
	}

	/**
	 * Dismisses the dialog opened in qqbindinfo whatever the outcome. On a null body or a response
	 * ResponseChecker rejects, the screen stays open for another try.
	 */
	public void qqbindcallback(String url, String json, AjaxStatus status) {
		loadDialog.dismiss();
		if (json != null && ResponseChecker.isSuccess(this, json,true)) {
			luib = new JsonParser<LoginUserInfoBean>(
					LoginUserInfoBean.class).parseObject(json, "data");
			// Parsing and reprinting normalizes the numeric text, for example "02" becomes "2".
			// Non-numeric text throws NumberFormatException here.
			int bbtype = Integer.parseInt(luib.getBb_type());
			luib.setBb_type(bbtype+"");
			// Other users are cleared as active before this one is set active, and the user is
			// then also saved to preferences.
			uids.clearActiveExcept(luib.getUid());
			uids.setActiveUser(luib);
			PrefUtil.saveUser(Bind.this, luib);
			// 2 marks the openid login; sinabindcallback sets 1 instead.
			MMApplication.loginType = 2;
			toSettingAction("qq");
		}

	}

	/**
	 * Same flow as qqbindinfo, but keyed by weibo_uid, with the token again signed last, and
	 * answered by sinabindcallback.
	 */
	void sinabindinfo() {
		
		loadDialog = new LoadDialog(this);
		loadDialog.show();
		loadDialog.setMessage("提交中...");
		HashMap<String, String> pa = new HashMap<String, String>();
		pa.put("weibo_uid", sina_uid);
		pa.put("uid", uid);
		pa.put("username", et_un.getText().toString().trim());
		pa.put("bb_type", bb_type);
		pa.put("bb_birthday", bb_birthday);
		pa.put("cityname", cityname);
		pa.put("source", "1");
		pa.put("device_id", DeviceInfo.getInstance(Bind.this).getDeviceId() == null ? "" : DeviceInfo.getInstance(Bind.this).getDeviceId());
		pa.put("t", PrefUtil.getTimestamp(Bind.this));
		pa.put("token", SignUtil.sign(pa));
		aq.ajax(cn.albevex.util.LocalBackend.url("https://mapi.example/v2_0_0/api/community/weibo_connect.php", "/v2_0_0/api/community/weibo_connect.php"), pa, String.class, this,
				"sinabindcallback");
	}

	/**
	 * Handled by name through AQuery like qqbindcallback and mirrors it, except that it records
	 * login type 1 and passes "sina" as the share tag.
	 */
	public void sinabindcallback(String url, String json, AjaxStatus status) {
		loadDialog.dismiss();
		if (json != null && ResponseChecker.isSuccess(this, json, true)) {
			luib = new JsonParser<LoginUserInfoBean>(
					LoginUserInfoBean.class).parseObject(json, "data");
			int bbtype = Integer.parseInt(luib.getBb_type());
			luib.setBb_type(bbtype+"");
			uids.clearActiveExcept(luib.getUid());
			uids.setActiveUser(luib);
			PrefUtil.saveUser(Bind.this, luib);
			MMApplication.loginType = 1;
			toSettingAction("sina");
		}
	}

    /**
     * Clears the cached avatar path before broadcasting cn.albevex.user.change.
     */
    private void sendAction(){
        //清除缓存的头像
        PrefUtil.putStrings(this, new String[]{"avatar_file_path", ""});
        Intent intent = new Intent();
        intent.setAction("cn.albevex.user.change");
        sendBroadcast(intent);
    }

	/**
	 * Returns result code 2 with the user, bind=true and the share tag, then notifies listeners.
	 * When started from the launch flow it opens MainFrame before finishing.
	 */
	private void toSettingAction(String str) {
		Intent intent = new Intent();
		intent.putExtra("user", luib);
		intent.putExtra("bind", true);
		intent.putExtra("share", str);
		setResult(2, intent);
        sendAction();
        if("isLaunch".equals(isLaunch)){
            Navigator.getInstance().open(this, MainFrame.class);
        }
		finish();
	}

	/**
	 * Cleared on the first back press and never set true again, so only that first press is
	 * swallowed with a prompt.
	 */
	boolean isBack = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isBack){
                isBack = false;
                ToastUtil.show(this, "请先完善信息");
                return true;
            }
			// Later presses show the exit dialog when uid is empty and otherwise finish. In both
			// cases the event still goes on to super.onKeyDown.
			if ("".equals(uid)) {
				ExitDialog ed = new ExitDialog(Bind.this, R.style.Dialog);
				ed.show();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
