/*
 * Runs a one-hour fetal movement counting session. A first tap on the count area starts the
 * session and the countdown. Later taps count as real taps, and a tap also counts as a valid
 * movement when it comes more than five minutes after the last valid one. The session record is
 * kept as JSON in an AldabexStore together with a running-status flag, so restoreState can resume
 * the countdown or submit an expired session when the screen is opened again. While recording, a
 * Timer runs TickTask once per second. submitRecord stops it through showStoppedState, shows the
 * summary and posts the counts to the server. The record field, the recording flag and the timer
 * are shared by the click handler, the restore path, onActivityResult and the event subscriber.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.request.PostRequest;
import cn.albevex.module.pregnancy.bean.AldabexBean;
import app.aldabex.event.AldabexEvent;
import cn.albevex.pregnancy.response.AldabexAddResponse;
import app.pregnancy.aldabex.storage.AldabexStore;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import app.aldabex.util.DateUtil;
import app.aldabex.util.WeekUtil;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserInfoManager;
import cn.albevex.view.DialogHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 记录胎动
 *
 */
@Instrumented
public class AldabexActivity extends BaseActivity3 implements View.OnClickListener {
	/**
	 * 记录
	 */
	TextView startButton;
	/**
	 * 顶部提示框
	 */
    TextView titleText;
	/**
	 * 显示计时
	 */
	TextView  timeText;
	/**
	 * Underlined login prompt; hidden once startTimer runs or onActivityResult submits an expired
	 * session.
	 */
	TextView loginHint;
	/** 倒计时单位（秒） */
	long remainingSeconds;
	/**
	 * Played on the title when a tap lands inside the five-minute window and more than one real
	 * tap is already counted.
	 */
	Animation shakeAnimation;
	/**
	 * Shown just before the submit request is queued; submitRecord recreates it if it is null.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Created lazily by startTimer. onDestroy, resetTimer and showStoppedState cancel it and set
	 * it to null, so null means no countdown is running.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Current session counts. It is null before the first counted tap, after clearRecord, or when
	 * the store has no JSON; recordClick and showStoppedState reload it from the store when it is
	 * null.
	 */
	private AldabexBean record;
	/**
	 * Created lazily by restoreState and recordClick.
	 */
	private Gson gson;
	/**
	 * Holds exactly one page at a time, either the intro or the record page; showContent swaps
	 * them.
	 */
	private LinearLayout bodyLayout;
	/**
	 * These counter views are bound only when showContent(false) inflates the record page, so code
	 * that writes to them expects that page to be shown.
	 */
	private TextView realityClickText;
	private TextView validClickText;
	/**
	 * Shows the twelve-hour estimate computed in showStoppedState.
	 */
	TextView reckonText;
	private TextView startTimeText;
	/** 记录页面  不记录页面*/
	View contentView;
	/** 胎动存储**/
    private AldabexStore recordStore;
	/** 倒计时时间 */
	private int countdownSeconds = 60 * 60;
	/** true 正在运行量表  false 未运行量表*/
	private boolean recording = false;

