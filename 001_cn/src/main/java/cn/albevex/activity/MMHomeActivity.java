/*
 * Hosts the app's five-tab home screen: a RadioGroup of TipButtons swaps fragments inside
 * body_frame, and each fragment is created on first view and detached and reattached after that.
 * The selected tab index lives in the static MMApplication.launchCount, which selectTab writes and
 * showTab reads, both at launch and after handleLaunchIntent processes an incoming intent. Unread
 * counts from PushBadgeHelper drive the tips on the home, friends and find tabs, refreshed at
 * creation and on each push-change callback. onCreate also starts location, alarms, push
 * registration and update checks, and registers two receivers and EventBus, which onDestroy
 * unregisters while also stopping location and shutting down live-video sessions.
 */
package cn.albevex.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.albevex.activity.web.MMWebFragment;
import cn.albevex.config.ConfigManager;
import cn.albevex.live.helper.LiveEntryHelper;
import cn.albevex.live.helper.LiveLogoutHelper;
import cn.albevex.live.avcontrollers.AvRoomController;
import cn.albevex.live.avcontrollers.LiveAvManager;
import cn.albevex.live.avcontrollers.LiveSessionManager;
import cn.albevex.live.model.LiveStateConfig;
import cn.albevex.live.views.LiveMainActivity;
import cn.albevex.live.views.customviews.LiveDialogHelper;
import cn.albevex.module.read.ReadFragment;
import cn.albevex.receiver.SystemDialogReceiver;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.receiver.push.PushJumpHandler;
import cn.albevex.receiver.push.PushRegisterHelper;
import cn.albevex.receiver.push.PushNotifier;
import cn.albevex.service.MqttRegisterService;
import cn.albevex.task.ShoppingUtil;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventTracker;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.DialogHelper;
import cn.albevex.util.LocationHelper;
import cn.albevex.util.Logger;
import cn.albevex.util.MMApplication;
import cn.albevex.util.UserInfoManager;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.UpdateChecker;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.TipDialog;
import cn.albevex.view.SignGuideView;
import cn.albevex.view.TipButton;

import app.active.ui.FindFragment;
import app.aldabex.alarm.AlarmScheduler;
import app.circle.list.HomeAttentionFragment;
import app.circle.list.HomeFragment;
import app.passport.register.MineFragment;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.torrobex.sdk.I2WAPI;
import com.torrobex.sdk.core.AdManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Instrumented
public class MMHomeActivity extends BaseActivity3 implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, UserInfoManager.UserInfoListener, UserInfoUtil.OnPushChangeListener {
	/**
	 * One field per tab; each stays null until its tab is first shown, then is reused through
	 * attach instead of being recreated.
	 */
	HomeFragment homeFragment;
	HomeAttentionFragment friendsFragment;
	FindFragment findFragment;
	MMWebFragment buyFragment;
	MineFragment myFragment;
	View bodyFrame;
	TipButton homeTab;
	TipButton friendsTab;
	TipButton findTab;
	TipButton buyTab;
	TipButton myTab;
	RadioGroup bottomTabGroup;
	String userId;
	SystemDialogReceiver closeScreenReceiver;
	/**
	 * Location updates run from onCreate until onDestroy stops them.
	 */
	LocationHelper tipManager;
	/**
	 * Created and registered with the weixin_id string resource in onCreate.
	 */
	private IWXAPI wxApi;

	SignGuideView signGuideView;
	private ConfigManager configManager;
	// Set once the state is saved, so fragment transactions must allow state loss
	private boolean stateSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setGesture(false);
		wxApi = WXAPIFactory.createWXAPI(this,getString(R.string.weixin_id),false);
		wxApi.registerApp(getString(R.string.weixin_id));
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is stored in static DeviceInfo fields for other code to read.
		DeviceInfo.screenWidth = dm.widthPixels;
		DeviceInfo.screenHeight = dm.heightPixels;
		userId = mUserInfoUtil.getUid();
		PushNotifier.register(this);
		bodyFrame = findViewById(R.id.body_frame);
		bottomTabGroup = (RadioGroup) findViewById(R.id.bottom_frame);
		bottomTabGroup.setOnCheckedChangeListener(this);
		homeTab = (TipButton) findViewById(R.id.tbHome);
		friendsTab = (TipButton) findViewById(R.id.tbFirends);
		findTab = (TipButton) findViewById(R.id.tbFind);
		buyTab = (TipButton) findViewById(R.id.tbBuy);
		myTab = (TipButton) findViewById(R.id.tbMy);
		signGuideView = (SignGuideView) findViewById(R.id.sign_view);
		updateHomeTip();
		updateFindTip();
		updateFriendsTip();
		handleLaunchIntent();
		// The first tab comes from the static MMApplication.launchCount, so the tab last recorded
		// by selectTab in this process reopens; passing null makes showTab begin and commit its
		// own transaction.
		showTab(MMApplication.launchCount, null);
		registerCloseReceiver();
		tipManager = new LocationHelper(MMApplication.getAppContext());
		tipManager.startLocation();

