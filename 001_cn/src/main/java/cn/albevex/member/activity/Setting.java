/*
 * Settings screen of the personal center. It lists the stored login accounts and lets the user
 * switch to one, add one through Login, or quit one, and it opens the about, feedback, update,
 * blacklist, binding, common, push and privacy pages. onCreate runs bindViews, then initViews
 * (which creates the account repository), then init, which calls refreshLoginState and then
 * setupAccountList. The loginUsers list is shared by the list adapter, the click and long-click
 * handlers, the quit dialog and switchAccount. The privacy page URL comes from the init config
 * request. EventBus registration in initViews is paired with unregistration in onDestroy.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.PushAuthoritySettingActivity;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.InitBean;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.jssdk.R;
import cn.albevex.module.friends.activity.BlackListActivity;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.FeedbackUtils;
import cn.albevex.util.AppConstants;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.UpdateChecker;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.ScrollowListView;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.popup.FlowListCloseDialog;

import com.rockerhieu.emojicon.utils.MamaPreference;

import app.adapter.AccountAdapter;
import app.repo.LoginUserRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人中心设置界面
 */
public class Setting extends SwipeBackActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout aboutLayout;
    LinearLayout logoutLayout;
    LinearLayout feedbackLayout;
    LinearLayout newFeaturesLayout;
    LinearLayout logoutButtonLayout;
    LinearLayout blackListLayout;
    LinearLayout userBindLayout;
    LinearLayout commonSettingLayout;
    LinearLayout pushSettingLayout;
    LinearLayout privacyLayout;
    TextView versionText;

    ScrollowListView accountListView;

    private RelativeLayout quitCurrentLayout;
    /**
     * At most three accounts, rebuilt by refreshLoginState on each refresh; the same list object
     * is handed to accountAdapter, so status changes made here show up after notifyDataSetChanged.
     */
    private List<LoginUserInfoBean> loginUsers;
    private LoadingDialog loadingDialog;
    private AccountAdapter accountAdapter;
    private LoginUserRepository loginAccountManager;

    /**
     * Stays empty until an init config supplies it; while empty, tapping the privacy row does
     * nothing.
     */
    private String safeWapUrl = "";

    /**
     * Marks the account at index as the only one with status "1", records it as active in the
     * repository, logs out the current session and reports the change. The list is reloaded from
     * the repository first if it is empty. The index refers to the list as it stands in memory,
     * not to a fresh query.
     */
    private void switchAccount(int index) {
        loadingDialog.show();
        loadingDialog.setLoadingText("请稍后");
        if (loginUsers != null && loginUsers.size() == 0) {
            loginUsers = loginAccountManager.queryAll();
        }
        if (!StringUtil.isNotEmpty(loginUsers)) {
            return;
        }
        // Clearing every status to "0" before setting one to "1" keeps a single active account,
        // which the quit-current row relies on to find it.
        for (LoginUserInfoBean logUser : loginUsers) {
            logUser.setStatus("0");
        }

        if (null == loginUsers || loginUsers.size() == 0) {
            return;
        }
        LoginUserInfoBean user = loginUsers.get(index);
        user.setStatus("1");

        // The chosen uid is activated in storage before CommonUtil.logout runs, so the session
        // change happens with the new account already marked active.
        loginAccountManager.activateUser(user.getUid());
        CommonUtil.logout(Setting.this);
        new StatisticsReporter().reportBabyAction(this, user.getUid(), user.getBb_type(), user.getBb_birthday(), "BM_ACTION_CHANGEUSER");

        reportStartup();

        accountAdapter.notifyDataSetChanged();
        // The loading dialog is dismissed on a fixed 1000 ms delay, not when the switch completes;
        // finishIfIdle ignores Back while it is still showing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * 绑定界面元素
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.bt_back);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_rtk_about);
        logoutLayout = (LinearLayout) findViewById(R.id.ll_rtk_userbind);
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_rtk_usertip);
        newFeaturesLayout = (LinearLayout) findViewById(R.id.ll_rtk_newfeatures);
        logoutButtonLayout = (LinearLayout) findViewById(R.id.ll_logout);
        blackListLayout = (LinearLayout) findViewById(R.id.ll_blacklist);
        versionText = (TextView) findViewById(R.id.tv_version);
        accountListView = (ScrollowListView) findViewById(R.id.lv_account);
        ScrollView mainContent = findViewById(R.id.content);
        userBindLayout = findViewById(R.id.ll_bind);
        quitCurrentLayout = findViewById(R.id.rl_quit_current_user);
        commonSettingLayout = findViewById(R.id.common_setting);
        pushSettingLayout = findViewById(R.id.push_setting);
        privacyLayout = findViewById(R.id.privacy_setting);

        aboutLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        newFeaturesLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        userBindLayout.setOnClickListener(this);
        quitCurrentLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        commonSettingLayout.setOnClickListener(this);
        pushSettingLayout.setOnClickListener(this);
    }

    /**
     * When fewer than AccountAdapter.maxAccounts accounts are stored, the position just past the
     * last account acts as an add-account row. For example, with two accounts and a higher limit,
     * positions 0 and 1 are accounts and position 2 opens Login.
     */
    private void setupAccountList() {
        accountListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // At the limit, every row is an account, so a long press always offers to quit
                // that account. Below the limit, the extra row opens Login with request code 0,
                // whose result onActivityResult handles.
                if (loginUsers.size() == AccountAdapter.maxAccounts) {
                    showQuitAccountDialog(position);
                } else {
                    if (position == loginUsers.size()) {
                        Intent loginIntent = new Intent(Setting.this, Login.class);
                        startActivityForResult(loginIntent, 0);
                    } else {
                        showQuitAccountDialog(position);
                    }
                }
                return true;
            }
        });

        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any stored time-on-page value is flushed before a tap can switch or add an
                // account.
                reportTimeOnPage();
                if (loginUsers.size() == AccountAdapter.maxAccounts) {
                    // The switch is posted to the main looper so it runs after this click callback
                    // returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            switchAccount(position);
                        }
                    });
                } else if (position == loginUsers.size()) {
                    Intent loginIntent = new Intent(Setting.this, Login.class);
                    ActivityStack.getInstance().startActivityForResultWithCode(Setting.this, loginIntent, 0);
                } else {
                    // 切换账号
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            switchAccount(position);
                        }
                    });
                }
            }
        });
        // A new adapter is created on every refresh because loginUsers may now be a different list
        // object.
        accountAdapter = new AccountAdapter(this, loginUsers);
        accountListView.setAdapter(accountAdapter);
        // With no accounts, the login button replaces the quit-current-account row.
        if (loginUsers == null || loginUsers.size() == 0) {
            View loginButton = findViewById(R.id.bt_login);
            loginButton.setOnClickListener(this);
            loginButton.setVisibility(View.VISIBLE);
            quitCurrentLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.bt_login).setVisibility(View.GONE);
            quitCurrentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // Keeps only the last three accounts the repository returns. For example, five stored
        // users give a view over indices 2, 3 and 4 of that list; the subList shares the
        // repository's list rather than copying it.
        loginUsers = new ArrayList<>();

        List<LoginUserInfoBean> userList = loginAccountManager.queryAll();
        if (userList != null) {
            if (userList.size() > 3) {
                loginUsers = userList.subList(userList.size() - 3, userList.size());
            } else {
                loginUsers = userList;
            }
        }
        if (!StringUtil.isNotEmpty(loginUsers)) {
            EventUtil.onEvent(this, "set_logout");
            logoutLayout.setVisibility(View.GONE);
            logoutButtonLayout.setVisibility(View.GONE);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
            logoutButtonLayout.setVisibility(View.VISIBLE);
        }
        // The binding, push and update rows depend on the uid stored by UserInfoUtil, not on the
        // account list, so the two checks can disagree.
        String uid = UserInfoUtil.getUserInfo(this).getUid();
        if (StringUtil.isEmpty(uid)) {
            userBindLayout.setVisibility(View.GONE);
            pushSettingLayout.setVisibility(View.GONE);
            newFeaturesLayout.setVisibility(View.GONE);
        } else {
            userBindLayout.setVisibility(View.VISIBLE);
            pushSettingLayout.setVisibility(View.VISIBLE);
            newFeaturesLayout.setVisibility(View.VISIBLE);
        }

        // Runs last so the adapter and the login/quit row visibility use the list just built.
        setupAccountList();
    }

    /**
     * Asks for confirmation, then logs the account at position out through PassportUtils and
     * removes it locally. Three outcomes follow: quitting the last account clears everything and
     * opens Login; quitting the active account deletes it and switches to another; quitting an
     * inactive account only deletes it.
     */
    private void showQuitAccountDialog(final int position) {
        if (loginUsers != null && loginUsers.size() == 0) {
            loginUsers = loginAccountManager.queryAll();
        }
        new DialogHelper(this, new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                final LoginUserInfoBean user = loginUsers.get(position);
                if (user == null)
                    return;
                EventUtil.onEvent(Setting.this, "set_quitsuccess");
                PassportUtils.logout(Setting.this, user);
                int userSize = loginUsers.size();
                // With one account left, the player is closed, all stored users are deleted and
                // Login opens with noReturn set. This screen then finishes instead of refreshing.
                if (1 == userSize) {
                    // 只剩一个账户关闭播放器
                    MusicService.sendCloseMusicPlayerBroadcast(Setting.this);
                    loginAccountManager.deleteAll();
                    CommonUtil.logout(Setting.this);
                    new StatisticsReporter().reportBabyAction(Setting.this, user.getUid(), user.getBb_type(), user.getBb_birthday(), "BM_ACTION_LOGOUT");
                    Intent loginIntent = new Intent(Setting.this, Login.class);
                    loginIntent.putExtra("noReturn", true);
                    startActivityForResult(loginIntent, 0);
                    finish();
                    return; // 直接跳过删用户和自动切换步骤
                } else {
                    // 数据库删除当前用户，下一步将自动切换到其他账户
                    if ("1".equals(user.getStatus())) {
                        // The fallback account is the first row, unless the quitted one is first;
                        // then it is the second. For example, quitting position 2 switches to 0,
                        // and quitting position 0 switches to 1. The index is taken against the
                        // in-memory list, which still holds the deleted user at this point, so it
                        // points at a surviving account.
                        final int nextUserIndex = position == 0 ? 1 : 0;
                        loginAccountManager.deleteByUid(user.getUid());

                        // Posted so the switch and the refresh run after the dialog callback
                        // returns. refreshLoginState must follow switchAccount, because it
                        // replaces loginUsers with the post-deletion query.
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                switchAccount(nextUserIndex);
                                refreshLoginState();
                            }
                        });
                        // 删除并且切换
                        new StatisticsReporter().reportBabyAction(Setting.this, user.getUid(), user.getBb_type(), user.getBb_birthday(), "BM_ACTION_DELETEANDCHANGEUSER");
                    } else {
                        // 删除本地的账号，并刷新界面
                        loginAccountManager.deleteByUid(user.getUid());
                        refreshLoginState();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        }).createMessageDialog("", "退出账户", null, null, false, true);
    }

    private void reportStartup() {
        ExposureTracker.reportPageEvent("startup", "1");
    }

    /**
     * Reports the stored time-on-page value once and then resets it to 0, so the same duration is
     * not sent again on the next tap.
     */
    private void reportTimeOnPage() {
        if (IndexCachePreference.getInstance().getSpLong("time_on_page") > 0) {
            ExposureTracker.reportPageEvent("time_on_page", "" + IndexCachePreference.getInstance().getSpLong("time_on_page"));
            IndexCachePreference.getInstance().setSpLong("time_on_page", 0);
        }
    }

    /**
     * 关于页面
     */
    void openAbout() {
        EventUtil.onEvent(this, "set_about");
        MMWebActivity.toStartActivity(this, "关于",
                ApiUrls.wapIndexUrl + "?version=" + VersionHelper.getInstance(this).getVersionName(), 1000);
    }

    /**
     * 黑名单列表
     */
    void openBlackList() {
        ActivityStack.getInstance().startActivityOfClass(this, BlackListActivity.class);
    }

    /**
     * 个人中心的基本信息设置
     */
    void init() {
        loadingDialog = new LoadingDialog(this);

        versionText.setText("V" + VersionHelper.getInstance(this).getVersionName() + " ");

        refreshLoginState();
        loadInitConfig(this);
        safeWapUrl = MMApplication.getInitBean().getSafe_wap_url();
    }

    /**
     * The repository must exist before init, because refreshLoginState queries it.
     */
    void initViews() {
        EventUtil.onEvent(this, "set_set");

        loginAccountManager = new LoginUserRepository(this);

        init();
        EventBus.getDefault().register(this);
    }

    /**
     * 无操作时返回上页
     */
    void finishIfIdle() {
        if (!loadingDialog.isShowing())
            finish();
    }

    /**
     * 版本更新
     */
    void openNewFeatures() {
        EventUtil.onEvent(this, "set_new");
        UpdateChecker.checkUpdateManually(this);
    }

    /**
     * 意见反馈
     */
    void openFeedback() {
        EventUtil.onEvent(this, "set_feedback");
        FeedbackUtils.Companion.openFeedback(getApplicationContext());
    }

    /**
     * 获取初始化配置信息
     */
    public void loadInitConfig(final Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("channelid", MMApplication.getInstance().getChannelCode());
        String url = UrlBuilder.buildUrl(ApiUrls.mmqInitUrl, params);
        HttpRequest<InitBean> initRequest = new HttpRequest<InitBean>(url, InitBean.class, new HttpCallback2<InitBean>(context) {

            @Override
            public void onPtSucc(String result, InitBean response) {
                if (response != null) {
                    MMApplication.initBean = response;
                    safeWapUrl = response.getSafe_wap_url();
                    if (!StringUtil.isEmpty(response.getApi_time())) {
                        TimeUtil2.saveApiTime(context, response.getApi_time());
                        // MMApplication.startTime is reset to 0 whenever a non-empty server time
                        // is saved.
                        MMApplication.startTime = 0;
                    }
                    // An empty or missing filter list leaves the previously set
                    // AppConstants.filterMmqfids in place.
                    if (null != response.getFilter_mmqfids() && response.getFilter_mmqfids().size() != 0) {
                        AppConstants.filterMmqfids = response.getFilter_mmqfids();
                    }
                    // Both flags are stored as strings by concatenation, so a null value would be
                    // saved as the text "null".
                    TimeUtil2.putString(context, "open_qf", "" + response.getOpen_qf());
                    TimeUtil2.putString(context, "open_iresearch", "" + response.getOpen_iresearch());
                    if (!StringUtil.isEmpty(response.getEmoji_timestamp())) {
                        MamaPreference.getInstance(context).saveUpdateTime(response.getEmoji_timestamp());
                    }
                    String[] feedBack = response.getContentFeedBack();
                    if (feedBack != null) {
                        FlowListCloseDialog.setComments(feedBack);
                    }
                }
                // The base callback runs after the fields have been applied.
                super.onPtSucc(result, response);
            }

            @Override
            public void onPtError(String error, Result.ErrorMsg errorMSg) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
        // The request is queued under the tag "init".
        RequestManager2.getInstance(context).addRequest(initRequest, "init");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        refreshLoginState();
        if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("user") != null) {
            GoldCoinDataBean coinBean = (GoldCoinDataBean) data.getSerializableExtra("welfare_coin_data");
            if (null != coinBean) {
                GoldCoinHelper.getInstance().showCoinReward(this, coinBean);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then dispatches on the clicked view's
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_back:
                finishIfIdle();
                break;
            case R.id.ll_rtk_about:
                openAbout();
                break;
            case R.id.ll_rtk_usertip:
                openFeedback();
                break;
            case R.id.ll_rtk_newfeatures:
                openNewFeatures();
                break;
            case R.id.ll_blacklist:
                openBlackList();
                break;
            case R.id.ll_bind:
                startActivity(new Intent(this, UserBindListActivity.class));
                break;
            case R.id.common_setting:
                startActivity(new Intent(this, CommonSetting.class));
                break;
            case R.id.push_setting:
                PushAuthoritySettingActivity.Companion.start(this);
                break;
            case R.id.privacy_setting:
                // The privacy page opens only once a non-empty safe_wap_url has been received.
                if (!TextUtils.isEmpty(safeWapUrl)) {
                    MMWebActivity.toStartActivity(this, "隐私设置", safeWapUrl);
                }
                break;
            case R.id.bt_login:
                mUserInfoUtil.isLogin(this);
                break;
            case R.id.rl_quit_current_user:
                // Offers to quit the first account whose status is "1"; if none is marked active,
                // the tap does nothing.
                if (null != loginUsers && loginUsers.size() > 0) {
                    for (int i = 0; i < loginUsers.size(); i++) {
                        if ("1".equals(loginUsers.get(i).getStatus())) {
                            showQuitAccountDialog(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        bindViews();
        initViews();
        FeedbackUtils.Companion.init(getApplication());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives "share_back" events and requests share credit only for a WeChat share whose status
     * is 1.
     */
    @Subscriber(tag = "share_back")
    public void shareWeixin(ShareStatusBean bean) {
        if (bean != null && 1 == bean.getStatus() && bean.isWeixin()) {
            GoldCoinHelper.getInstance().requestShareAppCredit(this);
        }
    }

}