	/**
	 * The EventBus registration here is matched by the unregister in onDestroy. restoreState runs
	 * last because it needs the store and every view bound above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aldabex_main);
		startButton = (TextView) findViewById(R.id.btn_str);
		titleText = (TextView) findViewById(R.id.titlt_tx);
		timeText = (TextView) findViewById(R.id.btn_time);
		loginHint = (TextView) findViewById(R.id.tologin);
		loginHint.setText(Html.fromHtml(
						"<u>立即登录</u>，退出后仍可看到本次记录哦~"));
		startButton.setText("开始");
		startButton.setVisibility(View.VISIBLE);
		bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_aldabex_set).setOnClickListener(this);
		findViewById(R.id.tologin).setOnClickListener(this);
		findViewById(R.id.iv_aldabex_set).setOnClickListener(this);
		findViewById(R.id.rv_count).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);
		findViewById(R.id.explain).setOnClickListener(this);
		findViewById(R.id.titlt_tx).setOnClickListener(this);
		findViewById(R.id.aldabex_finsh).setOnClickListener(this);
		// The submit button stays hidden until startTimer or a resumed session shows it.
		findViewById(R.id.aldabex_finsh).setVisibility(View.GONE);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		loadingDialog = new LoadingDialog(this);
		EventBus.getDefault().register(this);
		titleText.setEnabled(false);
		titleText.setText("正常胎动不少于3次/小时，30次/12小时");
		// The store must exist before restoreState reads the status flag and the record JSON.
		recordStore = PrefsAldabexStore.getInstance(MMApplication.getAppContext());
		restoreState();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * 本地存储数据恢复, 记录是否是在记录胎动记录------------------------
	 */
	private void restoreState() {
		// Reset first so the full hour is held when no session is restored.
		remainingSeconds  = countdownSeconds;
		// The status flag is set by the count tap and cleared only by clearRecord.
		if (recordStore.isAldabexStatus()) {
			//加载记录页
			showContent(false);
			String json = recordStore.getAldabexData();
			if (!StringUtils.isEmpty(json)) {
				if (gson == null) {
					gson = new Gson();
				}
				// The record stays null here when the stored JSON is empty.
				record = gson.fromJson(json, AldabexBean.class);
			}
			if(record!=null){ 
				//获取记录的开始时间
				remainingSeconds = DateUtil.parseTime(record.getBegin_click_time());
				//当前时间减去开始时间 得到已过秒数
				remainingSeconds = (System.currentTimeMillis()- remainingSeconds)/1000;
				// The field holds the parsed start in milliseconds, then the elapsed seconds, then
				// the seconds left. Example: a start of 10:00 read at 10:20 gives 1200 elapsed
				// seconds and 3600 - 1200 = 2400 left.
				remainingSeconds = countdownSeconds - remainingSeconds;
				// With time left the session resumes with its saved counts; otherwise it is
				// submitted at once.
				if(remainingSeconds>0){
					//计时中 保持记录页显示
					recording = true;
					if(record!=null){
						realityClickText.setText(String.valueOf(record.getRealityd_click()));
						validClickText.setText(String.valueOf(record.getValid_click()));
						startTimeText.setText("开始时间:"+record.getBegin_click_time());
					}
					//显示提交按钮
					findViewById(R.id.aldabex_finsh).setVisibility(View.VISIBLE);
					startTimer();
				}else{
					//已超过一小时 提交记录
					submitRecord();
				}
			} else {
				// The flag is set but no record is stored, so the record page inflated above is
				// replaced by the intro page.
				showContent(true);
			}
		} else {
			showContent(true);
		}
	}

	// 填充页面
	private void showContent(boolean isShow) {
		// Clearing first guarantees only one page is attached.
		bodyLayout.removeAllViews();
		contentView = null;
		if (isShow) {
			// 介绍页
			contentView = LayoutInflater.from(this).inflate(R.layout.ll_q_introduce, bodyLayout, false);
			 bodyLayout.addView(contentView);
			TextView introduce = (TextView) contentView.findViewById(R.id.introduce);
			introduce.setText(StringUtils.formatText(getString(R.string.aldabex)));
			View emotionView = findViewById(R.id.scrollview);
			emotionView.setBackgroundColor(Color.parseColor("#f7f7f7"));
		} else {
			// 记录页, 显示已经记录的信息
			contentView = LayoutInflater.from(this).inflate(R.layout.ll_quicken_sount, bodyLayout, false);
			// Each inflation rebinds these fields, and views from an earlier record page become
			// detached.
			startTimeText = (TextView) contentView.findViewById(R.id.tv_time);
			bodyLayout.addView(contentView);
			View emotionView = findViewById(R.id.scrollview);
			emotionView.setBackgroundColor(Color.parseColor("#f7f7f7"));
			realityClickText = (TextView) contentView.findViewById(R.id.reality_click);
			validClickText = (TextView) contentView.findViewById(R.id.valid_click);
			reckonText = (TextView) contentView.findViewById(R.id.reckon);
		}
	}

