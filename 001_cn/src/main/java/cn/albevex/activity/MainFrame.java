/*
 * Hosts the app's home screen. onCreate puts the Main fragment in the center pane, styles the left
 * sliding menu set up by MenuFragmentActivity, starts the application's shared location client,
 * registers the app with WeChat and registers a close-system-dialogs receiver. It then fires a
 * daily-credit request, a version check and an open-client report. goTo reads extras of the
 * launching intent, and of each later intent through onNewIntent, to open a target screen or play
 * a credit animation. Network calls go through one AQuery instance whose callbacks are found by
 * method name, so integralcallback and ajaxCallBack must stay public with their signatures.
 * onDestroy undoes the Navigator, location and receiver setup.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.albevex.R;
import cn.albevex.bean.VersionBean;
import cn.albevex.fragment.Main;
import cn.albevex.receiver.HomeReceiver;
import cn.albevex.util.StatisticsReporter;
import cn.albevex.util.CreditAnimator;
import cn.albevex.util.ExitDialog;
import cn.albevex.util.JsonParser;
import cn.albevex.util.LoginManager;
import cn.albevex.util.MMApplication;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.ToastUtil;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.slidingmenu.lib.SlidingMenu;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class MainFrame extends MenuFragmentActivity {
	/**
	 * Being public static, this is reachable without an instance and holds the menu of the most
	 * recently created MainFrame; onKeyDown checks it for null before use.
	 */
	public static SlidingMenu sm;
	private IWXAPI api;
	String uid;
	AQuery aq;
	LoadDialog loadDialog;
	HomeReceiver homeReceiver;
	LocationClient mLocClient;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onDestroy removes this activity from the Navigator again, so the two calls must stay
		// paired.
		Navigator.getInstance().addActivity(this);
		
		// uid has to be read before isaddintegral runs, because addintegral sends it in the credit
		// request.
		this.uid = PrefUtil.getString(this, "uid");
		
		setContentView(R.layout.act_main_frame);
		
		// 设置中间页
		getSupportFragmentManager().beginTransaction().replace(R.id.rl_center, new Main()).commit();
		
		
		// super.onCreate has already set the behind view and the Menu fragment, so only the menu's
		// mode, shadow, offset, fade and touch behavior are set here.
		sm = this.getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setShadowWidth(5);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.5f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setBehindScrollScale(0.5f);

        // The location client belongs to the application object, so this activity only configures,
        // starts and stops it.
        MMApplication app = (MMApplication) this.getApplication();

		/**
		 * 初始化LocationClient
		 */
		

		mLocClient = app.locationClient;
		
		/**
		 * 设置参数
		 */
		this.setLocationOption();

		// setLocationOption runs first because the options must be in place before the client
		// starts.
		mLocClient.start();
	
		// aq must exist before isaddintegral and checkVersion, which both send their requests
		// through it.
		aq = new AQuery(this);
		// 将该app注册到微信
		api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
		api.registerApp(getString(R.string.weixin_app_id));
		
		// The same receiver instance is handed to ExitDialog, read in onResume and unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		homeReceiver = new HomeReceiver();
		registerReceiver(homeReceiver, filter);
		
		isaddintegral();
		checkVersion();
		new StatisticsReporter().reportAction(this, "BM_ACTION_OPENCLIENT");
		// Runs last so that any screen it opens is started on top of a fully set up main frame.
		goTo();
	}

	/**
	 * A "jump" extra takes priority over a "credit" extra; with neither, nothing happens. Each
	 * jump code maps to one target screen, copying the string extras that screen needs from the
	 * current intent. Unknown codes fall through the switch and open nothing.
	 */
	private void goTo()
	{
		if(getIntent().hasExtra("jump"))
		{
			int flag = getIntent().getIntExtra("jump",-1);
			// Removing the extra from the current intent keeps a later goTo call on the same
			// intent from opening the target a second time.
			getIntent().removeExtra("jump");
			
			Intent intent;
			switch (flag) {
			case 8:
				Navigator.getInstance().open(MainFrame.this, MessageList.class);
				break;
			case 9:
				Navigator.getInstance().open(MainFrame.this, RemindList.class);
				break;
			case 16:
				// Codes 16 to 19 all do the same thing: they only broadcast sendAction's action
				// and open no screen.
				sendAction();
				break;
			case 17:
				sendAction();
				break;
			case 18:
				sendAction();
				break;
			case 19:
				sendAction();
				break;
			case 21:
				intent = new Intent(this, Activities.class);
				intent.putExtra("cid", getIntent().getStringExtra("cid"));
				intent.putExtra("siteflag", getIntent().getStringExtra("siteflag"));
				intent.putExtra("status", getIntent().getStringExtra("status"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 22:
				intent = new Intent(this, ActivitiesDetail.class);
				intent.putExtra("aid", getIntent().getStringExtra("aid"));
				intent.putExtra("siteflag", getIntent().getStringExtra("siteflag"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 23:
				intent = new Intent(this, MustBuyDetail.class);
				intent.putExtra("rid", getIntent().getStringExtra("rid"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 28:
				intent = new Intent(this, EducationApp.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 27:
				intent = new Intent(this, GamesApp.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 26:
				intent = new Intent(this, UsualTools.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 29:
				intent = new Intent(this, HappyChild.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 24:
				intent = new Intent(this, HappyPregnancy.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 25:
				intent = new Intent(this, MustBuy.class);
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 13:
				intent = new Intent(this, SameCirclePosts.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("ffname", getIntent().getStringExtra("ffname"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 14:
				intent = new Intent(this, CirclePostsList.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("fidName", getIntent().getStringExtra("fidName"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 15:
				intent = new Intent(this, PostsList.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("fidName", getIntent().getStringExtra("fidName"));
				intent.putExtra("site", getIntent().getStringExtra("site"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 12:
				intent = new Intent(this, PostsDetail.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("tid", getIntent().getStringExtra("tid"));
				intent.putExtra("site", getIntent().getStringExtra("site"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 11:
				intent = new Intent(this, SameCircleDetail.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("tid", getIntent().getStringExtra("tid"));
				intent.putExtra("site", getIntent().getStringExtra("site"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 10:
				intent = new Intent(this, CirclePostDetail.class);
				intent.putExtra("fid", getIntent().getStringExtra("fid"));
				intent.putExtra("tid", getIntent().getStringExtra("tid"));
				Navigator.getInstance().open(MainFrame.this, intent);
				break;
			case 100:
				String status = getIntent().getStringExtra("status");
				String offset = getIntent().getStringExtra("offset");
				// Only status "1" (HappyPregnancy) or "2" (HappyChild) opens a screen, and offset
				// is passed on unchanged; any other status opens nothing.
				if(status.equals("1"))
				{
					intent = new Intent(this, HappyPregnancy.class);
					intent.putExtra("offset",offset);
					Navigator.getInstance().open(MainFrame.this, intent);
				}
				else if(status.equals("2"))
				{
					intent = new Intent(this, HappyChild.class);
					intent.putExtra("offset",offset);
					Navigator.getInstance().open(MainFrame.this, intent);
				}
				break;
			}
		}else if(getIntent().hasExtra("credit"))
		{
			String credit = getIntent().getStringExtra("credit");
			// A null or "0" credit skips the animation and toast, but the extra is removed in
			// every case.
			if(credit!=null&&!credit.equals("0"))
			{
				CreditAnimator animator = new CreditAnimator(this);
				animator.play(findViewById(R.id.rl_center), credit);
				ToastUtil.show(this, "每天首次加登录加积分成功");
			}
			getIntent().removeExtra("credit");
		}
		
		
	}
	/**
	 * The fix uses coordinate type bd09ll and full address data, with GPS off, cache disabled and
	 * a scan span of 800. The options are applied to the shared client before onCreate starts it.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setScanSpan(800);
		option.disableCache(true);
		mLocClient.setLocOption(option);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Navigator.getInstance().removeActivity(this);
		// Both guards skip cleanup for a client or receiver that was never assigned.
		if (mLocClient != null)
			mLocClient.stop();
		if(homeReceiver!=null)
			unregisterReceiver(homeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed in every case, because result is true: an open menu is closed first,
		// otherwise the exit dialog is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(sm!=null)
			if (sm.isMenuShowing())
				sm.showContent();
			else {
                new ExitDialog(this,homeReceiver,R.style.dialog).show();
			}

			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
	
	//每天登录加积分
	void addintegral()
	{
		// The request carries action daylogin, the uid, the appkey and a timestamp t.
		// SignUtil.sign turns the map and base URL into the final signed URL.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "daylogin");
		map.put("uid", uid);
		map.put("appkey", "APP_KEY_PLACEHOLDER");
		String t = PrefUtil.getTimeStamp(this);
		map.put("t", t);
		String url = SignUtil.sign(cn.albevex.util.LocalBackend.url("http://mapi.app.example/v2_0_0/api/circle/credit.php", "/v2_0_0/api/circle/credit.php"), map);
    	
    	// AQuery calls integralcallback by its name, with the URL, the response string and the
    	// status.
    	aq.ajax(url, String.class, this, "integralcallback");
	}
	public void integralcallback(String url, String json, AjaxStatus status) {
		if( (json != null && ResponseChecker.check(json) )){
			try {
				// The current epoch time in seconds is saved before the body is parsed. This
				// starts the 10-hour window in isaddintegral even if the parsing below throws.
				PrefUtil.putStrings(this, new String[]{"Addjifentime",
						(new Date().getTime()) / 1000 + ""});
				JSONObject jsonObj = new JSONObject(json);
				JSONObject data = jsonObj.getJSONObject("data");
				String addcredit = data.getString("addcredit");
				if(addcredit!=null&&!addcredit.equals(""))
				{
					// A non-numeric addcredit throws here and is caught below; only a value above
					// zero plays the animation.
					int credits = Integer.parseInt(addcredit);
					if(credits>0){
						CreditAnimator animator = new CreditAnimator(this);
						animator.play(findViewById(R.id.rl_center), credits+"");
						ToastUtil.show(this,"首次登陆加积分成功");
					}
				}
				
			} catch (Exception e) {
				// Missing "data" or "addcredit" keys also end up here, so a malformed reply shows
				// nothing.
				e.printStackTrace();
			}
		}
	}
	/**
	 * An empty stored time is treated as never credited and sends the request at once. Otherwise
	 * the request is sent only when more than 36000 seconds (10 hours) have passed. Example:
	 * stored 1000 and now 37001 gives r = 36001, so the request is sent; at 37000, r = 36000 and
	 * no request is sent.
	 */
	void isaddintegral() {

		String time = PrefUtil.getString(this, "Addjifentime");
		if (!time.equals("")) {
			long l = Long.parseLong(time);
			long r = (new Date().getTime()) / 1000 - l;// 当前事件减取本地存取登录的事件。
			if (r > 10 * 60 * 60) {
				addintegral();
			}
		} else {
			addintegral();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver sets isResume; clearing it here means each return reports
		// BM_ACTION_OPENCLIENT only once.
		if(homeReceiver.isResume)
		{
			homeReceiver.isResume = false;
			new StatisticsReporter().reportAction(this, "BM_ACTION_OPENCLIENT");
		}
		// Keeps the soft keyboard hidden every time the screen comes back.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	
	public void checkVersion()
	{
		// The request sends platform "android", the c_source string (empty if null) and the
		// installed version code, so the server can decide whether an update exists.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "android");
		String c = getString(R.string.c_source);
		map.put("c_source", c==null?"":c);
		map.put("v", ShareUtil.getVersionCode(this) + "");
		String url = SignUtil.sign(cn.albevex.util.LocalBackend.url("https://mapi.app.example/updateversion.php", "/mapi/updateversion.php"), map);
    	
    	aq.ajax(url, String.class, this, "ajaxCallBack");
	}
	 public void ajaxCallBack(String url, String json, AjaxStatus status) {
			if (json != null && ResponseChecker.check(this, json, true)) {
				JsonParser<VersionBean> t = new JsonParser<VersionBean>(VersionBean.class);
				// bean is final because the update button's listener reads its URL and version
				// after this method returns.
				final VersionBean bean = t.parse(json, "data");
				
				// Only the exact string "true" shows the upgrade dialog; null or any other value
				// is ignored.
				if(bean.getIs_update()!=null&&bean.getIs_update().equals("true"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("软件升级")
					.setMessage(bean.getTitle())
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
							public void onClick(DialogInterface dialog, int which) {
								// The download is started as a service by action name, receiving
								// the app name, the apk URL and the version as extras.
								Intent intent=new Intent(); 
								intent.setAction("cn.albevex.UPDATE_SERVICE"); 
								intent.putExtra("apkname", getResources().getString(R.string.app_name));
								intent.putExtra("apkpath", bean.getUrl());
								intent.putExtra("apkversion", bean.getVersion());
								startService(intent); 
							}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come before goTo; otherwise getIntent would still return the old intent
		// and the new extras would be missed.
		this.setIntent(intent);
		goTo();
		super.onNewIntent(intent);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch runs only for RESULT_OK with data whose key_error_code is not exactly "". A
        // null key_error_code also passes, because "".equals(null) is false. It closes the share
        // UI and forwards the result to the Tencent login handler when one exists.
        if(resultCode == Activity.RESULT_OK && data != null && !"".equals(data.getStringExtra("key_error_code"))) {
            ShareUtil.dismiss(this);
            if (LoginManager.tencent != null) LoginManager.tencent.onActivityResult(requestCode, resultCode, data);
        }
        // sso授权回调
        UMSsoHandler ssoHandler = ShareUtil.controller.getConfig().getSinaSsoHandler();
        // The Sina SSO callback receives only results for request code 64132; other codes skip it.
        if (ssoHandler != null && requestCode == 64132) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	void sendAction()
	{
		// The broadcast carries no extras, so a receiver only learns that the action happened.
		Intent intent = new Intent();
		intent.setAction("cn.albevex.main.change");
		sendBroadcast(intent);
	}
}
