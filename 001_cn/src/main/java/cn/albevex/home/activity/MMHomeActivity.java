/*
 * Runs the app's bottom-tab main screen. Tapping a tab goes through onTabSelected, which hides or
 * detaches the current fragments, stores the tab index in MMApplication.launchCount, and passes
 * that index to switchTab, which shows the fragment or adds it on first use, all in one
 * transaction. EventBus subscribers switch the home and buy tab icons between a normal state (tag
 * 1) and a refresh state (tag 2), and updateRefreshAnimation places and spins the refresh overlay
 * from that tag, launchCount and the static isRefreshing flag. Time on the home tab is measured by
 * startTiming/stopTiming, paused by the Home key and saved to preferences. onCreate registers
 * three broadcast receivers and the EventBus subscription, and onDestroy releases them.
 */
package cn.albevex.home.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.albevex.activity.BaseActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.AbTestBean;
import cn.albevex.bean.UserIndexInfoBean;
import cn.albevex.bean.UserIndexInfoResponse;
import cn.albevex.home.bean.PopupAdListBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.module.read.ReadFragment;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.music.service.MusicService;
import cn.albevex.receiver.LiveAlarmHelper;
import cn.albevex.receiver.NetworkChangeReceiver;
import cn.albevex.receiver.SystemDialogReceiver;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushJumpHandler;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.service.AdLoadService;
import cn.albevex.service.MqttRegisterService;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.HomeDymamicItemPreference;
import cn.albevex.util.preference.IndexCachePreference;
import cn.albevex.util.preference.TipsPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.preference.VideoLivePreference;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.GuideTipsView;
import cn.albevex.view.TipButton;
import cn.albevex.view.TipDialog;

import app.active.ui.FindFragment;
import app.active.ui.WelfareWebFragment;
import app.circle.list.HomeAttentionFragment;
import app.circle.list.HomeFragment;
import app.circle.list.SquareFragment;
import app.index.presenter.IndexPresenter;
import app.passport.register.MineFragment;
import app.repo.LoginUserRepository;
import app.report.helper.ReportHelper;
import app.social.StartupConfigLoader;
import lib.player.core.manager.MusicManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.rockerhieu.emojicon.utils.MamaPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Both click and radio-check callbacks route into onTabSelected, so a tab change behaves the same
 * whichever way it starts; onPushChanged is registered in init, and onUidChanged is also reachable
 * as an EventBus subscriber.
 */
public class MMHomeActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, UserInfoUtil.OnUidChangedListener, UserInfoUtil.OnPushChangeListener {