	@Override
	public void onClick(View arg0) {
		// The CrashTrail hook runs before any click is handled.
		CrashTrail.getInstance().onClickEventEnter(arg0, this);
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.explain:
			Intent mIntent = new Intent();
			mIntent.putExtra("urlpath", ApiUrls.explainUrl);
			mIntent.putExtra("title", "胎动说明");
			ActivityLauncher.getInstance().open(this, mIntent);
			break;
		case R.id.history: // 记录
			ActivityLauncher.getInstance().open(this, new Intent(AldabexActivity.this, AldabexRecordActivity.class));
			break;
		case R.id.iv_aldabex_set:
			ActivityLauncher.getInstance().open(this, new Intent(AldabexActivity.this, AldabexSetActivity.class));
			break;
		case R.id.aldabex_finsh:
			//如果有记录且距上次有效点击超过1小时 提交记录  否则弹窗提示
			if(record!=null &&  DateUtil.secondsBetween(record.getValid_click_time(), DateUtil.formatDateTime(System.currentTimeMillis()))>countdownSeconds){
				submitRecord();
			}else{
				showErrorDialog();
			}
			break;
		case R.id.rv_count:
			// The status flag is persisted on every count tap, so a restart sees a session in
			// progress.
			if (!recordStore.isAldabexStatus()) {
				//设置状态正在记录
				recordStore.setAldabexStatus(true);
			}
			//未记录时
			 if(!recording){
				 //清除记录数据
				 recordStore.clearAldabexData();
				//数据置空
				 record = null;
				 //保存记录开始态
				 recording = true;
				 //去掉介绍页 添加记录页
				 showContent(false);
				//提示语
				titleText.setEnabled(false);
				titleText.setText("正常胎动不少于3次/小时,30次/12小时 次数异常时,可尝试再记一次,或及时就医.");
				//计时
				startTimer();
			 }else{//已记录后计数
				 recordClick();
			 }
			break;
		}
	}
	
	/**
	 * 弹出记录异常提示框
	 */
	private void showErrorDialog() {
		// A confirm dialog with the record_error70 text; its listener is given this activity.
		new DialogHelper(this, new RecordErrorDialogListener(this)).createConfirmDialog(null, getResources().getString(R.string.record_error70), null, null, false).show();
	}

	@Override
	protected void onDestroy() {
		// Both timer and task are cancelled so no tick fires after the activity is gone.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 显示计时器 -----------------------
	 */
	private void startTimer() {
		//隐藏开始按钮
		startButton.setVisibility(View.GONE);
		//显示计时
		findViewById(R.id.rv_time).setVisibility(View.VISIBLE);
		//显示提交按钮
		findViewById(R.id.aldabex_finsh).setVisibility(View.VISIBLE);
		//显示第一条提示语
		titleText.setText("5分钟内多次点击只算1次有效胎动~");
		//启动计时器
		if (timer == null) {
			timer = new Timer();
		} 
		// An existing timer and task are reused. The schedule below fires first after 1 ms, then
		// every 1000 ms.
		if (timerTask == null) {
			timerTask = new TickTask(this);
		}
		//1000为间隔执行方法
		timer.schedule(timerTask, 1,1000);
		//隐藏登陆提示
		loginHint.setVisibility(View.INVISIBLE);
		//设置控件不可点击
		titleText.setEnabled(false);
	}

	/** 重置计时器 */
	final void resetTimer() {
		// Stops the countdown, returns to the intro page and clears both the status flag and the
		// stored record, so nothing is left to resume or submit.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		// The next session starts from the full hour.
		remainingSeconds  = countdownSeconds;
		//重置为不记录
		recording = false;
		//隐藏计时
		findViewById(R.id.rv_time).setVisibility(View.GONE);
		//隐藏提交按钮
		findViewById(R.id.aldabex_finsh).setVisibility(View.GONE);
		//显示计时按钮--以重新开启计时--
		startButton.setText("开始");
		startButton.setVisibility(View.VISIBLE);
		//标题提示语
		titleText.setText("正常胎动不少于3次/小时,30次/12小时");
		//加载介绍页
		showContent(true);
		//清除记录数据
		clearRecord();
	}
	
	// 记录一次点击并显示次数
	private void recordClick() {
		// Lazily created because this may be the first place JSON is handled in this instance.
		if(gson==null){
			 gson = new Gson();
		}
		// When record is null, the stored JSON is tried first so a resumed session keeps its
		// counts; a new bean is used only when nothing is stored.
		if(record==null){
			String json = recordStore.getAldabexData();
			if (!StringUtils.isEmpty(json)) {
				record = gson.fromJson(json, AldabexBean.class);
			}
			if(record==null){
				 record = new AldabexBean();
			}
		}
		String time = DateUtil.formatDateTime(System.currentTimeMillis());
		// The first counted tap sets both the start time and the last valid time and counts as one
		// valid movement.
		if (StringUtils.isEmpty(record.getBegin_click_time())) // 第一次点击
		{
			record.setBegin_click_time(time);
			record.setValid_click_time(time);
			record.setValid_click(1);
		}
		// 当前时间距离上次有效点击时间大于300秒，记为下一次有效点击
		if (!StringUtils.isEmpty(record.getValid_click_time())
				&& DateUtil.secondsBetween(record.getValid_click_time(), time) > 5 * 60) {
			// Example: taps at 10:00, 10:02 and 10:06. The first sets valid to 1. The second is
			// 120 seconds after 10:00, so valid stays 1. The third is 360 seconds after it, so
			// valid becomes 2 and the last valid time moves to 10:06.
			record.setValid_click(record.getValid_click() + 1);
			record.setValid_click_time(time);
		} else if(record!=null && record.getRealityd_click()>1){
			titleText.startAnimation(shakeAnimation);
			titleText.requestFocus();
		}
		//每次点击增加
		record.setRealityd_click(record.getRealityd_click() + 1);
		// Persisted after every tap so restoreState and recordClick can rebuild the session.
		recordStore.setAldabexData(gson.toJson(record));
		// Show updated values
		realityClickText.setText(String.valueOf(record.getRealityd_click()));
		validClickText.setText(String.valueOf(record.getValid_click()));
		startTimeText.setText("开始时间:"+record.getBegin_click_time());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// On RESULT_OK the record is reloaded from the store instead of trusting the field.
		if (Activity.RESULT_OK == resultCode) {
			String json = recordStore.getAldabexData();
			record =null;
			if (!StringUtils.isEmpty(json)) {
				record = gson.fromJson(json, AldabexBean.class);
			}
			if(record!=null){
				remainingSeconds = DateUtil.parseTime(record.getBegin_click_time());
				remainingSeconds = (System.currentTimeMillis()- remainingSeconds)/1000;
				// Same elapsed-time calculation as restoreState.
				remainingSeconds = countdownSeconds - remainingSeconds;
				// If the hour has run out, the record page is shown and the session is submitted.
				if(remainingSeconds<=0){
					titleText.setText("正常胎动不少于3次/小时,30次/12小时\n次数异常时,可尝试再记一次,或及时就");
					loginHint.setVisibility(View.INVISIBLE);
					showContent(false);
					//清除计时器  显示记录  提交
					submitRecord();
				}
			}
			// Request code 3 additionally opens the history screen.
			if (3 == requestCode) {
				startActivity(new Intent(this, AldabexRecordActivity.class));
			}
		}
	}

	// 展示停止计数后的界面
	private void showStoppedState() { 
		// Ends the countdown and shows the summary.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		// Since recording becomes false below, the next count tap starts a new session.
		startButton.setText("再记一次");
		startButton.setVisibility(View.VISIBLE);
		findViewById(R.id.rv_time).setVisibility(View.GONE);
		findViewById(R.id.aldabex_finsh).setVisibility(View.GONE);
		recording = false;
		remainingSeconds  = countdownSeconds;
		// The record is reloaded from the store if the field was cleared.
		if(record==null){
			String json = recordStore.getAldabexData();
			if (!StringUtils.isEmpty(json)) {
				record = gson.fromJson(json, AldabexBean.class);
			}
		}
		if(record!=null){
			realityClickText.setText(String.valueOf(record.getRealityd_click()));
			validClickText.setText(String.valueOf(record.getValid_click()));
			startTimeText.setText(Html.fromHtml(DateUtil.formatTimeLabel(record.getBegin_click_time())));
			titleText.setText("正常胎动不少于3次/小时，30次/12小时\n次数异常时，可尝试再记一次，或及时就医");
			contentView.findViewById(R.id.ll_reckon).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.wline).setVisibility(View.VISIBLE);
			// The one-hour valid count times 12 gives the twelve-hour estimate. Example: 3 valid
			// movements show 36, to compare with the 30-per-12-hours guide in the title.
			reckonText.setText(String.valueOf(record.getValid_click() * 12));
			// Fewer than 3 valid movements in the hour shows both unusual markers.
			if (record.getValid_click() < 3) {
					contentView.findViewById(R.id.reckon_unusual).setVisibility(View.VISIBLE);
					contentView.findViewById(R.id.valid_unusual).setVisibility(View.VISIBLE);
			}
		}
	}
	// 清除数据
	final void clearRecord() {
		// Clears the flag and the data together so restoreState shows the intro page next time.
		recordStore.clearAldabexStatus();
		recordStore.clearAldabexData();
		record = null;
	}
	//提交记录
	final void submitRecord() {
		//提示语 ，动画停止，隐藏计数，显示功能改变
		showStoppedState();
		// With no record (no tap since start) there is nothing to submit.
		if(record==null){
			return;
		}
		//显示旋转框
		if(loadingDialog==null){
			loadingDialog= new LoadingDialog(this);
		}
		loadingDialog.show();
        // end_time is DateUtil.clampToOneHour of the start text and now, divided by 1000 into
        // seconds just as start_time is.
        String end =String.valueOf(DateUtil.clampToOneHour(record.getBegin_click_time(),System.currentTimeMillis())/1000);
		// Every parameter is sent as a string.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("start_time", String.valueOf(DateUtil.parseTime(record.getBegin_click_time()) / 1000));
		map.put("end_time", end);
		map.put("effective_num", String.valueOf(record.getValid_click()));
		map.put("total_num", String.valueOf(record.getRealityd_click()));
		// The week comes from WeekUtil.weeksToDue of the baby birthday held by UserInfoManager.
		map.put("week", String.valueOf(WeekUtil.weeksToDue(UserInfoManager.getInstance(this).getBabyBirthday())));

        // SubmitRecordCallback receives the response and is given this activity.
        PostRequest<AldabexAddResponse> postRequest =  new SubmitRecordCallback(this, true, ApiUrls.aldabexAddUrl, AldabexAddResponse.class);
		postRequest.setNewAPIRule(true); //标记新交互规则
        postRequest.setPostParams(map);
		// addQueue is inherited from BaseActivity3.
		addQueue(postRequest);
	}
	// 弹出 record_error72 提示框
	final void showError72Dialog() {
		// A confirm dialog with the record_error72 text, handled by Error72DialogListener.
		new DialogHelper(this, new Error72DialogListener(this)).createConfirmDialog(null, getResources().getString(R.string.record_error72), null, null, false).show();
	}

	// 接收计数更新事件
	@Subscriber(tag = "volume_count")
	public void VolumeCount(AldabexEvent event) {
		//记录不为空
		if (event != null && event.getBean() != null) {
			// The event's bean replaces the in-memory record and refreshes the two counters; the
			// store is not written here.
			record = event.getBean();
			realityClickText.setText(String.valueOf(record.getRealityd_click()));
			validClickText.setText(String.valueOf(record.getValid_click()));
		}
	}

	/**
	 * Each lifecycle override brackets the super call with ActivityInfo trace calls.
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
