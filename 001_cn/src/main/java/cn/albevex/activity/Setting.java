/*
 * Runs the settings screen: each row opens a destination (feedback, cache clearing, update check,
 * notice and watermark settings, blacklist, bound accounts, invite sharing, about), and a list
 * shows up to the last three stored login users, with switch and logout actions. onCreate inflates
 * the layout, initViews finds the views and registers this activity as their click listener, and
 * initData builds the repository before initVersion fills the version text and user list.
 * userList, userAdapter and loadingDialog are shared by refreshUserList, switchUser,
 * showLogoutDialog, clearCache and goBack. Every onActivityResult rebuilds the list. The lifecycle
 * overrides wrap their super calls with ActivityInfo trace calls.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.UserBindListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adapter.LoginUserAdapter;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.ShareStatusBean;
import app.repo.LoginUserRepository;
import cn.albevex.friends.activity.BlackListActivity;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.CacheUtil;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.UpdateChecker;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.CreditAnimator;
import cn.albevex.view.OperationDialogHelper;
import cn.albevex.view.ScrollowListView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements View.OnClickListener so that every row registered in initViews goes through the
 * single onClick switch.
 */
@SuppressWarnings("deprecation")
@Instrumented
public class Setting extends BaseActivity2 implements View.OnClickListener {

    public Setting() {
    }

    ImageView backButton;
    LinearLayout aboutLayout;
    LinearLayout loginLayout;
    LinearLayout feedbackLayout;
    LinearLayout cleanLayout;
    LinearLayout checkLayout;
    LinearLayout shareLayout;

    LinearLayout blackListLayout;
    LinearLayout blackListNormalLayout;
    LinearLayout noticeLayout;
    LinearLayout watermarkLayout;
    LinearLayout saveLayout;
    TextView versionText;
    TextView cacheText;

    ScrollowListView userLoginListView;
    ScrollView contentScroll;
    /**
     * After refreshUserList this holds at most three users; when trimmed it is a subList view
     * backed by the repository's list.
     */
    List<LoginUserInfoBean> userList;

    /**
     * Created in initVersion and replaced in clearCache. goBack reads it, so initVersion must run
     * before any back press.
     */
    LoadingDialog loadingDialog;

    private LoginUserAdapter userAdapter;
    private ShareHelper shareHelper;

    LoginUserRepository userDao;

    /**
     * Used to post SettingDataLoader one second after initVersion.
     */
    Handler handler = new SettingMessageHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        initViews();
        // initViews must run first, because initData reaches refreshUserList, which sets
        // visibility on loginLayout and blackListLayout and uses userLoginListView.
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        watermarkLayout = (LinearLayout) findViewById(R.id.mWatermark);
        backButton = (ImageView) findViewById(R.id.iv_back);
        aboutLayout = (LinearLayout) findViewById(R.id.about_lay);
        loginLayout = (LinearLayout) findViewById(R.id.yes_login);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
        cleanLayout = (LinearLayout) findViewById(R.id.clean_lay);
        checkLayout = (LinearLayout) findViewById(R.id.ll_check);
        shareLayout = (LinearLayout) findViewById(R.id.share_firend);