		AlarmScheduler.startAll(this);
		EventBus.getDefault().register(this);
		MqttRegisterService.startRegister(this);
		PushRegisterHelper.register(this);
		mUserInfoUtil.addOnPushChangeListener(this);
		GoldCoinHelper.getInstance().requestDailyLogin(this);
		UpdateChecker.checkUpdate(MMHomeActivity.this, null);
		ActivityLauncher.getInstance().addActivity(this);
		AdManager.getInstance(this).init(this);
		new ShoppingUtil(this).loadInitConfig();
		ReadFragment.subscribeType = 0;
		IntentFilter filter = new IntentFilter();
		filter.addAction("close_view");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(closeViewReceiver, filter);

		configManager = ConfigManager.getInstance(this);
		showRedPersonTip();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * Built at construction time, so it already exists when onCreate registers it for the
	 * close_view action; the receiver is given this activity.
	 */
	private BroadcastReceiver closeViewReceiver = new CloseViewReceiver(this);

	/**
	 * The home tip is on when the unread counts under keys 1 and 2 sum above zero, and otherwise
	 * only if key 8 has unread items. Example: counts 0, 0 and 3 turn it on through the fallback
	 * branch.
	 */
	private void updateHomeTip() {
		int homeCount = PushBadgeHelper.getUnreadCount(this, "1");
		int recCount = homeCount + PushBadgeHelper.getUnreadCount(this, "2");
		Logger.log("", "" + homeCount);
		if (recCount > 0) {
			homeTab.setTipOn(true);
		} else {
			int cnt = PushBadgeHelper.getUnreadCount(this, "8");
			if (cnt > 0) {
				homeTab.setTipOn(true);
			} else {
				homeTab.setTipOn(false);
			}
		}
	}

	/**
	 * The find tip mirrors the 16_2 unread count; showTab clears that count when the find tab
	 * opens.
	 */
	private void updateFindTip() {
		int cnt = PushBadgeHelper.getUnreadCount(this, "16_2");
		findTab.setTipOn(cnt > 0);
	}

	/**
	 * The friends tip is on if either count is positive.
	 */
	private void updateFriendsTip() {
		int a = PushBadgeHelper.getUnreadCount(this, "6");
		int b = PushBadgeHelper.getUnreadCount(this, "7");
		friendsTab.setTipOn(a > 0 || b > 0);
	}