    private RadioGroup tabGroup;
    /**
     * The Tag of homeTabButton and bestBuyTabButton holds 1 for the normal icon or 2 for the
     * refresh icon; several methods cast it to int, so it must be set before they run.
     */
    private TipButton homeTabButton, followTabButton, findTabButton, bestBuyTabButton, mineTabButton;
    /**
     * Set from a "home_dayprice_more" event only when that event carries flow data; otherwise the
     * previous value is kept.
     */
    private AiShoppingInformationItemBean aiShoppingInfo;
    /**
     * Reset by initData and startTiming; stopTiming adds now minus this value to totalTimeOnPage.
     */
    private long pageStartTime;// 计时开始时间
    /**
     * Grows on each stopTiming that follows a startTiming and is written to preferences under
     * "time_on_page" each time.
     */
    private long totalTimeOnPage;// 页面停留总时间
    /**
     * Compared with IndexPresenter.abTestTypeOld in switchTab to choose between SquareFragment and
     * HomeFragment for tab 0.
     */
    private String currentTabKey = IndexPresenter.abTestType;
    /**
     * True only after switchTab received index 0; it decides whether the Home key and back key
     * touch the timer and whether the home refresh overlay may show.
     */
    private boolean isHomeTab = true;
    private LinearLayout refreshLayout;
    private ImageView refreshIcon;
    /**
     * Set when the buy-tab icon starts spinning on message "16" and cleared on every reset path;
     * the buy branch of updateRefreshAnimation spins only while it is true.
     */
    private boolean isAnimatingBack = false;
    /**
     * Static so fragments can flip it through setRefreshing without an instance; set true by a
     * refresh tap and false by stopRefreshAnimation.
     */
    private static boolean isRefreshing;
    private GuideTipsView guideTipsView;
    private VideoLivePreference videoLivePreference;
    NetworkChangeReceiver networkReceiver;
    /**
     * Guards stopTiming so one timed interval is never added twice, for example by a Home key
     * press followed by a tab switch.
     */
    private boolean isTiming;//启动计时的标志
    /**
     * Makes sure the 10-second auto-close message for the guide tip is queued at most once per
     * activity instance.
     */
    private boolean guideTipsScheduled = false;
    /**
     * Set by homeKeyReceiver, then consumed and cleared in onResume to restart timing.
     */
    private boolean returnedFromHomeKey = false;
    /**
     * Holds the date string of the last closed refresh tip; showGuideTips compares it with
     * todayDate, and the close listener updates it only in memory.
     */
    private String indexRefreshTip;
    private String todayDate;
    /**
     * Created in init; any message it gets closes the guide tip.
     */
    private Handler guideTipsHandler;
    private Handler handler;
    /**
     * onDestroy removes this runnable from handler when handler is non-null, then drops the
     * reference.
     */
    private Runnable pendingRunnable;
    private SystemDialogReceiver closeDialogReceiver;
    /**
     * Detects a Home key press while the home tab is showing, pauses the timer and marks the press
     * so onResume can resume timing.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // The switch uses the string hash, and the equals check below confirms the match,
            // because different strings can share a hash code.
            switch (action.hashCode()) {
                case -403228793: // ACTION_CLOSE_SYSTEM_DIALOGS
                    if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                        // Only home-tab time is measured, so a Home press on any other tab is
                        // ignored.
                        if (!isHomeTab) return;

                        String reason = intent.getStringExtra("reason");
                        // The "homekey" reason separates a Home press from other causes of this
                        // broadcast; any other reason leaves the timer running.
                        if (TextUtils.equals(reason, "homekey")) {
                            returnedFromHomeKey = true;
                            stopTiming();
                        }
                    }
                    break;
            }
        }
    };

    /** 处理推送跳转意图 */
    private void handlePushIntent() {
        // PushJumpHandler reads the current intent, gets the page container view, and returns a
        // jump type code.
        int jumpType = PushJumpHandler.handleJumpIntent(
                this, getIntent(), findViewById(R.id.fl_page_content));
        // Types 16, 17, 19 and 25 re-apply the tab stored in launchCount with a fresh transaction;
        // any other type leaves the tabs as they are.
        switch (jumpType) {
            case 16:
                switchTab(MMApplication.launchCount, null, true);
                break;
            case 17:
            case 19:
            case 25:
                switchTab(MMApplication.launchCount, null, true);
                break;
        }
    }

    private void registerCloseDialogReceiver() {
        // AdLoadService starts 2000 ms later; any exception from startService is printed instead
        // of crashing the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(MMHomeActivity.this, AdLoadService.class);
                    intent.setPackage("cn.albevex.service.AdLoadService");
                    startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
        // The receiver reference is kept so onDestroy can unregister it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeDialogReceiver = new SystemDialogReceiver();
        registerReceiver(closeDialogReceiver, intentFilter);
    }

    @Override
    public void onPushChanged() {
        // Any push change refreshes both tab badges.
        updateMessageTip();
        updateFindTip();
    }

    private void updateMessageTip() {
        // Only the "8_0" count controls the mine-tab badge; the "1" count is just logged.
        int sysCount = PushBadgeHelper.getUnreadCount(this, "1");
        PushBadgeHelper.getUnreadCount(this, "2");
        int subscribeValue = PushBadgeHelper.getUnreadCount(this, "8_0");
        LogUtil.log("mqtt", "消息提示条数>" + sysCount);
        if (subscribeValue > 0) {
            mineTabButton.setTipOn(true);
        } else {
            mineTabButton.setTipOn(false);
        }
    }

    private void updateFindTip() {
        // The find-tab badge is on while the "16_2" count is positive; opening the find tab in
        // switchTab clears both the badge and the count.
        int findCount = PushBadgeHelper.getUnreadCount(this, "16_2");
        findTabButton.setTipOn(findCount > 0);
    }

