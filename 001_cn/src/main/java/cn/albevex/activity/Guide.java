/*
 * Runs the full-screen guide screen: a pager of guide images with a row of indicator dots, plus
 * login and register buttons. onCreate finds the views, then initData reads the image ids from a
 * typed array, builds the pages and dots, sends a launcher shortcut broadcast once, registers the
 * WeChat app id and adds the activity to ActivityStack. Login and register both start for a result
 * under request code 500, and a RESULT_OK reply resets the launch count, opens the home screen and
 * closes the guide. The back key is caught and shows a prompt instead of leaving.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.PhoneRegister;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.DialogHelper;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.TimeUtil2;
import cn.albevex.view.MyViewPager;

import com.alipay.sdk.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.PagerViewAdapter;
import app.repo.LoginUserRepository;

import java.util.ArrayList;
import java.util.List;

public class Guide extends BaseActivity implements View.OnClickListener {

	MyViewPager viewPager;

	LinearLayout indicatorLayout;

	List<View> pageViews;

	int[] guideImages;

	private ImageView[] indicators;

	/**
	 * When true, the next onResume shows the loading dialog with the waiting text and clears the
	 * flag, so the dialog appears once for each time the flag is set.
	 */
	boolean showLoadingOnResume = false;

	@Override
	protected void onResume() {
		if (showLoadingOnResume) {
			loadDialog.show();
			loadDialog.setMessageRes(R.string.waiting);
			showLoadingOnResume = false;
		}
		super.onResume();
	}

	private IWXAPI wxApi;

	/**
	 * Both the dot array and the page list are sized by this count, not by the number of guide
	 * images, so the guidepage_app array needs at least four entries for bindGuidePage to index.
	 */
	private int indicatorCount = 4;

	private void initIndicators() {

		// Created here because onResume may show it.
		loadDialog = new LoadingDialog(this);
		pageViews = new ArrayList<View>();
		// Dot size and gap come from dimension resources as pixel floats cut to int; each dot also
		// gets a fixed 5 px left margin.
		int size = (int) getResources().getDimension(R.dimen.point_size);

		int interval = (int) getResources().getDimension(R.dimen.point_interval);

		indicators = new ImageView[indicatorCount];
		for (int i = 0; i < indicatorCount; i++) {
			indicators[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(5, 0, interval, 0);
			indicators[i].setLayoutParams(params);

			View view = LayoutInflater.from(this).inflate(R.layout.viewpage_image, null);
			
			bindGuidePage(view, i);
			// The first dot starts solid to match setCurrentItem(0) below, and the rest start
			// blank.
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.media_biz_photo_page_solid_bg);
			} else {
				indicators[i].setImageResource(R.drawable.media_biz_photo_page_blank_bg);
			}
			indicatorLayout.addView(indicators[i]);
			pageViews.add(view);
		}

		PagerViewAdapter adapter = new PagerViewAdapter(pageViews);
		viewPager.setAdapter(adapter);

		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		public PageChangeListener() {
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Blanks every dot and then fills the selected one, so exactly one dot is solid; position
		 * indexes indicators directly, so there can be no more pages than indicatorCount.
		 */
		public void onPageSelected(int position) {

			for (int i = 0; i < indicatorCount; i++) {
				indicators[i].setImageResource(R.drawable.media_biz_photo_page_blank_bg);
			}
			indicators[position].setImageResource(R.drawable.media_biz_photo_page_solid_bg);

		}
	}
	
	private void bindGuidePage(View view, int i){
		ImageView imgView = (ImageView)view.findViewById(R.id.img);
		imgView.setImageResource(guideImages[i]);
	}
	
	private void initView() {
		viewPager = (MyViewPager) findViewById(R.id.pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);

		findViewById(R.id.baidu_weather_btn).setOnClickListener(this);
		findViewById(R.id.qq_zone_share_btn).setOnClickListener(this);
		findViewById(R.id.sina_weibo_btn).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	/**
	 * Request code 500 is shared by login and register and is the code onActivityResult checks.
	 */
	public void gotoLogin() {
		Intent intent = new Intent(Guide.this, Login.class);
		ActivityStack.getInstance().startActivityForResultWithCode(Guide.this, intent, 500);
	}
	
	public void gotoRegister() {
		EventUtil.onEvent(this,"login_register");
		Intent intent = new Intent(Guide.this, PhoneRegister.class);
		ActivityStack.getInstance().startActivityForResultWithCode(Guide.this, intent, 500);
	}

	public void initData() {
		// Each array entry is read as a drawable resource id; an entry that is not a resource
		// gives 0.
		TypedArray array = this.getResources().obtainTypedArray(R.array.guidepage_app);
		int length = array.length();

		guideImages = new int[length];
		for (int i = 0; i < length; i++) {
			guideImages[i] = array.getResourceId(i, 0);
		}
		array.recycle();

		new LoginUserRepository(this);


		initIndicators();
		// The "shortCut" value is empty only until it is first written as "1", so the shortcut
		// broadcast goes out once rather than on every launch.
		String save = TimeUtil2.getString(this, "shortCut");
		if ("".equals(save)) {// 说明是第一次安装客户端
			TimeUtil2.putString(this, "shortCut", "1");
			addShortcut();
		}

		// Registers the app id from resources so later calls through wxApi are made under it.
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
		wxApi.registerApp(getString(R.string.weixin_app_id));
		ActivityStack.getInstance().addActivity(this);
	}

	/**
	 * Sends the launcher's INSTALL_SHORTCUT broadcast for an icon that opens Launch as a main
	 * launcher entry; "duplicate" false asks the launcher not to add a second copy.
	 */
	public void addShortcut() {
		Intent shortcut = new Intent();
		shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		shortcut.putExtra("duplicate", false);

		String title = getString(R.string.app_name);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.app_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		Intent intent = new Intent(getApplicationContext(), Launch.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcut);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 
		// Only a RESULT_OK from either flow moves on to home; a cancelled or other result leaves
		// the guide open.
		if (resultCode == RESULT_OK && requestCode == 500) {
			MMApplication.launchCount = 0;
			ActivityStack.getInstance().startActivityOfClass(Guide.this, MMHomeActivity.class);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first; of the buttons registered in initView, only login
		// and register have a case here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			gotoLogin();
			break;

		case R.id.register:
			gotoRegister();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back means the guide is never closed by the back key; DialogHelper shows the
		// key_back message instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogHelper.getInstance(this).show(1000, R.string.key_back);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the fullscreen flag hides the
		// status bar for the whole guide.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);
		
		// initView must run before initData, because initIndicators adds dots to indicatorLayout
		// and sets the adapter on the viewPager that initView finds.
		initView();
		initData();
		disableSystemBarTint();
	}
	
}
