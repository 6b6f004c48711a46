/*
 * Shows a web page named by Intent extras inside a WebView, with a title bar, a load progress bar
 * and, for nutrition articles, a praise button with a count. initViews reads the extras, restores
 * the stored praise state, configures the WebView and loads the decoded URL with whatever headers
 * UrlUtils adds; ProgressChromeClient and onBackPressed then follow the page. A praise tap queues
 * a hit request under the screen's getVolleyTag() tag, and leaving through the back icon may first
 * open another copy of this screen for secondaryUrl. The lifecycle overrides wrap the base calls
 * in ActivityInfo trace calls.
 */
package cn.albevex.pregnancy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.activity.web.utils.LoginUtils;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.httpext.util.UrlUtils;
import cn.albevex.pregnancy.nutrition.NutritionHelper;
import cn.albevex.pregnancy.nutrition.NutritionHelperImpl;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WebViewHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class WebViewActivity extends BaseActivity3 implements View.OnClickListener {
	/**
	 * Both webView and contentWebView are looked up from R.id.bshare_web, so they refer to the
	 * same view; settings applied through one affect the page loaded through the other.
	 */
	WebView webView;
	WebView contentWebView;
	private WebSettings webSettings;
	private ProgressBar progressBar;
	private String url;
	private View priaseLayout;
	ImageView priaseIcon;
	TextView priaseCount;
	/**
	 * Set from the "isNutrition" extra; only when true is the praise layout made visible and the
	 * nutrition store read.
	 */
	private boolean nutritionMode;
	// 需要评价的文章id
	String nutritionId;
	LoadingDialog loadingDialog;
	public static String secondaryKey = "key_secondary";
	private String secondaryUrl = null;// 返回 传入的secondaryUrl
	/**
	 * Shown as the count when the store holds 0 for this article; a "hits" extra replaces this
	 * default.
	 */
	String hitCount = "0";// 点赞数

	/**
	 * Copied from NutritionHelper.isShown for the article; while true, a tap on the praise layout
	 * only shows a toast.
	 */
	boolean priased;
	NutritionHelper nutritionStore;
	/**
	 * Result of UrlUtils.getHost3 on the raw url, later passed to buildUrlWithHost when the page
	 * is loaded.
	 */
	String signature;

	WebViewHelper webViewHelper=new WebViewHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mamakonw_detail);
		initViews();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		priaseIcon = (ImageView) findViewById(R.id.iv_priase);
		findViewById(R.id.iv_back).setOnClickListener(this);

		priaseLayout = findViewById(R.id.rl_priase);
		priaseLayout.setOnClickListener(this);
		priaseCount = (TextView) findViewById(R.id.tv_priase_num);

		Intent intent = getIntent();
		nutritionMode = intent.getBooleanExtra("isNutrition", false);
		// nutritionId is set only together with "hits"; without that extra it stays null.
		if (intent.hasExtra("hits")) {
			hitCount = intent.getStringExtra("hits");
			nutritionId = intent.getStringExtra("id");
		}
		if (intent.hasExtra(secondaryKey)) {
			secondaryUrl = intent.getStringExtra(secondaryKey);
		}
		if (nutritionMode) {
			nutritionStore = NutritionHelperImpl.getInstance(this);
			priaseLayout.setVisibility(View.VISIBLE);
			int storedHits = nutritionStore.getShownCount(nutritionId);
			// A stored count of 0 means no stored value: with a "hits" extra of "12", stored 0
			// shows "12", while stored 13 shows "13" whatever the extra says.
			if (storedHits == 0) {
				priaseCount.setText(hitCount);
			} else {
				priaseCount.setText(storedHits + "");
			}
			priased = nutritionStore.isShown(nutritionId);
			if (priased) {
				priaseIcon.setBackgroundResource(R.drawable.baby_zangiconon);
			} else {
				priaseIcon.setBackgroundResource(R.drawable.baby_zangicon);
			}

		}

		// Without a "url" extra the screen closes at once and the rest of setup, including both
		// WebView fields and webSettings, is skipped.
		if (!getIntent().hasExtra("url")) {
			finish();
		} else {
			url = getIntent().getStringExtra("url");
			this.signature=UrlUtils.getHost3(url);
			// init title
			if (getIntent().hasExtra("title")) {
				TextView title = (TextView) findViewById(R.id.title);
				title.setText(getIntent().getStringExtra("title"));
			}
			// init header
			webView = (WebView) findViewById(R.id.bshare_web);

			findViewById(R.id.iv_back).setOnClickListener(this);

			// init web
			contentWebView = (WebView) findViewById(R.id.bshare_web);
			progressBar = (ProgressBar) findViewById(R.id.browser_progress_bar);
			webView.setOnTouchListener(new FocusOnTouchListener(this));

			// Progress and titles come from ProgressChromeClient; navigation and downloads are
			// handled by the PageWebViewClient and WebDownloadListener set below.
			contentWebView.setWebChromeClient(new ProgressChromeClient());
			webView.setScrollBarStyle(8);

			webSettings = webView.getSettings();
			//开启缩放
			webSettings.setSupportZoom(true);
			// 设置WebView属性，能够执行Javascript脚本
			webSettings.setAllowFileAccess(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setLoadWithOverviewMode(true);
			webView.getSettings().setDomStorageEnabled(true);
			// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit kept under the
			// app's cache directory.
			webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
			String appCachePath = getApplicationContext().getCacheDir()
					.getAbsolutePath();
			webView.getSettings().setAppCachePath(appCachePath);
			webView.getSettings().setAppCacheEnabled(true);

			// 是否可以缩放
			webSettings.setBuiltInZoomControls(true);
			webView.requestFocus();
			// Must run after webSettings is assigned above, since initZoom dereferences that
			// field.
			initZoom();
			webView.setWebViewClient(new PageWebViewClient(this));
			webView.setDownloadListener(new WebDownloadListener(this));

			try {
				// The url extra is decoded as UTF-8 first, so "%2F" becomes "/" before
				// buildUrlWithHost sees it; an UnsupportedEncodingException skips both the load
				// and the helper attach.
				String decodedUrl = URLDecoder.decode(url, "UTF-8") ;
				HashMap<String,String> headers = new HashMap<String,String>();
				// The headers map is handed to buildUrlWithHost and then sent with loadUrl, so any
				// entries that call puts into it travel with the page request.
				String urlSign=UrlUtils.buildUrlWithHost(decodedUrl, headers, signature);
				contentWebView.loadUrl(urlSign, headers);
				// attach gets the same view and tag that onActivityResult later passes back to the
				// helper.
				webViewHelper.attach(this, contentWebView, getVolleyTag());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the WAP login result is forwarded to webViewHelper; other request codes reach the
		// base class alone.
		if(requestCode== LoginUtils.WAP_LOGIN_RESULT){
			webViewHelper.onActivityResult(this,contentWebView,getVolleyTag());
		}
	}

	public void initZoom() {
		// Before KitKat the default zoom follows densityDpi: 240 gives FAR, 160 MEDIUM, 120 CLOSE
		// and any other value MEDIUM; from KitKat on only the wide viewport is enabled.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int mDensity = metrics.densityDpi;
			if (mDensity == 240) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			} else if (mDensity == 160) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			} else if(mDensity == 120) {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			} else {
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			}
		} else {
			webSettings.setUseWideViewPort(true);
		}
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// The bar hides at exactly 100 and shows again for any lower value.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			// The alert text becomes a toast; cancelling the JsResult and returning true tells the
			// WebView the alert was handled, so it shows no dialog of its own.
			ToastUtil.show(message);
			result.cancel();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title from the Intent takes priority; the page's own title is used only when none
			// was given.
			if (!getIntent().hasExtra("title")) {
				TextView titleView = (TextView) findViewById(R.id.title);
				titleView.setText(title);
			}
		}
	}

	/**
	 * 手机键盘的BACK键按下时触发此方法
	 */
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history; only when it is empty does the activity close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// 没有 url 时 onCreate 中已 finish，webView 未初始化
		if (webView != null) {
			// Hide, drop history and cache (true also clears disk files), then destroy last, since
			// the WebView must not be used after destroy.
			webView.setVisibility(View.GONE);
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.iv_back:
				// 如果 secondaryUrl 不空 就先打开 secondaryUrl
				if (!TextUtils.isEmpty(secondaryUrl)) {
					// Started before finish, so closing this screen lands on the secondaryUrl page
					// with a fixed title; the new Intent has no secondaryKey extra, so that screen
					// does not chain again.
					Intent intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("url", secondaryUrl);
					intent.putExtra("title", "妈圈内容精华库");
					startActivity(intent);
				}
				// Runs whether or not a second screen was opened.
				finish();
				break;
			case R.id.rl_priase:
				togglePraise();
				break;
			default:
				break;
		}
		super.onClick(v);
	}

	private void togglePraise() {
		// Praise is one way: once praised, only a toast is shown and no request is sent.
		if (!priased) {
			requestNutritionHit();
		} else {
			ToastUtil.show(R.string.aleary_priase);
		}

	}

	private void requestNutritionHit() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		// The article id is the only query parameter UrlBuilder.build adds to the fixed endpoint.
		map.put("id", nutritionId);
		String path = UrlBuilder
				.build("https://api.pregnancy.example/api/open/api/quan/nutritionhit.php",
						map);
		// The JSON reply is parsed into NutritionHitsBean and handed to NutritionHitsCallback,
		// which gets this activity as both constructor arguments.
		JsonRequest<NutritionHitsBean> request = new JsonRequest<NutritionHitsBean>(
				path, NutritionHitsBean.class,
				new NutritionHitsCallback(this, this));
		RequestManager2.getInstance(this).add(request, getVolleyTag());
	}

	@Override
	public void finish() {
		super.finish();
		// Traced after super.finish, so it also runs when initViews finishes early for a missing
		// url.
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		// resumeActivity before super and endResumeTrace after, so the trace spans the base resume
		// work.
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	/**
	 * 此方法用于追踪 Activity 的 onStart 方法
	 */
	@Override
	public void onStart() {
		// Same bracketing as onResume, but keyed by the simple class name.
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