        blackListLayout = (LinearLayout) findViewById(R.id.black_list_layout);
        blackListNormalLayout = (LinearLayout) findViewById(R.id.black_list_layout_normal);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
        versionText = (TextView) findViewById(R.id.tv_version);
        cacheText = (TextView) findViewById(R.id.cache_number);
        userLoginListView = (ScrollowListView) findViewById(R.id.user_login_listview);
        contentScroll = (ScrollView) findViewById(R.id.content);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save);

        watermarkLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        blackListNormalLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
    }

    void initData() {
        EventTracker.onEvent(this, "set_set");
        // The repository must exist before initVersion, since refreshUserList calls queryAll on
        // it.
        userDao = new LoginUserRepository(this);
        initVersion();
        shareHelper = new ShareHelper(this, findViewById(R.id.content));

        // Paired with unregister in onDestroy. Registration is what lets shareWeixin receive
        // "share_back" events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void initVersion() {
        loadingDialog = new LoadingDialog(this);
        // A version name of x.y is shown as "Vx.y " with a trailing space.
        versionText.setText("V" + AppInfoHelper.getInstance(this).getVersionName() + " ");
        refreshUserList();

        handler.postDelayed(new SettingDataLoader(this), 1000);
    }

    private void initUserListView() {
        // Called from each refreshUserList, so every refresh attaches new listeners and a new
        // adapter wrapping the current userList.
        userLoginListView.setOnItemLongClickListener(new SettingItemLongClickListener(this));
        userLoginListView.setOnItemClickListener(new SettingItemClickListener(this));
        userAdapter = new LoginUserAdapter(this, userList);
        userLoginListView.setAdapter(userAdapter);
    }

    /**
     * 切换用户
     */
    void switchUser(int index) {
        // The dialog stays up until DialogDismissTask runs one second later. While it shows,
        // goBack ignores the back button.
        loadingDialog.show();
        loadingDialog.setMessageText("请稍后");
        // Reloads from the repository only when the list exists but is empty.
        if (null != userList && userList.size() == 0) {
            userList = userDao.queryAll();
        }
        // Status "1" marks the active user and "0" all others. For example, tapping index 1 of
        // three entries leaves the statuses 0, 1, 0.
        for (LoginUserInfoBean bean : userList) {
            bean.setStatus("0");
        }
        // index is a position in userList; a value outside 0..size-1 makes get throw
        // IndexOutOfBoundsException.
        LoginUserInfoBean clickedUser = userList.get(index);
        clickedUser.setStatus("1");
        // The activation is persisted by uid, and resetUserInfo is then called on UserInfoUtil
        // before the change is reported.
        userDao.activateUser(clickedUser.getUid());
        cn.albevex.util.preference.UserInfoUtil.getUserInfo(this).resetUserInfo();
        StatisticsReporter requester = new StatisticsReporter();
        requester.reportBabyAction(this, clickedUser.getUid(), clickedUser.getBb_type(),
                clickedUser.getBb_birthday(), "BM_ACTION_CHANGEUSER");
        // The statuses were changed in place on the adapter's list, so a notify is enough to
        // redraw them.
        userAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new DialogDismissTask(this), 1000);
    }

    /**
     * 注销账号
     */
    final void showLogoutDialog(int position) {
        // Uses the same reload rule as switchUser, so that position refers to a filled list.
        if (null != userList && userList.size() == 0) {
            userList = userDao.queryAll();
        }
        // LogoutConfirmListener receives position and acts on it once the "注销账号" option is
        // confirmed.
        new OperationDialogHelper(this, new LogoutConfirmListener(this, position)).showOperationDialog("",
                "注销账号", null, null, false, true);
    }

    final void refreshUserList() {
        // Starting with an empty list means a null result from queryAll leaves userList empty
        // rather than null.
        userList = new ArrayList<LoginUserInfoBean>();
        List<LoginUserInfoBean> list = userDao.queryAll();
        if (null != list) {
            // Keeps only the last three users. For example, with 5 stored users subList(2, 5)
            // keeps indices 2, 3 and 4.
            if (list.size() > 3) {
                userList = list.subList(list.size() - 3, list.size());
            } else {
                userList = list;
            }
        }
        // With entries present, the login and blacklist sections are shown; otherwise they are
        // hidden and "set_logout" is logged.
        if (StringUtils.isNotEmpty(userList)) {
            loginLayout.setVisibility(View.VISIBLE);
            blackListLayout.setVisibility(View.VISIBLE);
        } else {
            EventTracker.onEvent(this, "set_logout");
            loginLayout.setVisibility(View.GONE);
            blackListLayout.setVisibility(View.GONE);
        }
        initUserListView();
    }

    @Override
    public void onClick(final View v) {
        // The click is recorded by CrashTrail and passed to the base class before this switch
        // dispatches it.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.ll_feedback:
                openFeedback();
                break;
            case R.id.ll_check:
                openNewUser();
                break;
            case R.id.clean_lay:
                clearCache();
                break;
            case R.id.ll_notice://推送消息
                openNoticeSetting();
                break;
            case R.id.mWatermark:
                openWatermarkSetting();
                break;
            case R.id.black_list_layout_normal:// 我的黑名单
                openBlackList();
                break;
            case R.id.ll_save:
                // This row launches through an explicit Intent, while the other rows pass the
                // activity class straight to ActivityLauncher.
                ActivityLauncher.getInstance().start(this, new Intent(this, UserBindListActivity.class));
                break;
            case R.id.share_firend:// 邀请好友注册
                shareApp();
                break;
            case R.id.about_lay:
                openAbout();
                break;
            default:
                break;
        }
    }

    private void openWatermarkSetting() {
        ActivityLauncher.getInstance().start(this, WatermarkSettingActivity.class);
    }

    void openAbout() {
        EventTracker.onEvent(this, "set_about");
        // Started with request code 1000. Its result reaches onActivityResult, which refreshes the
        // user list for any result.
        MMWebActivity.toStartActivity(this, "关于", ApiUrls.ABOUT_URL + "?version=" + AppInfoHelper.getInstance(this).getVersionName(), 1000);
    }

    void goBack() {
        // Back is ignored while the loading dialog shows, so a user switch or cache clear in
        // progress is not cut short.
        if (loadingDialog.isShowing()) {
            return;
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    void openFeedback() {
        EventTracker.onEvent(this, "set_feedback");
        // Hashtable rejects null keys and values, so a null uid would make put throw a
        // NullPointerException.
        Map map = new Hashtable();
        map.put("uid", UserInfoManager.getInstance(this).getUid());
        FeedbackAPI.setAppExtInfo(new JSONObject(map));
        FeedbackAPI.openFeedbackActivity();
    }

    void clearCache() {
        // Each clear makes a new dialog, replacing the one from initVersion. CacheClearTask runs
        // one second later.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setMessageText("正在清除");
        CacheUtil.clearCache(this);
        new Handler().postDelayed(new CacheClearTask(this),
                1000);
    }

    void openNoticeSetting() {
        ActivityLauncher.getInstance().start(this, NoticeSettingActivity.class);
    }

    void openNewUser() {
        EventTracker.onEvent(this, "set_new");
        UpdateChecker.checkUpdateManually(this);
    }

    void shareApp() {
        EventTracker.onEvent(this, "set_share");
        // The title is built from the user name, and the link is the invite URL with the uid as a
        // query parameter; mUserInfoUtil comes from the base class.
        shareHelper.setShareContent(mUserInfoUtil.getUname()
                + "邀请你来玩宝贝圈，注册送好礼哦~", "我正在使用宝贝圈出品的#宝贝圈#,分享怀孕育儿经验，聊聊情感人生和八卦，还能一起海淘团购买卖二手...快来和我一起，玩转宝贝圈吧！", ApiUrls.INVITE_URL
                + "?uid=" + mUserInfoUtil.getUid(), "", "2", null);

        shareHelper.showPopup();
    }

    //我的黑名单
    void openBlackList() {
        ActivityLauncher.getInstance().start(this, BlackListActivity.class);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Runs for every result, whatever the request code, so returning from any started activity
        // re-reads the stored users.
        refreshUserList();
        // The credit animation plays only for RESULT_OK with a serializable "user" extra and a
        // "credit" extra that is present and not "0". For example, "5" plays the animation and the
        // toast, while "0" skips both.
        if (resultCode == RESULT_OK && null != data
                && null != data.getSerializableExtra("user")) {
            String credit = data.getStringExtra("credit");
            if (null != credit && !credit.equals("0")) {
                CreditAnimator lp = new CreditAnimator(this);
                lp.play(findViewById(R.id.top), credit);
                ToastUtil.show(this, "每日首次登录加积分成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(tag = "share_back")
    public void shareWeixin(ShareStatusBean map) {
        // Only a status of 1 from a Weixin share triggers the success handling.
        if (map != null && 1 == map.getStatus() && map.isWeixin()) {
            DateFormatUtil.onShareSuccess(this, contentScroll, true);
        }
    }


    @Override
    public void finish() {

        // The finish is reported to the tracer after the activity has actually finished.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, while the pause trace is recorded before
        // super.onPause.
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
        // The stop is reported after super.onStop completes.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
