/*
 * Collects a baby's nickname and sex, checks the nickname, sends both to the server, and has
 * saveBabyInfo store them locally. A tap on the confirm view runs checkNickname and then, only if
 * it passes, submitBabyInfo, which shows the loading dialog and queues a JsonRequest whose
 * response goes to BabyInfoCallback. selectedSex is the state shared between the steps: the wheel
 * picker opens at it, onSexSelected changes it, and both the request and saveBabyInfo map 0 to "1"
 * and any other value to "2". The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and each lifecycle override brackets super with ActivityInfo trace calls.
 */
package cn.albevex.pregnancy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.bean.LoginUserInfoBean;
import app.repo.LoginUserRepository;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.pregnancy.bean.BaByInfortionBean;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.ArrayWheelAdapter;
import cn.albevex.view.WheelView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

@Instrumented
public class BayBayInformationActivity extends BaseActivity3 implements
		View.OnClickListener {
	/**
	 * A new dialog is created and assigned here each time showSexDialog runs.
	 */
	protected AlertDialog sexDialog;

	private EditText nameEdit;
	private TextView sexText;
	private LoadingDialog loadingDialog;
	/**
	 * Index into sexOptions, either 0 or 1. Before it is sent, 0 becomes the server code "1" and 1
	 * becomes "2".
	 */
	private int selectedSex = 0;
	/**
	 * Filled only inside showSexDialog, so it stays null until the picker has been opened at least
	 * once. onSexSelected indexes into it.
	 */
	private String[] sexOptions;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_baby);
		context = this;
		loadingDialog = new LoadingDialog(this);
		sexText = (TextView) findViewById(R.id.et_baby_sex);
		nameEdit = (EditText) findViewById(R.id.et_baby_name);
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("完善宝宝信息");
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.baby_sex).setOnClickListener(this);
		// Paired with the unregister call in onDestroy, so the bus stops holding this activity
		// after it is destroyed.
		EventBus.getDefault().register(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			// 返回
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_ok:
				// A failed check has already shaken the field and shown a toast, so nothing else
				// happens on this path.
				if (checkNickname()) {
					submitBabyInfo();
				}
				break;
			case R.id.baby_sex:
				showSexDialog();
				break;
		}
	}

	private void showSexDialog() {
		// 带滚轮的Builder
		AlertDialog.Builder sexBuilder = new AlertDialog.Builder(this);
		// 滚轮，获取数据

		sexOptions = getResources().getStringArray(R.array.bb_sex);
		View sexView = LayoutInflater.from(this).inflate(R.layout.posts_type1, null);
		WheelView sexWheelView = (WheelView) sexView.findViewById(R.id.posts_circle);
		// 设置滚轮adapter
		sexWheelView.setAdapter(new ArrayWheelAdapter<String>(sexOptions));
		// The wheel opens at the last choice: after choosing the second option, the next opening
		// starts at index 1.
		sexWheelView.setCurrentItem(selectedSex);

		sexDialog = sexBuilder.create();
		// The zero spacing lets the inflated wheel layout fill the dialog with no added padding.
		sexDialog.setView(sexView, 0, 0, 0, 0);
		sexDialog.show();
		((TextView) sexView.findViewById(R.id.title)).setText("选择宝宝性别");
		// The title text and both button listeners are attached to the inflated view after show().
		// The confirm listener gets the wheel so it can read the current position.
		sexView.findViewById(R.id.sure_img).setOnClickListener(new WheelConfirmListener(this, sexWheelView));
		sexView.findViewById(R.id.cancel_btn).setOnClickListener(new DismissClickListener(this));
	}

	final void onSexSelected(int sexPosition) {
		// Only positions 0 and 1 are handled. Any other value leaves selectedSex and the label
		// unchanged and logs no event.
		switch (sexPosition) {
			case 0:
				EventTracker.onEvent(BayBayInformationActivity.this, "baby_sex");
				selectedSex = 0;
				sexText.setText(sexOptions[selectedSex]);
				break;
			case 1:
				EventTracker.onEvent(BayBayInformationActivity.this, "baby_sex");
				selectedSex = 1;
				sexText.setText(sexOptions[selectedSex]);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from a child activity opens ParentingHomeActivity; any other result is
		// ignored.
		if (RESULT_OK == resultCode) {
			ParentingHomeActivity.start(this);
		}
	}

	private void submitBabyInfo() {
		showLoading();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The same map is used to build the URL query and is also set as the request params, so
		// both values travel in both places.
		params.put("bb_sex", selectedSex == 0 ? "1" : "2");
		params.put("bb_nickname", nameEdit.getText().toString().trim());
		String url = UrlBuilder.buildUrl("https://api.example/api/open/api/quan/sync_user_info.php", params);
		JsonRequest<BaByInfortionBean> request = new JsonRequest<BaByInfortionBean>(url, BaByInfortionBean.class,
				new BabyInfoCallback(this, this));
		request.setParams(params);

		// Queued under this activity's volley tag, so it shares a group with the activity's other
		// requests.
		RequestManager2.getInstance(this).add(request, getVolleyTag());
	}

	/**
	 * Writes the trimmed nickname and sex to UserInfoManager, where sex is stored as a boolean
	 * (true when selectedSex is 0). It then writes them to the stored LoginUserInfoBean for the
	 * current uid and saves it, and finally sets RESULT_OK and finishes. The nickname is read from
	 * the field again, not taken from the submitted request.
	 */
	final void saveBabyInfo() {
		UserInfoManager.getInstance(this).setBabyName(nameEdit.getText().toString().trim());
		UserInfoManager.getInstance(this).setBabySex(selectedSex == 0);
		LoginUserRepository dao = new LoginUserRepository(this);
		LoginUserInfoBean userInfoBean = dao.getByUid(UserInfoManager.getInstance(this).getUid());
		userInfoBean.setBaby_name(nameEdit.getText().toString().trim());
		userInfoBean.setBaby_sex(selectedSex == 0 ? "1" : "2");
		dao.saveUser(userInfoBean);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The checks run in order, so an empty name gets its own message before the range check. The
	 * length comes from StringUtils.getLength, and 2 to 10 inclusive passes: a length of 1
	 * or 11 is rejected, and 10 is accepted. The character check runs only after the length
	 * passes.
	 */
	private boolean checkNickname() {
		boolean isCan = false;
		String text = nameEdit.getText().toString().trim();
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		int nickNameLength = StringUtils.getLength(text);
		// The text is trimmed first, so input made only of spaces counts as empty and gets the
		// empty-name message.
		if (nickNameLength < 1) {
			nameEdit.startAnimation(shake);
			nameEdit.requestFocus();
			ToastUtil.show("宝宝昵称不能为空!");
		} else if (nickNameLength < 2 || nickNameLength > 10) {
			nameEdit.startAnimation(shake);
			nameEdit.requestFocus();
			ToastUtil.show("宝宝昵称不能少于2个字符,不能大于10个字符");
		} else if (!StringUtils.isValidName(text)) {
			nameEdit.startAnimation(shake);
			nameEdit.requestFocus();
			ToastUtil.show("宝宝昵称不可带有特殊字符!");
		} else {
			isCan = true;
		}
		return isCan;
	}

	/**
	 * The dialog is shown before its message is set, and nothing is done if it was never created.
	 */
	private void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
			loadingDialog.setMessage("正在努力加载……");
		}
	}

	/**
	 * Dismisses only a dialog that is showing, so calling it twice, or before showLoading, does
	 * nothing.
	 */
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Super runs first, then ActivityInfo is told the activity finished.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * Pause is reported before super, while stop is reported after super. The start and resume
	 * traces wrap super on both sides.
	 */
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