	/**
	 * Also schedules DelayedStartTask to run on this thread's looper 2000 ms later, then listens
	 * for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts.
	 */
	private void registerCloseReceiver() {
		Handler handler = new Handler();
		handler.postDelayed(new DelayedStartTask(this), 2000);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		closeScreenReceiver = new SystemDialogReceiver();
		registerReceiver(closeScreenReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Clicks go through selectTab, which detaches the current fragments first.
		selectTab(v.getId());
	}

	/**
	 * Shows tab index 0 to 4 (home, friends, find, buy, mine) on transaction t, creating one when
	 * t is null, and always commits. The matching radio button is checked and the tab's fragment
	 * is added on first use, attached afterwards; any other index commits t unchanged. showTab
	 * detaches nothing itself, so callers switching tabs must detach the previous fragment first,
	 * as selectTab does.
	 */
	public void showTab(int index, FragmentTransaction t) {
		if (t == null) {
			t = getSupportFragmentManager().beginTransaction();
		}
		switch (index) {
		case 0:
			bottomTabGroup.check(R.id.tbHome);
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				t.add(R.id.body_frame, homeFragment);
			} else {
				t.attach(homeFragment);
			}
			break;
		case 1:
			EventTracker.onEvent(this, "GF_clicks");
			bottomTabGroup.check(R.id.tbFirends);
			if (friendsFragment == null) {
				friendsFragment = HomeAttentionFragment.newInstance();
				t.add(R.id.body_frame, friendsFragment);
			} else {
				t.attach(friendsFragment);
			}
			break;
		case 2:
			bottomTabGroup.check(R.id.tbFind);
			// Opening find clears both the tip and the stored unread count, so later refreshes
			// keep it off.
			findTab.setTipOn(false);
			PushBadgeHelper.clearUnread(this, "16_2");
			if (findFragment == null) {
				findFragment = FindFragment.newInstance();
				t.add(R.id.body_frame, findFragment);
			} else {
				t.attach(findFragment);
			}
			EventTracker.onEvent(this, "home32_find");
			break;
		case 3:
			bottomTabGroup.check(R.id.tbBuy);
			if (buyFragment == null) {
				// Built once with the buy URL plus an extra query parameter, so the URL is fixed
				// from first creation on.
				buyFragment = MMWebFragment.newInstance(ApiUrls.buyUrl + "&ismmqinstall=1");
				t.add(R.id.body_frame, buyFragment);
			} else {
				t.attach(buyFragment);
			}
			EventTracker.onEvent(this, "home32_besttobuy");
			break;
		case 4:
			bottomTabGroup.check(R.id.tbMy);
			if (myFragment == null) {
				myFragment = new MineFragment();
				t.add(R.id.body_frame, myFragment);
			} else {
				t.attach(myFragment);
			}
			EventTracker.onEvent(this, "home32_my");

			signGuideView.close();
			break;
		default:
			break;
		}
		// After onSaveInstanceState, commit() throws IllegalStateException, so the state-loss
		// variant is used until onResume clears the flag.
		if (stateSaved) {
			t.commitAllowingStateLoss();
		} else {
			t.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 coming back with RESULT_OK switches to the friends tab.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			selectTab(friendsTab.getId());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read by showTab to choose the commit variant.
		stateSaved = true;
	}

	/**
	 * Detaches every fragment, records the chosen tab's index in MMApplication.launchCount and
	 * shows it on the same transaction, so detach and attach commit together. An unknown id leaves
	 * launchCount unchanged and the last tab is shown again. Example: tbFind sets launchCount to 2
	 * and showTab attaches findFragment.
	 */
	void selectTab(int tabId) {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		List<Fragment> l = getSupportFragmentManager().getFragments();
		if (l != null) {
			for (Fragment f : l) {
				// Glide's request manager fragment must stay attached
				if (!(f instanceof SupportRequestManagerFragment)) {
					t.detach(f);
				}
			}
		}
		switch (tabId) {
		case R.id.tbHome:
			MMApplication.launchCount = 0;
			break;
		case R.id.tbFirends:
			MMApplication.launchCount = 1;
			break;
		case R.id.tbFind:
			MMApplication.launchCount = 2;
			break;
		case R.id.tbBuy:
			MMApplication.launchCount = 3;
			break;
		case R.id.tbMy:
			MMApplication.launchCount = 4;
			break;
		default:
			break;
		}
		showTab(MMApplication.launchCount, t);
	}

	/**
	 * Guards for resumeI2W and pauseI2W: onStart and onResume both resume and onPause and onStop
	 * both pause, but the SDK hears each once. Trace: onStart forwards the resume, onResume skips
	 * it, onPause forwards the pause and clears i2wResumed, onStop skips.
	 */
	private boolean i2wResumed = false;
	private boolean i2wPaused = false;

	@Override
	protected void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getName());
		super.onStart();
		resumeI2W();
		ActivityInfo.endStartTrace(this.getClass().getName());
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		EventTracker.onEvent(this, "switchbackhome");
		// Cleared before super.onResume so fragment commits from here on use plain commit again.
		stateSaved = false;
		super.onResume();
		resumeI2W();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		pauseI2W();
	}

	@Override
	protected void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		pauseI2W();
	}

	@Override
	protected void onDestroy() {
		// Undoes the onCreate registrations: EventBus, both receivers and location updates.
		EventBus.getDefault().unregister(this);
		if (closeScreenReceiver != null) {
			unregisterReceiver(closeScreenReceiver);
		}
		unregisterReceiver(closeViewReceiver);
		tipManager.stopLocation();

		// Then releases LiveAvManager, logs out of live, stops every LiveSessionManager session
		// and closes live entry through stopLiveSessions.
		LiveAvManager.getInstance().release();
		LiveLogoutHelper.getInstance(this).logout();
		LiveSessionManager.getInstance().stopAll();
		this.stopLiveSessions();

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is set first because handleLaunchIntent reads getIntent(); otherwise the
		// earlier intent would be handled again.
		setIntent(intent);
		handleLaunchIntent();
		super.onNewIntent(intent);
	}

	private void handleLaunchIntent() {
		// PushJumpHandler processes the intent and returns a code; for 16, 17, 19 and 25 the tab
		// at MMApplication.launchCount is shown again, and other codes change no tab here.
		switch (PushJumpHandler.handleJumpIntent(this, getIntent(), findViewById(R.id.body_frame))) {
		case 16:
		case 17:
		case 19:
		case 25:
			showTab(MMApplication.launchCount, null);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. In live mode only a level 1 user reopens the live room and
		// others see nothing happen; outside live mode the exit dialog is shown with id 1000.
		// Other keys go to the superclass.
		boolean consumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (LiveStateConfig.inLiveMode) {
				if (UserInfoManager.getInstance(this).getLevel() == 1) {
					LiveStateConfig.reopenLive = true;
					startLiveRoom();
				}
			} else {
				DialogHelper.getInstance(this).show(1000, R.string.exit_message);
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Shows the live dialog on the application context, then starts LiveMainActivity.
	 */
	final void startLiveRoom() {
		LiveDialogHelper.show(MMApplication.getAppContext());
		LiveMainActivity.start(this);
	}

	@Override
	public void onPushChanged() {
		updateHomeTip();
		updateFindTip();
		updateFriendsTip();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectTab(checkedId);
	}

	/**
	 * EventBus handler for the shopping_cion tag; the payload is ignored and the buy tab's icon is
	 * rebound.
	 */
	@Subscriber(tag = "shopping_cion")
	private void updateShoopingIconWithTag(String d) {
		ShoppingUtil.bindShoppingIcon(this, buyTab);
	}

	// Forwards the lifecycle to the I2W SDK only once per resume/pause cycle
	private void resumeI2W() {
		if (!i2wResumed) {
			i2wResumed = true;
			I2WAPI.onActivityResume(this);
		}
		// Clearing the pause guard lets the next pause reach the SDK.
		i2wPaused = false;
	}

	private void pauseI2W() {
		if (!i2wPaused) {
			i2wPaused = true;
			I2WAPI.onActivityPause(this);
		}
		i2wResumed = false;
	}

	/**
	 * On a user change, resets ReadFragment's static subscription state, then enters live mode or
	 * stops live sessions depending on LiveStateConfig.inLiveMode, and finally calls pushChange.
	 */
	@Subscriber(tag = "uid_changed")
	public void onUidChanged(String msg) {
		ReadFragment.subscribeType = 0;
		ReadFragment.subscriptions = null;
		if (LiveStateConfig.inLiveMode) {
			this.enterLiveMode();
		} else {
			this.stopLiveSessions();
		}
		mUserInfoUtil.pushChange();
	}

	/**
	 * EventBus handler for the to_postsing_from_sign tag; switches to the home tab.
	 */
	@Subscriber(tag = "to_postsing_from_sign")
	public void changeTabBySign(String msg) {
		selectHomeTab();
	}

	/**
	 * Shows the live dialog, then connects the AV room with a callback holding this activity.
	 */
	private void enterLiveMode() {
		LiveDialogHelper.show(this);
		AvRoomController.getInstance(this).connect(new LiveRequestCallback(this));
	}

	final void stopLiveSessions() {
		LiveEntryHelper.close(new LiveCloseCallback(this));
	}

	/**
	 * Shows a TipDialog with the stored pre_tarento_title text when the unread count under key 101
	 * is positive; at zero nothing is shown.
	 */
	private void showRedPersonTip() {
		int redPersonCount = PushBadgeHelper.getUnreadCount(this, "101");
		Logger.log("showGuide", "showRedPersonDialog_number:" + redPersonCount);
		if (redPersonCount > 0) {
			String title = PushBadgeHelper.getStoredValue(this, "pre_tarento_title");
			TipDialog dialog = new TipDialog(this);
			dialog.setTipText(title);
			dialog.show();
		}
	}

	/** ExitManager's exit path: the next start opens on the home tab, and live video is left. */
	public void onAppExit() {
		MMApplication.launchCount = 0;
		LiveLogoutHelper.getInstance(this).logout();
	}

	/**
	 * Goes through selectTab so current fragments are detached and launchCount becomes 0.
	 */
	public void selectHomeTab() {
		selectTab(R.id.tbHome);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}
}
