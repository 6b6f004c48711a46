/*
 * Settings screen for push notifications with three on/off switches: a night-time do-not-disturb
 * flag synced with the server, and local silence and vibrate flags. All three are stored as 0 or 1
 * in GuidePreferences under "remindyesorno", "push_silence_mode" and "push_virbate_mode", and each
 * switch's background drawable mirrors its stored value. onCreate draws the stored values at once
 * and asks the server for the night flag 500 ms later, under a loading dialog. Tapping the night
 * switch posts to the server and flips the stored flag on success, while the other two switches
 * toggle locally without any request.
 */
package cn.albevex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.bean.NoticeBean;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.preferences.GuidePreferences;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class NoticeSettingActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * 设置夜间推送免打扰提醒:
	 */
	TextView remindButton;
	private TextView remindDescView;
	/**
	 * Night flag held as 0 or 1. It is set from the server response and by toggleNotice, and
	 * saveSettings sends it as the "operation" parameter.
	 */
	private int midnightNotice;
	LoadingDialog loadingDialog;

	private RelativeLayout silenceLayout;
	/**
	 * Working copies reread from preferences on each tap, where 0 means off and any other value is
	 * treated as on.
	 */
	private int silenceMode = 0; // 默认为不免打扰
	private TextView silenceModeView;

	/**
	 * 震动提醒:
	 */
	private RelativeLayout vibrateLayout;
	private int vibrateMode = 0; // 默认:不震动
	private TextView vibrateModeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticesetting);

		initView();
		// The fetch waits 500 ms after the views are built, and it needs loadingDialog, which
		// initView creates, so initView must run first.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				fetchNoticeSetting();
			}
		}, 500);

		loadSettings();
	}

	void fetchNoticeSetting() {
		loadingDialog.show();
		loadingDialog.setMessage("获取中");
		HashMap<String, String> urlParams = new HashMap<String, String>();
		String url = UrlBuilder.build(ApiUrls.getMidnightNoticeUrl, urlParams);
		HttpRequest<NoticeBean> request = new HttpRequest<NoticeBean>(url, NoticeBean.class, new HttpCallback2<NoticeBean>(
				this) {

			@Override
			public void onPtSucc(String response, NoticeBean noticeBean) {
				if (noticeBean != null) {
					// The server value is parsed with StringUtil.toInt and written to preferences
					// before toggleNotice reads that same key.
					midnightNotice = cn.albevex.util.StringUtil.toInt(noticeBean.getIs_midnightnotice());
					GuidePreferences pre = GuidePreferences.getInstance(getApplicationContext());
					pre.putInt("remindyesorno", midnightNotice);
					toggleNotice(remindButton, "remindyesorno");
				}
				super.onPtSucc(response, noticeBean);
			}

			@Override
			public void onNetworkComplete() {

				Handler han = new Handler();
				// The dialog stays up for 600 ms after the request completes, whether it succeeded
				// or failed.
				han.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadingDialog.dismiss();
					}

				}, 600);
				super.onNetworkComplete();
			}

		});
		addQueue(request);
	}

	private void loadSettings() {
		silenceMode = GuidePreferences.getInstance(this).getInt("push_silence_mode");
		vibrateMode = GuidePreferences.getInstance(this).getInt("push_virbate_mode");
		applySetting(silenceMode, "push_silence_mode", silenceModeView);
		applySetting(vibrateMode, "push_virbate_mode", vibrateModeView);
	}

	/*************************
	 * 夜间模式设置
	 ********************************************/
	private void saveSettings() {
		loadingDialog.show();
		loadingDialog.setMessage("设置中");
		Map<String, String> postvalue = new HashMap<String, String>();
		// uid and hash identify the signed-in user to the server.
		postvalue.put("uid", mUserInfoUtil.getUid());
		postvalue.put("hash", mUserInfoUtil.getHash());
		// Sends the current midnightNotice as a decimal string, so 1 becomes "1".
		postvalue.put("operation", midnightNotice + "");
		HttpRequest<String> request = new HttpRequest<String>(true, ApiUrls.setMidnightNoticeUrl, String.class,
				new HttpCallback2<String>(this) {

					@Override
					public void onNetworkComplete() {
						loadingDialog.dismiss();
						super.onNetworkComplete();
					}

					@Override
					public void onPtSucc(String result, String res) {
						// Only a success flips the local flag and the button; on failure the
						// stored value and drawable stay as they were.
						toggleNotice(remindButton, "remindyesorno");
						super.onPtSucc(result, res);
					}
				});
		request.setParams(postvalue);
		addQueue(request);
	}

	// 免打扰
	private void toggleNotice(TextView noticeButton, String key) {
		Drawable drawable = null;
		// Any stored value other than 1 counts as off, so the else branch also turns on a missing
		// or unexpected value.
		boolean isOpen = (1 == GuidePreferences.getInstance(this).getInt(key));
		if (isOpen) {
			drawable = getResources().getDrawable(R.drawable.btn_setting_closed);
			GuidePreferences.getInstance(this).putInt(key, 0);
			midnightNotice = 0;
			EventUtil.onEvent(this, "set_noticeoff");
		} else {
			drawable = getResources().getDrawable(R.drawable.btn_setting_opened);
			GuidePreferences.getInstance(this).putInt(key, 1);
			midnightNotice = 1;
			EventUtil.onEvent(this, "set_noticeon");
		}
		// The switch background shows the new state: the opened drawable for 1, the closed one for
		// 0.
		noticeButton.setBackgroundDrawable(drawable);
	}

	/**
	 * Draws the switch from the stored value without changing it, unlike toggleNotice.
	 */
	void updateBackground(TextView noticeButton, String key) {
		final Drawable drawable;
		if (GuidePreferences.getInstance(this).getInt(key) == 1) {
			drawable = getResources().getDrawable(R.drawable.btn_setting_opened);
		} else {
			drawable = getResources().getDrawable(R.drawable.btn_setting_closed);
		}
		noticeButton.setBackgroundDrawable(drawable);
	}

	private void toggleSetting(int state, String key, TextView textView) {
		// A stored 0 becomes 1, and any other value, such as 2, is reset to 0.
		if (state == 0) {
			applySetting(1, key, textView);
		} else {
			// 重置
			applySetting(0, key, textView);
		}

	}

	private void applySetting(Integer state, String key, TextView modeView) {
		int _state = 0;
		// Normalises the value to 0 or 1 before saving, so a stored 5 is rewritten as 1; state is
		// unboxed here and must not be null.
		if (state == 0) {
			modeView.setBackgroundResource(R.drawable.btn_setting_closed);
			_state = 0;
		} else {
			modeView.setBackgroundResource(R.drawable.btn_setting_opened);
			_state = 1;
		}
		GuidePreferences.getInstance(this).putInt(key, _state);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(this);
		remindDescView = (TextView) findViewById(R.id.remindDesc);
		remindDescView.setOnClickListener(this);

		remindButton = (TextView) findViewById(R.id.remindButton);
		remindButton.setOnClickListener(this);

		findViewById(R.id.backButton).setOnClickListener(this);

		// 取出设置
		updateBackground(remindButton, "remindyesorno");

		/**
		 * 静音提醒:
		 */
		silenceLayout = (RelativeLayout) findViewById(R.id.silenceLayout);
		silenceLayout.setOnClickListener(this);
		silenceModeView = (TextView) findViewById(R.id.silenceModeView);
		/**
		 * 震动提醒:
		 */
		vibrateLayout = (RelativeLayout) findViewById(R.id.vibrateLayout);
		vibrateLayout.setOnClickListener(this);
		vibrateModeView = (TextView) findViewById(R.id.vibrateModeView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 夜间模式设置
		 */
		case R.id.remindButton:
			// The tap only starts the server request, and the visible state changes in the success
			// callback.
			saveSettings();
			break;

		case R.id.backButton:
			finish();
			break;

		case R.id.silenceLayout:
			// Rereads preferences instead of trusting the field, so each toggle starts from the
			// saved value.
			silenceMode = GuidePreferences.getInstance(this).getInt("push_silence_mode");
			toggleSetting(silenceMode, "push_silence_mode", silenceModeView);
			break;

		case R.id.vibrateLayout:
			vibrateMode = GuidePreferences.getInstance(this).getInt("push_virbate_mode");
			toggleSetting(vibrateMode, "push_virbate_mode", vibrateModeView);
			break;

		default:
			break;
		}
	}

}
