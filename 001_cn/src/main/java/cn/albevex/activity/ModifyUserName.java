/*
 * Lets the user change their username. Tapping save hides the keyboard, shows a LoadingDialog and
 * posts the uid, trimmed name and optional site tag to modifyUsernameUrl with a
 * UsernameSaveCallback holding this activity. saveUsername reads the username field from JSON
 * text, writes it with an is_rand value of 0 to both mUserInfoUtil and the local
 * LoginUserRepository row, then finishes with RESULT_OK. Lifecycle overrides bracket the
 * superclass calls with ActivityInfo tracing.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.bean.LoginUserInfoBean;
import app.repo.LoginUserRepository;
import cn.albevex.http.JsonRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ModifyUserName extends BaseActivity2 implements View.OnClickListener {

	private ImageView backIcon;
	private TextView titleText;
	private EditText nameInput;
	private Button saveButton;
	/**
	 * Created anew on each save.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_username_layout);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.modify_text);
		nameInput = (EditText) findViewById(R.id.input_name);
		saveButton = (Button) findViewById(R.id.bt_save);

		backIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// Highlight the tail of the hint text from character 31 on
		String textString = titleText.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(textString);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range uncolored.
		style.setSpan(new ForegroundColorSpan(Color.RED), 31, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(style);
		
		Intent tent = getIntent();
		// Any non-null show_type extra shows a toast asking the user to set a username.
		if (tent.getStringExtra("show_type") != null) {
			ToastUtil.show(this, "亲爱的麻麻,请设置您的用户名哦！");
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}


	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_save:
			KeyboardUtil.hide(this);
			submitUsername();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The name is trimmed before sending; whatever remains, even empty, is sent as is.
	 */
	private void submitUsername() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage("");
		Map<String, Object> comm_params = new HashMap<>();
		comm_params.put("uid", mUserInfoUtil.getUid());
		comm_params.put("username", nameInput.getText().toString().trim());
		String site = PrefsUtils.getString(this, "site");
		// sitetag is added only when the stored site is not the empty string.
		if (!"".equals(site)) {
			comm_params.put("sitetag", site);
		}
		JsonRequest<String> jsonRequest = new JsonRequest<String>(true, ApiUrls.modifyUsernameUrl, String.class,
				new UsernameSaveCallback(this, this)).setParams(comm_params);
		addQueue(jsonRequest);
	}

	/**
	 * Takes JSON text and replaces it with its username field. mUserInfoUtil is updated first,
	 * then the stored row for the current uid gets the same name and is_rand value, so both copies
	 * agree.
	 */
	void saveUsername(String username) {
		username = JsonUtil.getData(username, "username");
		mUserInfoUtil.setRand("0");
		mUserInfoUtil.setUname(username);
		LoginUserRepository dao = new LoginUserRepository(this);
		LoginUserInfoBean userinfo = dao.getByUid(mUserInfoUtil.getUid());
		userinfo.setUsername(username);
		userinfo.setIs_rand("0");
		dao.saveUser(userinfo);
		ToastUtil.show(this, getResources().getString(R.string.success_modify));
		// RESULT_OK tells the calling activity that the name changed.
		setResult(RESULT_OK);
		finish();
	}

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