    private void initData() {
        setGesture(false);
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is stored in DeviceInfo's static fields for use elsewhere.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DeviceInfo.screenWidth = dm.widthPixels;
        DeviceInfo.screenHeight = dm.heightPixels;
        videoLivePreference = VideoLivePreference.getInstance();
        indexRefreshTip = TipsPreference.getInstance().getIndexRefreshTip();
        // Uses the same yyyy-MM-dd format that showGuideTips needs when it compares this with the
        // stored tip date by plain string equality.
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        pageStartTime = System.currentTimeMillis();
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Paired with a null-checked unregister in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    private void init() {
        // handlePushIntent runs before switchTab(launchCount), so the tab in launchCount is the
        // one applied last.
        PushRegisterHelper.cleanExpiredTracks(this);
        // 处理通知跳转
        handlePushIntent();
        // launchCount is a static in MMApplication, so the tab index carries over to any later
        // MMHomeActivity in the same process.
        switchTab(MMApplication.launchCount, null, true);
        registerCloseDialogReceiver();
        // Registered after initView has bound the views, because the subscriber methods use the
        // tab buttons and refresh views directly; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // mqtt
        MqttRegisterService.startRegister(this);
        LiveAlarmHelper.scheduleLiveAlarm(this);
        ActivityStack.getInstance().addActivity(this);
        // Pairs with onPushChanged, which refreshes the badges.
        mUserInfoUtil.addOnPushChangeListener(this);
        GoldCoinHelper.getInstance().requestDailyLogin(this);
        new StartupConfigLoader(this).loadInitData();
        showPreTarentoDialog();
        isHomeTab = true;
        PassportUtils.checkLoginStatus(this);
        fetchConfigIfNeeded();
        // Built with no Looper argument, so it uses the looper of the thread running init;
        // showGuideTips sends it a delayed message to close the tip automatically.
        guideTipsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (guideTipsView != null) {
                    guideTipsView.clickClose();
                }
            }
        };
    }

    private void initView() {
        // Views must be bound before init, because switchTab calls tabGroup.check and
        // updateRefreshAnimation reads refreshLayout and the buttons.
        tabGroup = (RadioGroup) findViewById(R.id.radio_group);
        tabGroup.setOnCheckedChangeListener(this);
        homeTabButton = (TipButton) findViewById(R.id.btn_home);
        followTabButton = (TipButton) findViewById(R.id.btn_follow);
        findTabButton = (TipButton) findViewById(R.id.btn_find);
        bestBuyTabButton = (TipButton) findViewById(R.id.btn_best);
        mineTabButton = (TipButton) findViewById(R.id.btn_my);
        guideTipsView = (GuideTipsView) findViewById(R.id.vGuideTips);
        refreshLayout = (LinearLayout) findViewById(R.id.llRefreshHome);
        refreshIcon = (ImageView) findViewById(R.id.ivRefreshHome);
        updateMessageTip();
        updateFindTip();
        // Starts the home button in the normal state; later code casts this tag to int, so it must
        // never be null there.
        homeTabButton.setTag(1);
        refreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap counts only while the home fragment is visible: it marks refreshing, shows
                // the spinning overlay, which also stops taps while refreshing, and posts
                // "home_tab_button_click" with an empty payload.
                if (homeFragment != null && !homeFragment.isHidden()) {
                    EventUtil.onEvent(MMHomeActivity.this, "home_renovate");
                    // 点击刷新按钮刷新
                    setRefreshing(true);
                    // 更新刷新按钮动画
                    updateRefreshAnimation();
                    EventBus.getDefault().post("", "home_tab_button_click");
                } else if (bestBuyFragment != null && !bestBuyFragment.isHidden()) {

                }
            }
        });
    }

    private void fetchConfigIfNeeded() {
        // Refreshes the emoji list when the preference asks for an update or the last face-cache
        // load did not succeed.
        if (MamaPreference.getInstance(this).need2Update() || !MamaPreference.getInstance(this).faceCashSuccess()) {
            HashMap<String, Object> requestParams = new HashMap<>();
            String url = UrlBuilder.buildUrl(ApiUrls.emojiListUrl, requestParams, true);
            com.rockerhieu.emojicon.utils.FaceCashManager.getInstance(this).refresh(url);
        }
    }

    /**
     * Opens this screen for a result with the caller's request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MMHomeActivity.class), requestCode);
    }

    private void showLoginDialog(String title) {
        // Whichever button is chosen, the mine tab gets checked, and through onCheckedChanged the
        // screen moves to the mine tab; confirm first calls isLogin on the user info.
        DialogHelper dialogHelper = new DialogHelper(MMHomeActivity.this, new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                UserInfoUtil userInfo = UserInfoUtil.getUserInfo(MMHomeActivity.this);
                userInfo.isLogin(MMHomeActivity.this);
                mineTabButton.setChecked(true);
            }

            @Override
            public void onCancel() {
                mineTabButton.setChecked(true);
            }
        });
        // The title passed in is "圈子" or "精选", from onTabSelected, and is placed into the login
        // message.
        dialogHelper.createMessageDialog("", "登录之后才能查看" + title + "内容", "再逛逛",
                "注册/登录", false, true);
    }

    private void registerHomeKeyReceiver() {
        // A separate registration for the same action as SystemDialogReceiver, used only to pause
        // home-tab timing.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, homeFilter);
    }

    private void loadUserIndexInfo() {
        UserInfoUtil userInfoUtil = UserInfoUtil.getUserInfo(MMApplication.getAppContext());
        // Skipped when no user is logged in, meaning the uid is empty.
        if (userInfoUtil != null && !StringUtil.isEmpty(userInfoUtil.getUid())) {
            // The uid is captured when the request is built so that a reply arriving after an
            // account switch can be dropped.
            final String uid = mUserInfoUtil.getUid();
            MMResponseRequest<UserIndexInfoResponse> request;
            Map<String, String> params = new HashMap<>();
            params.put("detail", "1");
            String showUrl = UrlBuilder.buildUrl(ApiUrls.userCenterUrl, params);
            request = new MMResponseRequest<UserIndexInfoResponse>(showUrl, UserIndexInfoResponse.class) {
                @Override
                protected void onSuccess(@NonNull UserIndexInfoResponse response) {
                    super.onSuccess(response);
                    UserIndexInfoBean user = response.data;
                    // Drops a reply with no data or one whose uid no longer matches the current
                    // user.
                    if (user == null || (uid != null && !uid.equals(mUserInfoUtil.getUid()))) return;
                    new LoginUserRepository(MMApplication.getAppContext()).updateUserInfo(MMHomeActivity.this, user, 10003, 10001);
                }
            };
            // addQueue comes from BaseActivity and sends the request asynchronously; onSuccess
            // runs later.
            addQueue(request);
        }
    }

    /**
     * Static so fragments can set it; updateRefreshAnimation reads it to decide whether to spin
     * and block taps.
     */
    public static void setRefreshing(boolean isRefreshing) {
        MMHomeActivity.isRefreshing = isRefreshing;
    }

    private void showGuideTips() {
        // The tip shows only when the buy button's tag is 2 and the refresh icon is animating; any
        // other case hides it. If indexRefreshTip already equals todayDate, the tip was closed
        // today and stays hidden.
        int tabTag = (int) bestBuyTabButton.getTag();
        if (tabTag == 2 && refreshIcon.getAnimation() != null) {
            if (TextUtils.equals(indexRefreshTip, todayDate)) {
                guideTipsView.setVisibility(View.GONE);
                return;
            }
            // The tip is placed using the home tab button's measured width.
            guideTipsView.showRefreshTip(homeTabButton.getMeasuredWidth());
            guideTipsView.setVisibility(View.VISIBLE);
            guideTipsView.setOnCloseListener(new GuideTipsView.OnCloseListener() {
                @Override
                public void onClose() {
                    indexRefreshTip = todayDate;
                }
            });
            // Queues one auto-close after 10000 ms; guideTipsScheduled stops later calls from
            // queuing more.
            if (guideTipsHandler != null && !guideTipsScheduled) {
                guideTipsScheduled = true;
                guideTipsHandler.sendEmptyMessageDelayed(0, 10000);
            }
        } else {
            guideTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 有未读的达人提示时弹出对话框
     */
    private void showPreTarentoDialog() {
        // A dialog shows only when the "101" unread count is positive, with its text taken from
        // the stored "pre_tarento_title" value.
        int tarentoCount = PushBadgeHelper.getUnreadCount(this, "101");
        if (tarentoCount > 0) {
            String title = PushBadgeHelper.getStoredValue(this, "pre_tarento_title");
            TipDialog preTarentoDialog = new TipDialog(this);
            preTarentoDialog.setTipText(title);
            preTarentoDialog.show();
        }
    }

    /** 跳转到关注标签页 */
    public void selectFollowTab() {
        // Goes through onTabSelected so the login check for the follow tab still applies.
        onTabSelected(R.id.btn_follow);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK moves to the follow tab.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            onTabSelected(followTabButton.getId());
        }
    }

    /**
     * Clears both animation flags before branching, so a later updateRefreshAnimation will not
     * restart the spin.
     */
    @Subscriber(tag = "change_home_btn_refresh_normal")
    public void stopRefreshAnimation(String msg) {
        isRefreshing = false;
        isAnimatingBack = false;
        // The home branch runs only when the home fragment is visible and its tag is already 1; it
        // resets the overlay and restores the normal icon.
        if (homeFragment != null && !homeFragment.isHidden() && (int) homeTabButton.getTag() == 1) {
            refreshIcon.clearAnimation();
            refreshLayout.setVisibility(View.GONE);
            homeTabButton.setTag(1);
            // homeTabState mirrors the home tag: 0 goes with tag 1 and 1 goes with tag 2.
            homeTabState = 0;
            // The pressed/checked state uses the _p drawable and the unchecked state uses the
            // normal one, as set by setTabDrawables.
            Drawable drawableTop = getResources().getDrawable(R.drawable.home_tab_menu_normal);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            Drawable drawableTopGrey = getResources().getDrawable(R.drawable.home_tab_menu_p);
            drawableTopGrey.setBounds(0, 0, drawableTopGrey.getMinimumWidth(), drawableTopGrey.getMinimumHeight());
            setTabDrawables(homeTabButton, drawableTopGrey, drawableTop);
        } else if (bestBuyFragment != null && !bestBuyFragment.isHidden() && (int) bestBuyTabButton.getTag() == 1) {
            bestBuyTabButton.setTag(1);
            // isRefreshing was cleared at the top of this method, so this branch always hides the
            // overlay and stops the icon.
            if (!isRefreshing) {
                refreshLayout.setVisibility(View.GONE);
                refreshIcon.clearAnimation();
            }
            guideTipsView.setVisibility(View.GONE);
            bestBuyTabButton.setVisibility(View.VISIBLE);
            Drawable drawableTop = getResources().getDrawable(R.drawable.buy_n);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            Drawable drawableTopGrey = getResources().getDrawable(R.drawable.buy_p);
            drawableTopGrey.setBounds(0, 0, drawableTopGrey.getMinimumWidth(), drawableTopGrey.getMinimumHeight());
            setTabDrawables(bestBuyTabButton, drawableTopGrey, drawableTop);
        } else {
            isAnimatingBack = false;
            refreshIcon.clearAnimation();
            refreshLayout.setClickable(true);
        }
    }

    @Subscriber(tag = "my_message_click")
    public void clikMyMessage(String msg) {
        // Opening messages clears the mine-tab badge right away, without reading the counts again.
        mineTabButton.setTipOn(false);
    }

    @Subscriber(tag = "shopping_cion")
    private void updateShoopingIconWithTag(String msg) {
    }

    private void hideLiveFloatView() {
    }

    /** 切换底部导航栏 */
    public void switchTab(int currentTab, FragmentTransaction transaction, boolean animate) {
        if (guideTipsView != null) {
            guideTipsView.setVisibility(View.GONE);
        }
        // onTabSelected passes a transaction that already holds its hide/detach steps, so those
        // steps and the show/add here commit together.
        if (null == transaction) {
            transaction = getSupportFragmentManager().beginTransaction();
        }
        // isHomeTab must be updated before updateRefreshAnimation, which reads it to decide
        // whether the home overlay is visible.
        isHomeTab = currentTab == 0;
        updateRefreshAnimation();
        switch (currentTab) {
            case 0:
                // RadioGroup.check fires onCheckedChanged only when the checked id changes, which
                // can re-enter onTabSelected and switchTab; the inner call may create the
                // fragment, and this outer call then shows it.
                tabGroup.check(R.id.btn_home);
                AbTestBean abTest = IndexCachePreference.getInstance().getCacheData(IndexCachePreference.getRealKey("ab_test"), AbTestBean.class);
                // With no cached A/B test data, a mark report is sent.
                if (abTest == null) {
                    ReportHelper.sendAbTestMark();
                }
                currentTabKey = IndexPresenter.abTestType;
                // When the A/B type equals the old value, SquareFragment is shown and HomeFragment
                // is hidden; otherwise the reverse.
                if (IndexPresenter.abTestTypeOld.equals(currentTabKey)) {
                    if (homeFragment != null) {
                        transaction.hide(homeFragment);
                    }
                    if (categoryFragment == null) {
                        categoryFragment = new SquareFragment();
                        transaction.add(R.id.fl_page_content, categoryFragment);
                    } else {
                        transaction.show(categoryFragment);
                    }
                } else {
                    if (categoryFragment != null) {
                        transaction.hide(categoryFragment);
                    }
                    if (null == homeFragment) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.fl_page_content, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                }
                // Only tab 0 starts the timer; tabs 2, 3 and 4 stop it.
                startTiming();
                break;
            case 2:
                EventUtil.onEvent(this, "follow_click");
                tabGroup.check(R.id.btn_follow);
                if (null == followFragment) {
                    followFragment = HomeAttentionFragment.newInstance();
                    transaction.add(R.id.fl_page_content, followFragment);
                } else {
                    transaction.show(followFragment);
                }
                stopTiming();
                break;
            case 3:
                EventUtil.onEvent(this, "home32_find");
                tabGroup.check(R.id.btn_find);
                findTabButton.setTipOn(false);
                PushBadgeHelper.clearUnread(this, "16_2");
                if (null == findFragment) {
                    findFragment = FindFragment.newInstance();
                    transaction.add(R.id.fl_page_content, findFragment);
                } else {
                    // Find and mine use attach because onTabSelected detaches them; home, square
                    // and follow are only hidden, so they use show.
                    transaction.attach(findFragment);
                }
                stopTiming();
                break;
            case 4:
                EventUtil.onEvent(this, "home32_my");
                tabGroup.check(R.id.btn_my);
                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_page_content, mineFragment);
                } else {
                    transaction.attach(mineFragment);
                }
                stopTiming();
                break;
        }
        // commitAllowingStateLoss lets a tab switch from onNewIntent or a late callback commit
        // after state was saved without throwing; the change may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Logged-out users tapping follow or home get a login dialog and no tab change; every other
     * tab goes ahead.
     */
    void onTabSelected(int checkedId) {
        if (TextUtils.isEmpty(UserInfoUtil.getUserInfo(this).getUid())) {
            switch (checkedId) {
                case R.id.btn_follow:
                    showLoginDialog("圈子");
                    return;
                case R.id.btn_home:
                    showLoginDialog("精选");
                    return;
            }
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment except Glide's request-manager fragment is hidden or detached first,
        // leaving a blank page for switchTab to fill.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SupportRequestManagerFragment) {
                    // Glide Fragment跳过
                    continue;
                }
                // These four keep their views when hidden; every other fragment is detached, which
                // tears down its view until the next attach.
                if (fragment instanceof SquareFragment || fragment instanceof HomeFragment ||
                        fragment instanceof HomeAttentionFragment || fragment instanceof WelfareWebFragment) {
                    fragmentTransaction.hide(fragment);
                } else {
                    fragmentTransaction.detach(fragment);
                }
            }
        }
        // The best tab leaves launchCount unchanged and opens a web page instead. For example,
        // from the follow tab (2) it hides everything and switchTab(2) shows follow again.
        switch (checkedId) {
            case R.id.btn_home:
                MMApplication.launchCount = 0;
                break;
            case R.id.btn_follow:
                MMApplication.launchCount = 2;
                break;
            case R.id.btn_find:
                MMApplication.launchCount = 3;
                break;
            case R.id.btn_best:
                EventUtil.onEvent(MMHomeActivity.this, "home32_besttobuy");
                EventUtil.onEvent(MMHomeActivity.this, "icon_fmbk_click");
                MMWebActivity.toStartActivity(MMHomeActivity.this, "", ApiUrls.maiWapIndexUrl, 0);
                // Errors from showGuideTips are printed so the tab switch still finishes.
                try {
                    showGuideTips();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopTiming();
                break;
            case R.id.btn_my:
                MMApplication.launchCount = 4;
                break;
        }
        switchTab(MMApplication.launchCount, fragmentTransaction, false);
    }

    /**
     * 开始计时
     */
    public void startTiming() {
        // Only restarts the interval; the elapsed time is added in stopTiming.
        isTiming = true;
        pageStartTime = System.currentTimeMillis();
    }

    @Subscriber(tag = "home_tab_button_click_back")
    public void onChangeHomeTabBackBtn(String errorMsg) {
        // When the home fragment is visible in the normal state (tag 1), the button switches to
        // the refresh icon (tag 2, homeTabState 1) and the overlay is redrawn.
        if (homeFragment != null && !homeFragment.isHidden() && (int) homeTabButton.getTag() == 1) {
            homeTabButton.setTag(2);
            homeTabState = 1;
            Drawable drawableTopBack = getResources().getDrawable(R.drawable.refresh_home_bg);
            drawableTopBack.setBounds(0, 0, drawableTopBack.getMinimumWidth(), drawableTopBack.getMinimumHeight());
            Drawable drawableTopBackGrey = getResources().getDrawable(R.drawable.home_tab_menu_p);
            drawableTopBackGrey.setBounds(0, 0, drawableTopBackGrey.getMinimumWidth(), drawableTopBackGrey.getMinimumHeight());
            setTabDrawables(homeTabButton, drawableTopBackGrey, drawableTopBack);
            updateRefreshAnimation();
        } else if (bestBuyFragment != null && !bestBuyFragment.isHidden() && (int) bestBuyTabButton.getTag() == 1) {
            bestBuyTabButton.setTag(2);
            Drawable drawableTopBack = getResources().getDrawable(R.drawable.refresh_home_bg);
            drawableTopBack.setBounds(0, 0, drawableTopBack.getMinimumWidth(), drawableTopBack.getMinimumHeight());
            Drawable drawableTopBackGrey = getResources().getDrawable(R.drawable.buy_p);
            drawableTopBackGrey.setBounds(0, 0, drawableTopBackGrey.getMinimumWidth(), drawableTopBackGrey.getMinimumHeight());
            setTabDrawables(bestBuyTabButton, drawableTopBackGrey, drawableTopBack);
            refreshLayout.setClickable(true);
            updateRefreshAnimation();
        }
        // The buy-tab spin starts only for message "16" while the buy fragment is visible. Any
        // other message, including every home-tab call, ends in the else branch, which stops the
        // icon and hides the guide tip.
        if (bestBuyFragment != null && !bestBuyFragment.isHidden() && !TextUtils.isEmpty(errorMsg) && errorMsg.equals("16")) {
            if (refreshIcon.getAnimation() == null) {
                // 防止重复动画
                isAnimatingBack = true;
                Animation icon = AnimationUtils.loadAnimation(this, R.anim.refresh_home);
                icon.setRepeatMode(Animation.RESTART);
                icon.setRepeatCount(Animation.INFINITE);
                refreshIcon.startAnimation(icon);
                // 显示引导气泡
                showGuideTips();
            }
        } else {
            isAnimatingBack = false;
            refreshIcon.clearAnimation();
            guideTipsView.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "change_home_btn_normal")
    public void onChangeHomeTabMenuBtn(String errorMsg) {
        if (homeFragment != null && !homeFragment.isHidden()) {
            refreshIcon.clearAnimation();
            refreshLayout.setVisibility(View.GONE);
            homeTabButton.setTag(1);
            homeTabState = 0;
            Drawable drawableTop = getResources().getDrawable(R.drawable.home_tab_menu_normal);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            Drawable drawableTopGrey = getResources().getDrawable(R.drawable.home_tab_menu_p);
            drawableTopGrey.setBounds(0, 0, drawableTopGrey.getMinimumWidth(), drawableTopGrey.getMinimumHeight());
            setTabDrawables(homeTabButton, drawableTopGrey, drawableTop);
        } else if (bestBuyFragment != null && !bestBuyFragment.isHidden()) {
            bestBuyTabButton.setTag(1);
            if (!isRefreshing) {
                refreshLayout.setVisibility(View.GONE);
                refreshIcon.clearAnimation();
            }
            guideTipsView.setVisibility(View.GONE);
            bestBuyTabButton.setVisibility(View.VISIBLE);
            Drawable drawableTop = getResources().getDrawable(R.drawable.buy_n);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            Drawable drawableTopGrey = getResources().getDrawable(R.drawable.buy_p);
            drawableTopGrey.setBounds(0, 0, drawableTopGrey.getMinimumWidth(), drawableTopGrey.getMinimumHeight());
            setTabDrawables(bestBuyTabButton, drawableTopGrey, drawableTop);
        }
    }

    @Subscriber(tag = "live_float_view_close")
    public void closeFloatView(int code) {
        hideLiveFloatView();
    }

    @Subscriber(tag = "to_postsing_from_sign")
    public void changeTabBySign(String msg) {
        // 签到成功，关注tab
        selectFollowTab();
    }

    @Subscriber(tag = "home_dayprice_more")
    public void aishoppingTab(PopupAdListBean model) {
        if (model != null) {
            AiShoppingInformationItemBean flowData = model.information_flow_data;
            if (flowData != null) {
                aiShoppingInfo = flowData;
            }
        }
        onTabSelected(R.id.btn_best);
    }

    /**
     * 0 while the home tab shows its normal icon, 1 while it shows the refresh icon.
     */
    public static int homeTabState;

    /**
     * StateListDrawable uses the first state that matches, in the order added: pressed, then
     * checked, then unchecked. A pressed but unchecked button therefore shows onDrawable. The
     * result becomes the button's top compound drawable.
     */
    public void setTabDrawables(TipButton rb, Drawable onDrawable, Drawable defDrawable) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, onDrawable);
        sld.addState(new int[]{android.R.attr.state_checked}, onDrawable);
        sld.addState(new int[]{-android.R.attr.state_checked}, defDrawable);
        rb.setCompoundDrawablesWithIntrinsicBounds(null, sld, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventUtil.onEvent(this, "switchbackhome");
        // Timing restarts here only after a Home-key pause; any other resume leaves the timer as
        // it was.
        if (returnedFromHomeKey) {
            // 按Home返回
            returnedFromHomeKey = false;
            startTiming();
        }
    }

    @Override
    public void onClick(View view) {
        onTabSelected(view.getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onTabSelected(checkedId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before init, because switchTab and the tab badges use
        // them, and initData sets up the date and preferences that the guide tip later reads.
        setContentView(R.layout.mmhome_page_activity);
        registerHomeKeyReceiver();
        initData();
        loadUserIndexInfo();
        initView();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent first, because handlePushIntent reads the jump through
        // getIntent().
        setIntent(intent);
        // 处理通知跳转
        handlePushIntent();
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // homeKeyReceiver is always registered in onCreate, so it is unregistered without a null
        // check; the other two receivers are checked.
        EventBus.getDefault().unregister(this);
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        unregisterReceiver(homeKeyReceiver);
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the home tab, stop-then-start adds and saves the time so far and starts a new
        // interval from now.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHomeTab) {
                stopTiming();
                startTiming();
            }
            // The back key is always consumed here; leaving is left entirely to DialogHelper.
            cn.albevex.util.DialogHelper.getInstance(this).exitOnDoubleBack(1000, R.string.exit_hint);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void stopTiming() {
        if (isTiming) {
            isTiming = false;
            // Example: pageStartTime 1000 and now 4000 add 3000 ms to the total, which is saved at
            // once.
            totalTimeOnPage += System.currentTimeMillis() - pageStartTime;
            // 持久化
            IndexCachePreference.getInstance().setSpLong("time_on_page", totalTimeOnPage);
        }
    }

    @Override
    @Subscriber(tag = "uid_changed")
    public void onUidChanged(String str) {
        // A uid change resets per-user state: ReadFragment subscriptions, the IM kick-out flag and
        // cached home items; it also passes the new uid to MusicManager and closes the music
        // player by broadcast.
        ReadFragment.subscribeType = 0;
        ReadFragment.subscriptions = null;
        videoLivePreference.setImKicOut(false);
        HomeDymamicItemPreference.clearData();
        MusicManager.getInstance().updateUid(str);
        MusicService.sendCloseMusicPlayerBroadcast(this);
    }

    private void updateRefreshAnimation() {
        // Only the drawable's minimum width is used, to center the overlay on a tab cell.
        Drawable drawableTop = getResources().getDrawable(R.drawable.refresh_home_bg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The home overlay shows only when launchCount is 0 and the home tag is 2; once the home
        // tab is hidden, it is removed.
        if (MMApplication.launchCount == 0 && homeTabButton.getTag() != null && (int) homeTabButton.getTag() == 2) {
            if (isHomeTab) {
                try {
                    bestBuyTabButton.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Example: screen 1080 px with 5 children gives 216 px per cell; with a 60 px
                    // icon, (216 - 60 + 5) / 2 = 80 px left margin, using integer division.
                    lp.setMargins((CommonUtil.getScreenWidth(this) / tabGroup.getChildCount() - drawableTop.getMinimumWidth() + 5) / 2, 0, 0, CommonUtil.dpToPx(this, 3.0F));
                    refreshLayout.setLayoutParams(lp);
                    // While refreshing, the overlay spins forever and ignores taps; otherwise it
                    // stays still and accepts taps.
                    if (isRefreshing) {
                        refreshLayout.setClickable(false);
                        Animation refresh = AnimationUtils.loadAnimation(this, R.anim.refresh_home);
                        refresh.setRepeatMode(Animation.RESTART);
                        refresh.setRepeatCount(Animation.INFINITE);
                        refreshIcon.startAnimation(refresh);
                    } else {
                        refreshIcon.clearAnimation();
                        refreshLayout.setClickable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                refreshIcon.clearAnimation();
                refreshLayout.setVisibility(View.GONE);
            }
        } else if (MMApplication.launchCount == 1 && bestBuyTabButton.getTag() != null && (int) bestBuyTabButton.getTag() == 2) {
            try {
                bestBuyTabButton.setVisibility(View.INVISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                lp.setMargins((CommonUtil.getScreenWidth(this) / tabGroup.getChildCount() - drawableTop.getMinimumWidth() + 8) * 2, 0, 0, CommonUtil.dpToPx(this, 3.0F));
                refreshLayout.setLayoutParams(lp);
                if (isAnimatingBack) {
                    // Starts a spin only if none is running, so repeated calls do not restart it.
                    if (refreshIcon.getAnimation() == null) {
                        Animation refresh = AnimationUtils.loadAnimation(this, R.anim.refresh_home);
                        refresh.setRepeatMode(Animation.RESTART);
                        refresh.setRepeatCount(Animation.INFINITE);
                        refreshIcon.startAnimation(refresh);
                    }
                } else {
                    refreshIcon.clearAnimation();
                    refreshLayout.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In any other state, the buy button shows again and the overlay is hidden and still.
            bestBuyTabButton.setVisibility(View.VISIBLE);
            refreshIcon.clearAnimation();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These fragments are created when switchTab first needs them and stay null until then; the
     * subscribers check them for visibility.
     */
    HomeFragment homeFragment;
    SquareFragment categoryFragment;
    MineFragment mineFragment;
    FindFragment findFragment;
    HomeAttentionFragment followFragment;
    WelfareWebFragment bestBuyFragment;
}
