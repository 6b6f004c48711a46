/*
 * Runs a one-hour session in which each tap logs a movement, and posts the totals to the server
 * when the time runs out or the user stops. The shared state is a status flag and a JSON copy of
 * the current AldabexBean in an AldabexStore, plus the in-memory record and the counting flag. On
 * entry, initData resumes a saved session or submits it. The first press of the start button
 * starts the countdown, and each later press goes to recordClick, which updates and saves the
 * record. submitRecord calls resetView before posting. Only a successful response clears the
 * stored record, and a failure offers a retry.
 */
package cn.albevex.module.pregnancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.pregnancy.bean.AldabexAddBean;
import cn.albevex.module.pregnancy.bean.AldabexBean;
import cn.albevex.module.pregnancy.response.AldabexAddResponse;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.DialogHelper;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.pregnancy.aldabex.storage.AldabexStore;
import app.pregnancy.aldabex.storage.PrefsAldabexStore;
import app.aldabex.event.AldabexEvent;
import app.aldabex.util.DateUtil;
import app.aldabex.util.WeekUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 胎动记录页面
 */
public class AldabexActivity extends BaseActivity implements OnClickListener{

    //计时 60分钟
    private int durationSeconds = 60 * 60;
    /**
     * True while a session is running, so the start button logs a movement instead of starting a
     * new hour. resetView and restartCountdown set it back to false.
     */
    private boolean counting = false;

    TextView startButton;
    TextView tipView;
    TextView timerView;
    /**执行剩余时间的秒数*/
    long countdownSeconds;
    /**
     * Every path that cancels the timer and task also sets them to null. A cancelled
     * java.util.Timer cannot schedule again and a TimerTask cannot be scheduled twice, so
     * startCountdown creates new ones whenever it finds them null.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * In-memory session record. It is saved to the store as JSON after each tap and reloaded from
     * the store in several methods when null. clearLocalRecord sets it back to null.
     */
    private AldabexBean record;
    /**
     * Created on first use in initData or recordClick.
     */
    private Gson gson;
    private LinearLayout contentContainer;
    /**统计面板*/
    private TextView realClickView;
    /**
     * These stats views and beginTimeView are assigned only in setupItemView(false), so they refer
     * to the stats layout that was inflated last.
     */
    private TextView validClickView;
    private TextView estimateView;
    private TextView beginTimeView;
    /**
     * The single child of contentContainer, replaced on every setupItemView call. resetView and
     * the submit callbacks look up the tip and warning views inside it.
     */
    private View itemView;
    TextView recordLoginLink;

    Animation shakeAnimation;


    /**
     * Preferences-backed store that holds the session-started flag and the JSON record.
     */
    private AldabexStore recordStore;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aldabex);
        startButton = (TextView) findViewById(R.id.tv_start);
        tipView = (TextView) findViewById(R.id.tip);
        timerView = (TextView) findViewById(R.id.timer);
        recordLoginLink = (TextView) findViewById(R.id.tv_link_login);
        recordLoginLink.setText(Html.fromHtml("<u>立即登录</u>，退出后仍可看到本次记录哦~"));
        startButton.setText("开始");
        startButton.setVisibility(View.VISIBLE);
        contentContainer = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rl_set_leave).setOnClickListener(this);
        findViewById(R.id.tv_link_login).setOnClickListener(this);
        findViewById(R.id.rl_set_leave).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.local_record).setOnClickListener(this);
        findViewById(R.id.aldabex_describe).setOnClickListener(this);
        findViewById(R.id.tip).setOnClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);
        findViewById(R.id.stop).setVisibility(View.GONE);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        loadingDialog = new LoadingDialog(this);

        // Paired with unregister in onDestroy. Registering lets VolumeCount receive events tagged
        // "volume_count".
        EventBus.getDefault().register(this);
        tipView.setEnabled(false);
        tipView.setText("正常胎动不少于3次/小时，30次/12小时");

        // The store must be set before initData, which reads it immediately.
        recordStore = PrefsAldabexStore.getInstance(MMApplication.getAppContext());
        initData();
    }

    /**
     * Replaces the content area with one of two layouts. send=true shows the message layout.
     * send=false shows the stats layout and binds the count, start-time and estimate views that
     * later updates write to.
     */
    private void setupItemView(boolean send){
        contentContainer.removeAllViews();
        itemView = null;
        if(send){
            itemView = LayoutInflater.from(this).inflate(R.layout.item_aldabex_send, contentContainer,false);
            contentContainer.addView(itemView);
            ((TextView)itemView.findViewById(R.id.tv_addr_content)).setText(StringUtil.formatText(getString(R.string.aldabex_map_msg)));
            this.findViewById(R.id.root).setBackgroundColor(Color.parseColor("#f7f7f7"));
        }else{
            itemView = LayoutInflater.from(this).inflate(R.layout.item_aldabex_100, contentContainer,false);
            beginTimeView = (TextView) itemView.findViewById(R.id.begin_time);
            contentContainer.addView(itemView);
            this.findViewById(R.id.root).setBackgroundColor(Color.parseColor("#f7f7f7"));
            realClickView = (TextView) itemView.findViewById(R.id.real_click);
            validClickView = (TextView) itemView.findViewById(R.id.valid_click);
            estimateView = (TextView) itemView.findViewById(R.id.tv_estimate);
        }
    }

    /**
     * 初始化,读取SP缓存
     */
    private void initData(){
        // Starts from a full hour. If the store says a session was started and its record parses,
        // the remaining time is rebuilt from the saved start time.
        countdownSeconds = durationSeconds;
        //是否点击过开始了 （包括登陆前，登陆后）
        if(recordStore.isAldabexStatus()){
            // The stats layout goes in first so the count views exist before they are written. If
            // no record is found, it is swapped for the message layout below.
            setupItemView(false);
            String recordStr = recordStore.getAldabexData();
            if(!StringUtil.isEmpty(recordStr)){
                if(gson == null){
                    gson = new Gson();
                }
                record = gson.fromJson(recordStr, AldabexBean.class);
            }
            if(record != null){
                //计算开始记录起至现在过去的时间
                countdownSeconds = DateUtil.parseTime(record.getBegin_click_time());
                // Example: start at 10:00:00 and now 10:20:30 gives 1230 s elapsed, so 3600 − 1230
                // = 2370 s remain and the countdown resumes from there.
                countdownSeconds = (System.currentTimeMillis() - countdownSeconds) / 1000;
                //剩余的时间
                countdownSeconds = durationSeconds - countdownSeconds;
                //继续上次保存的记录
                if(countdownSeconds > 0){
                    counting = true;
                    if(record != null) {
                        realClickView.setText(String.valueOf(record.getRealityd_click()));
                        validClickView.setText(String.valueOf(record.getValid_click()));
                        beginTimeView.setText("开始时间:" + record.getBegin_click_time());
                    }
                    findViewById(R.id.stop).setVisibility(View.VISIBLE);
                    // A resumed session restarts the one-second ticks from the rebuilt remaining
                    // time rather than from a full hour.
                    startCountdown();
                }else{
                    //上次的记录已经超过60分钟
                    submitRecord();
                }
            }else{
                setupItemView(true);
            }
        }else{
            setupItemView(true);
        }
    }

    /**
     * Logs one tap. The first tap of a session stamps the start time and counts as valid. After
     * that, a tap is valid only when more than 300 s have passed since the last valid tap, and a
     * valid tap also moves that reference time. Example: taps at 10:00, 10:03, 10:04 and 10:06
     * give 4 raw and 2 valid. The 10:04 tap shakes the tip because two raw taps were already
     * logged.
     */
    private void recordClick(){
        if(gson == null){
            gson = new Gson();
        }
        // Falls back from memory to the stored JSON and then to an empty bean, so a resumed
        // session keeps its counts.
        if(record == null){
            String recordStr = recordStore.getAldabexData();
            if(!StringUtil.isEmpty(recordStr)){
                record = gson.fromJson(recordStr, AldabexBean.class);
            }
            if (record == null) {
                record = new AldabexBean();
            }
        }
        String currentTimeStr = DateUtil.formatDateTime(System.currentTimeMillis());
        //开始时间
        if(StringUtil.isEmpty(record.getBegin_click_time())){
            record.setBegin_click_time(currentTimeStr);
            record.setValid_click_time(currentTimeStr);
            record.setValid_click(1);
        }
        //距离上次有效点击是否已经超过5分钟
        if(!StringUtil.isEmpty(record.getValid_click_time())
                && DateUtil.secondsBetween(record.getValid_click_time(), currentTimeStr) > 60L * 5){//当用户点击间隔超过5分钟,有效点击次数+1.
            record.setValid_click(record.getValid_click() + 1);
            //记录起算点
            record.setValid_click_time(currentTimeStr);
        }
        else{
            //当用户点击时间间隔小于5分钟，动画提示 “5分钟内多次点击只算1次有效胎动”
            if(record != null && record.getRealityd_click() > 1){
                tipView.startAnimation(shakeAnimation);
                tipView.requestFocus();
            }
        }
        // The raw count rises by one on every tap, valid or not.
        record.setRealityd_click(record.getRealityd_click() + 1);
        //当用户点击后，实时保存数据在本地，以供意外退出后继续计时
        String record_str = gson.toJson(record);
        recordStore.setAldabexData(record_str);
        realClickView.setText(String.valueOf(record.getRealityd_click()));
        validClickView.setText(String.valueOf(record.getValid_click()));
        beginTimeView.setText("开始时间:" + record.getBegin_click_time());
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(){
        // Swaps the start button for the timer and stop controls, and switches the tip to the
        // 5-minute rule.
        startButton.setVisibility(View.GONE);
        findViewById(R.id.ll_timer).setVisibility(View.VISIBLE);
        findViewById(R.id.stop).setVisibility(View.VISIBLE);
        tipView.setText("5分钟内多次点击只算1次有效胎动~");
        /**1创建定时器 */
        if (timer == null) {
            timer = new Timer();
        }
        /**2创建定时任务Task 3定时器执行定时任务 */
        if(timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the timer's background thread, so each tick is posted to
                    // the UI thread. countdownSeconds and the views are changed only there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            countdownSeconds--;
                            timerView.setText(DateUtil.formatMinutesSeconds(countdownSeconds));
                            // The check is for exactly 0. submitRecord then stops the timer
                            // through resetView.
                            if (0 == countdownSeconds) {
                                submitRecord();
                            }
                        }
                    });
                }
            };
        }
        // The first tick runs after 1 ms and the rest every 1000 ms. Each tick decrements before
        // it displays, so a full hour first shows 3599 s.
        timer.schedule(timerTask, 1, 1000);

        recordLoginLink.setVisibility(View.INVISIBLE);
        tipView.setEnabled(false);
    }

    /**提交本地缓存的记录
     * 1 执行网络请求,提交数据到服务器记录。提交过程中显示加载框
     * 2 提交成功后,清空本地缓存数据
     */
    private void submitRecord(){
        // resetView cancels the timer first, so no later tick submits again. With no record
        // there is nothing to submit.
        resetView();
        if(record == null){
            return;
        }
        // Recreated if null, since this method can also be reached from the retry dialog.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        // end_time comes from DateUtil.clampToOneHour for the start time and now, divided by 1000
        // in the same way as start_time below.
        String end_time = String.valueOf(DateUtil.clampToOneHour(record.getBegin_click_time(), System.currentTimeMillis()) / 1000);

        Map<String, Object> postParams = new HashMap<>();
        //记录的开始时间
        postParams.put("start_time", String.valueOf(DateUtil.parseTime(record.getBegin_click_time()) / 1000));
        postParams.put("end_time", end_time);
        //1小时内记录的有效点击次数
        postParams.put("effective_num", String.valueOf(record.getValid_click()));
        //1小时内记录的原始点击次数
        postParams.put("total_num", String.valueOf(record.getRealityd_click()));
        // The week value is WeekUtil.weeksToDue applied to the user's stored baby-birth value.
        postParams.put("week", String.valueOf(WeekUtil.weeksToDue(UserInfoUtil.getUserInfo(AldabexActivity.this).getBabyBirth())));
        // On success with data, the callbacks fill the estimate and warning views and clear the
        // stored session. An error response or a network failure opens the retry dialog. onFinish
        // dismisses the loading dialog.
        BaseGsonRequest<AldabexAddResponse> request = new MMResponseRequest<AldabexAddResponse>(true, ApiUrls.aldabexAddUrl, AldabexAddResponse.class) {

            @Override
            protected void onSuccess(@NonNull AldabexAddResponse response) {
                super.onSuccess(response);
                AldabexAddBean data = response.data;
                if (data != null) {
                    ToastUtil.show("保存成功");
                    estimateView.setText(data.getEstimate_num());

                    // An exception status of "1" shows the warning view, and any other value hides
                    // it.
                    if ("1".equals(data.getException_status())) {
                        // 是异常的胎动
                        itemView.findViewById(R.id.heard).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.heard).setVisibility(View.GONE);
                    }

                    itemView.findViewById(R.id.ll_tip).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.split).setVisibility(View.VISIBLE);
                    estimateView.setText(String.valueOf(data.getEstimate_num()));
                    if ("1".equals(data.getException_status())) {
                        itemView.findViewById(R.id.heard).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.split_bottom).setVisibility(View.VISIBLE);
                    }
                    // The stored session is cleared only here, on a successful response with data.
                    // Otherwise it stays in the store for a retry or for initData on the next
                    // entry.
                    clearLocalRecord();
                }
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull AldabexAddResponse response) {
                super.onError(errorMsg, response);
                showRetryDialog();
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                showRetryDialog();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        request.setNewAPIRule(true);
        request.setPostParams(postParams);
        addQueue(request);
    }

    /**重新计时|再记一次,弹出确认窗口提示：您确定要重新计时吗？数字将被重置*/
    private void showConfirmDialog(){
        // Confirm discards the session through restartCountdown. Cancel leaves everything as it
        // is, and the timer keeps running.
        new DialogHelper(this, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                restartCountdown();
            }

            @Override
            public void onCancel() {
            }
        }).createConfirmDialog(null, getResources().getString(R.string.aldabex_reset), null, null,false).show();
    }
    /**提交数据失败重试机制，弹出确认窗口提示*/
    private void showRetryDialog(){
        // Confirm resubmits the same in-memory record. Cancel leaves the flag and JSON in the
        // store, so initData submits the record again on the next entry once its hour has passed.
        new DialogHelper(this, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                //弹窗 “提交失败，将再次提交”
                submitRecord();
            }

            @Override
            public void onCancel() {
            }
        }).createConfirmDialog(null, getResources().getString(R.string.aldabex_submit_failed), null, null,false).show();
    }

    /**恢复界面初始化数据*/
    private void resetView(){
        // Stops the countdown and shows the finished-session view. The estimate and warnings are
        // computed locally from the saved counts, ahead of the server response.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        startButton.setText("再记一次");
        startButton.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_timer).setVisibility(View.GONE);
        findViewById(R.id.stop).setVisibility(View.GONE);

        counting = false;
        // Reset so that the next start begins a full hour.
        countdownSeconds = durationSeconds;
        // record may be null here. The stored JSON is tried first, and when neither has a record
        // the stats views are left untouched.
        if(record == null){
            String s = recordStore.getAldabexData();
            if(!StringUtil.isEmpty(s)){
                record = gson.fromJson(s, AldabexBean.class);
            }
        }
        if(record == null){
            return;
        }

        realClickView.setText(String.valueOf(record.getRealityd_click()));
        validClickView.setText(String.valueOf(record.getValid_click()));
        beginTimeView.setText(Html.fromHtml(DateUtil.formatTimeLabel(record.getBegin_click_time())));
        tipView.setText("正常胎动不少于3次/小时，30次/12小时\n次数异常时，可尝试再记一次，或及时就医");

        itemView.findViewById(R.id.ll_tip).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.split).setVisibility(View.VISIBLE);
        // The local estimate is valid taps × 12, so 4 valid taps show 48. Fewer than 3 valid taps
        // also show the warning views.
        estimateView.setText(String.valueOf(record.getValid_click() * 12));
        if(record.getValid_click() < 3){
            itemView.findViewById(R.id.heard).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.split_bottom).setVisibility(View.VISIBLE);
        }
    }
    /**清除本地缓存数据*/
    private void clearLocalRecord(){
        // Clearing both the flag and the JSON makes initData show the message layout next time.
        // Setting record to null makes the next recordClick start a fresh bean.
        recordStore.clearAldabexStatus();
        //SP中已经标记过是否启动过，清空记录
        recordStore.clearAldabexData();
        record = null;
    }


    /**重新计时 重置数据等状态恢复*/
    private void restartCountdown(){
        // Same teardown as resetView but without showing results. The session is dropped, the
        // message layout returns and the store is cleared, so the next start press begins a new
        // hour.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        countdownSeconds = durationSeconds;
        counting = false;
        findViewById(R.id.ll_timer).setVisibility(View.GONE);
        findViewById(R.id.stop).setVisibility(View.GONE);
        startButton.setText("开始");
        startButton.setVisibility(View.VISIBLE);
        tipView.setText("正常胎动不少于3次/小时,30次/12小时");
        setupItemView(true);
        clearLocalRecord();
    }

    @Subscriber(tag ="volume_count")
    public void VolumeCount(AldabexEvent duel){
        // Events without a bean are ignored.
        if(duel == null || duel.getBean() == null){
            return;
        }
        // Replaces the in-memory record with the event's bean and shows its counts. The store is
        // not written here, so the stored JSON catches up on the next tap.
        record = duel.getBean();
        realClickView.setText(String.valueOf(record.getRealityd_click()));
        validClickView.setText(String.valueOf(record.getValid_click()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only on RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            String oldStr = recordStore.getAldabexData();
            // Reloads the record from the store and discards the in-memory copy.
            record = null;
            if (!StringUtil.isEmpty(oldStr)) {
                record = gson.fromJson(oldStr, AldabexBean.class);
            }
            if (record != null) {
                // 计算开始记录起至现在过去的时间
                countdownSeconds = DateUtil.parseTime(record.getBegin_click_time());
                countdownSeconds = (System.currentTimeMillis() - countdownSeconds) / 1000;
                // 剩余的时间
                countdownSeconds = durationSeconds - countdownSeconds;
                // 记录已超时则直接提交
                if (countdownSeconds <= 0) {
                    tipView.setText("正常胎动不少于3次/小时,30次/12小时\n次数异常时,可尝试再记一次,或及时就");
                    recordLoginLink.setVisibility(View.INVISIBLE);
                    setupItemView(false);
                    submitRecord();
                }
            }

            // Request code 3 also opens the record list screen.
            if (3 == requestCode) {
                startActivity(new Intent(this, AldabexRecordActivity.class));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;

            case R.id.rl_set_leave:
                ActivityStack.getInstance().startActivityNoResult(AldabexActivity.this, new Intent(AldabexActivity.this,AldabexSetActivity.class));
                break;
            case R.id.local_record:
                ActivityStack.getInstance().startActivityNoResult(AldabexActivity.this, new Intent(AldabexActivity.this,AldabexRecordActivity.class));
                break;
            case R.id.aldabex_describe:
                Intent intent = new Intent();
                intent.putExtra("urlpath", ApiUrls.aldabexIndexUrl);
                intent.putExtra("title","胎动说明");
                ActivityStack.getInstance().openUrl(this,intent);
                break;
            case R.id.start:
                //没有请求过在线数据,不能执行启动方法
                if(!recordStore.isAldabexStatus()){
                    recordStore.setAldabexStatus(true);
                }
                // When not counting, the stored data and record are wiped, the stats layout is
                // shown and a new hour starts. While counting, the press logs a tap.
                if(!counting){
                    recordStore.clearAldabexData();
                    counting = true;
                    record = null;
                    setupItemView(false);
                    tipView.setEnabled(false);
                    tipView.setText("正常胎动不少于3次/小时,30次/12小时 次数异常时,可尝试再记一次,或及时就医.");
                    startCountdown();
                }else{//记录一次
                    recordClick();
                }
                break;
            case R.id.stop:
                //这里在点击停止按钮的时候需要判断两个条件
                //到底 重新计时弹窗 要不要出来
                if((record != null) && (DateUtil.secondsBetween(record.getValid_click_time(), DateUtil.formatDateTime(System.currentTimeMillis())) > durationSeconds)){
                    submitRecord();
                }else{
                    showConfirmDialog();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would update the views of a destroyed activity.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


}
