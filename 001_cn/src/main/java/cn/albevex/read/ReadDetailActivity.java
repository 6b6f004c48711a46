/*
 * Shows one article in a WebView. onCreate attaches the JavaScript bridge objects and applies the
 * saved text zoom, then loadArticle queues a request for the article named by the ID extra.
 * showArticle, showRelations and shareArticle fill the header, the HTML body, the related list and
 * the share content. buildArticleContent rewrites ref strings in the HTML into image tags and
 * bridge calls whose indices match the lists handed to ImageInterface and VideoPlayInterface.
 * Favourites, share reward, text size, fullscreen video and back handling all work on shared
 * fields such as collected, loadingDialog and webView, which onDestroy releases.
 */
package cn.albevex.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.activity.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.web.utils.FullscreenInterface;
import cn.albevex.activity.web.utils.ImageInterface;
import cn.albevex.activity.web.utils.VideoPlayEndInterface;
import cn.albevex.activity.web.utils.VideoPlayInterface;
import cn.albevex.bean.WelroMexBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.db.WelroMexDao;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.MMResponse;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.module.read.bean.ReadDetail;
import cn.albevex.module.read.bean.ReadDetailCache;
import cn.albevex.module.read.bean.ReadDetailResponse;
import cn.albevex.module.read.view.ReadSettingsPopup;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.ShareHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressWarnings("deprecation")
@Instrumented
public class ReadDetailActivity extends BaseActivity2 implements
		View.OnClickListener, PopupWindow.OnDismissListener,
		SeekBar.OnSeekBarChangeListener, FullscreenInterface.FullscreenListener {
	KitkatCompatWebview webView;
	LinearLayout parentLayout;
	LinearLayout videoContainer;

	private ReadSettingsPopup settingPopup;
	SharedPreferences prefs;
	/**
	 * Zoom percentages for setTextZoom. Both the stored text_progress value and progress / 25 in
	 * onStopTrackingTouch index this array, so they must stay between 0 and 4.
	 */
	private int[] textZoomLevels = new int[] { 75, 100, 125, 150, 175 };// 字体大小级别
	/**
	 * Created lazily and shared by loadArticle, addCollection and cancelCollection; each of them
	 * rebinds the cancel listener to its own latest request.
	 */
	LoadingDialog loadingDialog;// 网路请求时的波菊花框

	private TextView titleView;
	private TextView timeSourceView;
	private String articleId;
	private ImageView collectionIcon;

	private ShareHelper shareHelper;
	private WelroMexDao welroMexManager;// 阅读历史数据库操作对象
	private View shareLayout;
	private View headLayout;
	private LinearLayout relationLayout;
	private LinearLayout relationItemsContainer;
	private View sourceLayout;
	// 原文连接
	private String sourceUrl;
	// 收藏状态
	private boolean collected;
	private View anchorView;
	private View topBar;

	private ImageInterface imageInterface;
	private VideoPlayInterface videoPlayInterface;
	private VideoPlayEndInterface videoPlayEndInterface;
	FullscreenInterface fullscreenInterface;

	private AudioManager audioManager;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	/**
	 * Puts the id under the extra key ID, which onCreate reads back into articleId.
	 */
	public static void start(Context context, String articleId) {
		Intent intent = new Intent();
		intent.setClass(context, ReadDetailActivity.class);
		intent.putExtra("ID", articleId);
		context.startActivity(intent);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation", "unused" })
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_detail);

		welroMexManager = new WelroMexDao(this);

		topBar = findViewById(R.id.rl_top);
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
		// Inflated without a parent, so it is not part of the visible layout at this point.
		fullscreenContainer = (FrameLayout) View
				.inflate(this, R.layout.layout_read_fullscreen, null);
		videoContainer = (LinearLayout) findViewById(R.id.videoContainer);

		webView = (KitkatCompatWebview) findViewById(R.id.webView);
		webView.setWebViewClient(new DetailLinkClient(this));
		WebChromeClient chromeClient = new WebChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// The bridges are given webView before loadArticle runs, so they are in place before the
		// first page load.
		imageInterface = new ImageInterface(this);
		imageInterface.add(webView);

		videoPlayInterface = new VideoPlayInterface(this);
		videoPlayInterface.addWebView(webView);

		fullscreenInterface = new FullscreenInterface(this);
		fullscreenInterface.add(webView);

		videoPlayEndInterface = new VideoPlayEndInterface();
		videoPlayEndInterface.add(webView);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioFocusListener = new AudioFocusListener(this);

		prefs = getSharedPreferences("ReadDetailActivity", MODE_PRIVATE);

		// The default index 1 gives 100% zoom on first use. A stored value outside 0 to 4 would
		// throw on the array access.
		int textZoomLevel = prefs.getInt("text_progress", 1);// 用户上次的字体选择
		webView.getSettings().setTextZoom(textZoomLevels[textZoomLevel]);

		settingPopup = new ReadSettingsPopup(this, textZoomLevel);
		settingPopup.setListener(this);
		settingPopup.setOnDismissListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		anchorView = findViewById(R.id.v_anchor);
		findViewById(R.id.iv_setting).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);

		headLayout = findViewById(R.id.ll_head);
		titleView = (TextView) findViewById(R.id.tv_title);
		timeSourceView = (TextView) findViewById(R.id.tv_time_and_source);

		findViewById(R.id.ll_collection).setOnClickListener(this);
		findViewById(R.id.ll_wechat).setOnClickListener(this);
		findViewById(R.id.ll_friend).setOnClickListener(this);
		shareLayout = findViewById(R.id.ll_share);
		collectionIcon = (ImageView) findViewById(R.id.iv_collection);

		sourceLayout = findViewById(R.id.ll_source);
		findViewById(R.id.tv_source).setOnClickListener(this);
		relationLayout = (LinearLayout) findViewById(R.id.rl_relation);
		relationItemsContainer = (LinearLayout) findViewById(R.id.ll_relation);

		// Must be read before loadArticle, which sends it as the id parameter; a missing extra
		// leaves it null.
		articleId = getIntent().getStringExtra("ID");

		loadArticle();

		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		shareHelper = new ShareHelper(this, scrollView);

		// Lets shareCallback receive share_back events; onDestroy unregisters.
		EventBus.getDefault().register(this);

		// Restores state saved by onSaveInstanceState. This runs after loadArticle has already
		// queued a fresh request.
		if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 加载文章内容
	 */
	private void loadArticle() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", articleId);
		String url = UrlBuilder.buildUrl(ApiUrls.readDetail, params);
		ArticleRequest request = new ArticleRequest(this, url,
				ReadDetailResponse.class);
		// The dialog's cancel listener is bound to this specific request object.
		addQueue(request);
		loadingDialog.setOnCancelListener(new DetailCancelListener(this,
				request));
	}

	/**
	 * 记录浏览历史
	 * 
	 * @param articleId
	 * @param title
	 * @param hasPic
	 */
	private void recordBrowse(String articleId, String title, boolean hasPic) {
		WelroMexBean welroMexBean = new WelroMexBean();
		// Stores a day-level date string, the fixed type 1, and hasPic as 1 or 0.
		welroMexBean.setBrowseDate(DateFormatUtil.formatDate(0, "yyyy-MM-dd"));
		welroMexBean.settId(articleId);
		welroMexBean.setTitle(title);
		welroMexBean.setType(1);
		welroMexBean.setHasPic(hasPic ? 1 : 0);

		welroMexManager.save(welroMexBean);
	}

	/**
	 * 显示文章内容
	 * 
	 * @param article
	 */
	void showArticle(ReadDetail.Article article) {
		// A null article hides the header and share bar and clears sourceUrl, which also hides
		// sourceLayout below.
		if (article != null) {
			titleView.setText(article.getTitle());
			timeSourceView.setText(article.getLastpost() + " "
					+ article.getSource());
			headLayout.setVisibility(View.VISIBLE);

			// hasPic is true only when the image list is non-null and non-empty.
			if (article.getImg() != null && article.getImg().size() > 0)
				recordBrowse(articleId, article.getTitle(), true);
			else
				recordBrowse(articleId, article.getTitle(), false);

			// Loads the rewritten HTML as data with a fixed http base URL, so relative URLs in the
			// page resolve against that host.
			webView.loadDataWithBaseURL("http://v.qq.com",
					buildArticleContent(article), "text/html", "UTF-8", null);

			// The original link is kept only when isreadorg is "1" and sourceurl is non-empty;
			// sourceLayout is shown only in that case.
			if ("1".equals(article.getIsreadorg())
					&& !TextUtils.isEmpty(article.getSourceurl())) {
				sourceUrl = article.getSourceurl();
			} else {
				sourceUrl = null;
			}

			// toggleCollectedState flips the flag rather than setting it, so this relies on
			// collected still being false. For example, false with isfavorites "1" becomes true
			// and shows collection_on.
			if ("1".equals(article.getIsfavorites()))
				toggleCollectedState();

			shareLayout.setVisibility(View.VISIBLE);
		} else {
			sourceUrl = null;
			headLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
		}
		sourceLayout
				.setVisibility(TextUtils.isEmpty(sourceUrl) ? View.GONE
						: View.VISIBLE);
	}

	/**
	 * Every occurrence of each non-empty ref is replaced, and each later ref searches the already
	 * rewritten text. A null content or empty lists skip the rewriting, but setImageList and
	 * setVideoList are still called, possibly with empty lists. Indices in the generated calls are
	 * loop positions in the article's lists.
	 */
	private String buildArticleContent(ReadDetail.Article article) {
		String content = article.getContent();
		String ref; // 对应内容中的链接地址
		String src; // 图片地址
		List<ReadDetail.Image> images = article.getImg();
		ArrayList<String> imageList = new ArrayList<String>();
		if (images != null && !images.isEmpty() && content != null) {
			int size = images.size();
			ReadDetail.Image image;
			for (int i = 0; i < size; i++) {
				image = images.get(i);
				ref = image.getRef();
				src = image.getSrc();
				if (!TextUtils.isEmpty(ref) && !TextUtils.isEmpty(src)) {
					// Quotes are stripped so src cannot close the attribute it is placed in; for
					// example, a"b'c becomes abc.
					src = src.replace("\"", "").replace("'", "");
					content = content
							.replace(
									ref,
									"<img src=\""
											+ src
											+ "\" style = \"max-width:100%;height:auto\" onClick=\"ImageInterface.onImageClick("
											+ i + ")\"/>");
					imageList.add(src);
				}
			}
		}
		imageInterface.setImageList(imageList);

		// 视频
		List<ReadDetail.Video> videos = article.getVideo();
		String imgsrc;
		ArrayList<String> videoList = new ArrayList<String>();
		if (videos != null && !videos.isEmpty() && content != null) {
			int size = videos.size();
			ReadDetail.Video video;
			for (int i = 0; i < size; i++) {
				video = videos.get(i);
				ref = video.getRef();
				src = video.getSrc();
				imgsrc = video.getImgsrc();
				// A null thumbnail becomes an empty src in the tag, while the video's src is still
				// added to videoList.
				if (imgsrc == null)
					imgsrc = "";
				if (!TextUtils.isEmpty(ref) && !TextUtils.isEmpty(src)) {
					src = src.replace("\"", "").replace("'", "");
					content = content
							.replace(
									ref,
									"<img src=\""
											+ imgsrc.replace("\"", "").replace(
													"'", "")
											+ "\" style = \"max-width:100%;height:auto\" onClick=\"VideoPlayInterface.onVideoCLick("
											+ i + ")\"/>");
					videoList.add(src);
				}
			}
		}
		videoPlayInterface.setVideoList(videoList);

		List<ReadDetail.Fullscreen> fullscreenvideo = article
				.getFullscreenvideo();
		if (fullscreenvideo != null && !fullscreenvideo.isEmpty()
				&& content != null) {
			int size = fullscreenvideo.size();
			ReadDetail.Fullscreen fullscreen;
			for (int i = 0; i < size; i++) {
				fullscreen = fullscreenvideo.get(i);
				ref = fullscreen.getRef();
				if (TextUtils.isEmpty(ref))
					continue;
				// ref becomes a JavaScript comma expression that pauses player and then calls the
				// bridge. For example, i = 2 gives
				// player.pause(),window.FullscreenInterface.onFullscreen(2).
				content = content
						.replace(
								ref,
								"player.pause(),"
										+ "window.FullscreenInterface.onFullscreen("
										+ i + ")");
			}
		}

		List<ReadDetail.AllEndVideo> allendvideo = article.getAllendvideo();
		if (allendvideo != null && !allendvideo.isEmpty() && content != null) {
			int size = allendvideo.size();
			ReadDetail.AllEndVideo allEndVideo;
			for (int i = 0; i < size; i++) {
				allEndVideo = allendvideo.get(i);
				ref = allEndVideo.getRef();
				if (TextUtils.isEmpty(ref))
					continue;
				// Only empty refs are skipped here, because no src is involved.
				content = content.replace(ref,
						"window.VideoPlayEndInterface.onAllEnded(" + i + ")");
			}
		}
		LogUtil.debug("ReadTag", "handleArticle: content=" + content);
		return content;
	}

	void showRelations(List<ReadDetail.Article> relations) {
		// Clearing first stops repeated calls from stacking items. Only the last item hides its
		// divider, so 3 relations show dividers under items 0 and 1. The section is hidden when
		// nothing was added, including for null.
		relationItemsContainer.removeAllViews();
		if (relations != null) {
			for (int i = 0; i < relations.size(); i++) {
				relationItemsContainer.addView(createRelationItem(
						relations.get(i), i == relations.size() - 1));
			}
		}
		relationLayout
				.setVisibility(relationItemsContainer.getChildCount() > 0 ? View.VISIBLE
						: View.GONE);
	}

	void shareArticle(ReadDetail.Share share) {
		// A null share leaves any earlier share content in place.
		if (share != null) {
			shareHelper.setShareContent(share.getTitle(), share.getContent(),
					share.getLink(), null, "3", share.getPic());
		}
	}

	private LinearLayout createRelationItem(ReadDetail.Article article,
			boolean isLast) {
		LinearLayout relationItem = (LinearLayout) getLayoutInflater().inflate(
				R.layout.read_detail_relation_item, relationItemsContainer,
				false);
		TextView relationTitle = (TextView) relationItem
				.findViewById(R.id.title);
		View lineView = relationItem.findViewById(R.id.line);
		lineView.setVisibility(isLast ? View.GONE : View.VISIBLE);
		relationTitle.setText(article.getTitle());
		relationItem.setOnClickListener(new RelationClickListener(this, article));
		return relationItem;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_setting:
			// The settings popup toggles open or closed below topBar, and the event is tracked
			// only on open.
			if (!settingPopup.isShowing()) {
				settingPopup.showAsDropDown(topBar);
				EventTracker.onEvent(this, "reader_articlereadset");

			} else
				settingPopup.dismiss();
			break;
		case R.id.iv_share:
			shareHelper.showPopup();
			EventTracker.onEvent(this, "reader_articleshare");
			break;
		case R.id.ll_collection:
			// Chooses add or cancel from collected; the flag itself is not changed in this method.
			if (collected) {
				cancelCollection();
			} else {
				addCollection();
			}
			EventTracker.onEvent(this, "reader_articlecollect");
			break;
		case R.id.ll_wechat:
			shareHelper.shareToWechat(0);
			EventTracker.onEvent(this, "reader_articlewechatshare");

			break;
		case R.id.ll_friend:
			shareHelper.shareToWechatCircle(1);
			EventTracker.onEvent(this, "reader_articlepyqshare");
			break;
		case R.id.tv_source:
			Intent i = new Intent();
			// Passes sourceUrl under the urlpath key; it may be null if the article had no
			// original link.
			i.putExtra("urlpath", sourceUrl);// 传递外链地址
			cn.albevex.util.ActivityStack.getInstance().openUrl(this, i);
			break;
		}
	}

	/**
	 * Static, so the flag is shared by all instances and outlives this activity; onBackPressed
	 * sets it to true.
	 */
	static Boolean exitHintShown = false;

	@Override
	public void onBackPressed() {
		// Back is handled in order: close the settings popup, then handle fullscreen video, then
		// fall back to the default behaviour.
		if (settingPopup.isShowing())
			settingPopup.dismiss();
		else if (fullscreenInterface.isFullScreen()) {
			// With all videos ended, back works normally. Otherwise the first press shows the hint
			// and schedules ExitHintTask after 2000 ms on a new Timer. Every press injects a tap
			// instead of leaving.
			if (videoPlayEndInterface.isAllEnded())
				super.onBackPressed();
			else {
				if (!exitHintShown) {
					exitHintShown = true;
					Toast.makeText(this, "再按一次退出全屏", Toast.LENGTH_SHORT).show();

					// 一段时间后重置
					Timer timer = new Timer();
					timer.schedule(new ExitHintTask(this), 2000L);

					simulateWebViewTap();
				} else
					simulateWebViewTap();
			}

		} else {
			super.onBackPressed();
		}
	}

	public void simulateWebViewTap() {
		// The tap lands 10 px inside webView's right and bottom edges, which are in parent
		// coordinates; for example, right 1080 and bottom 1800 give (1070, 1790). Down and up
		// share downTime 0 and eventTime 1.
		int x = webView.getRight() - 10;
		int y = webView.getBottom() - 10;
		long downTime = 0L;
		long eventTime = 1L;

		MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime,
				MotionEvent.ACTION_DOWN, x, y, 0);
		super.dispatchTouchEvent(motionEvent);

		motionEvent = MotionEvent.obtain(downTime, eventTime,
				MotionEvent.ACTION_UP, x, y, 0);
		super.dispatchTouchEvent(motionEvent);
	}

	@Override
	public void onDismiss() {
		// Saves the popup's level when it closes; onCreate reads it back as an index into
		// textZoomLevels.
		prefs.edit().putInt("text_progress", settingPopup.getSizeLevel()).apply();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		// Snaps to the nearest quarter; for example, 40 becomes 50 and 88 becomes 100.
		if (progress < 12.5)
			progress = 0;
		else if (progress < 37.5)
			progress = 25;
		else if (progress < 62.5)
			progress = 50;
		else if (progress < 87.5)
			progress = 75;
		else
			progress = 100;

		seekBar.setProgress(progress);
		// progress / 25 gives index 0 to 4, so 50 maps to 125% zoom.
		webView.getSettings().setTextZoom(textZoomLevels[progress / 25]);
	}

	private void addCollection() {
		// 网络开始连接时显示菊花
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setLoadingText(getString(R.string.add_collect));
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfoUtil.getUid());
		params.put("id", articleId);
		String url = UrlBuilder.buildUrl(ApiUrls.addCollect, params);

		CollectRequest request = new CollectRequest(this, url,
				MMResponse.class);
		addQueue(request);
		loadingDialog.setOnCancelListener(new ReadDetailCancelListener(this,
				request));
	}

	private void cancelCollection() {
		// 网络开始连接时显示菊花
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setLoadingText(getString(R.string.cancel_collect));

		// Same parameters as addCollection, but sent to the cancelCollect endpoint.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfoUtil.getUid());
		params.put("id", articleId);
		String url = UrlBuilder.buildUrl(ApiUrls.cancelCollect, params);

		CancelCollectRequest request = new CancelCollectRequest(this, url,
				MMResponse.class);
		addQueue(request);
		loadingDialog.setOnCancelListener(new ReadDetailCancelListenerB(this,
				request));
	}

	final void toggleCollectedState() {
		// The icon follows the new state: collection_on when collected, collection otherwise.
		collected = !collected;
		collectionIcon
				.setImageResource(collected ? R.drawable.collection_on : R.drawable.collection);
	}

	@Override
	protected void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		// Stops any page load still in progress once the activity is no longer visible.
		webView.stopLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus first, then blanks the page and detaches both clients before
		// destroying the WebView. webView is null from here on.
		EventBus.getDefault().unregister(this);
		audioManager = null;
		webView.loadUrl("about:blank");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
	}

	@Subscriber(tag = "share_back")
	public void shareCallback(ShareStatusBean statusBean) {
		// A reward is requested only for status 1 and only when hasReadToday returns false.
		if (statusBean != null && statusBean.getStatus() == 1) {
			if (!hasReadToday()) {
				requestShareReward();
			}
		}
	}

	private boolean hasReadToday() {
		ReadDetailCache cache = ReadDetailCache.get(this, mUserInfoUtil.getUid());
		// Returns true when the cached time is not earlier than ReadFragment.atHour(now, 0), and
		// false when there is no cache for this uid. now comes from PrefsUtils.getCurrentTime
		// rather than the system clock.
		if (cache != null) {
			Date lastRead = new Date(cache.time);
			Date now = new Date(PrefsUtils.getCurrentTime());
			return !lastRead.before(cn.albevex.module.read.ReadFragment.atHour(now, 0));
		}
		return false;
	}

	private void requestShareReward() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfoUtil.getUid());
		String url = UrlBuilder.buildUrl(ApiUrls.shareReward, params);
		MMResponseRequest<MMResponse> posRequest = new ShareRewardRequest(this,
				url, MMResponse.class);
		// Switches off toasts for unexpected responses to this request.
		posRequest.setShowToastOnUnexpected(false);
		addQueue(posRequest);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		// Calls the page's stopAll script on both resume and pause.
		webView.loadUrl("javascript:stopAll()");
		try {
			// WebView.onResume is found by reflection. If any step throws, the exception is
			// printed and the audio focus step is skipped too.
			Method resumeMethod = webView.getClass().getMethod("onResume");
			resumeMethod.invoke(webView);
			// Audio focus needs API 8 or higher, hence the check. This releases the focus that
			// onPause requested.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {// webview媒体播放音量监听
				if (audioManager != null)
					audioManager.abandonAudioFocus(audioFocusListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		webView.loadUrl("javascript:stopAll()");
		try {
			Method pauseMethod = webView.getClass().getMethod("onPause");
			pauseMethod.invoke(webView);
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
				// Requests transient focus on the music stream while paused; onResume gives it
				// back.
				if (audioManager != null)
					audioManager.requestAudioFocus(audioFocusListener,
							AudioManager.STREAM_MUSIC,
							AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with webView.restoreState in onCreate.
		webView.saveState(outState);
	}

	/**
	 * The height that restoreWebViewHeight writes back.
	 */
	int originalWebViewHeight;
	private int savedSystemUiVisibility;

	FrameLayout fullscreenContainer;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// On landscape, keeps the current system UI flags so portrait can restore them, then goes
		// fullscreen with immersive, hidden navigation.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			savedSystemUiVisibility = getWindow().getDecorView()
					.getSystemUiVisibility();

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			getWindow().getDecorView().setSystemUiVisibility(flag);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			// Clears only the fullscreen bit and leaves the other window flags as they are.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			// Restores the flags saved at the last landscape switch, or 0 if there has been none
			// yet.
			getWindow().getDecorView().setSystemUiVisibility(
					savedSystemUiVisibility);
		}
	}

	/**
	 * 在UI线程进入全屏模式
	 */
	public void setFullscreen() {
		// Posts the work to the UI thread, so this may be called from any thread.
		runOnUiThread(new FullscreenEnterTask(this));
	}

	/**
	 * 在UI线程退出全屏模式
	 */
	public void quitFullScreen() {
		runOnUiThread(new FullscreenExitTask(this));
	}

	/**
	 * 恢复webview高度
	 */
	final void restoreWebViewHeight() {
		// setLayoutParams is needed to apply the new height and trigger a relayout.
		ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
		layoutParams.height = originalWebViewHeight;
		webView.setLayoutParams(layoutParams);
	}

	/**
	 * 设置网页浏览区域高度填满父布局
	 */
	final void setWebViewFullHeight() {
		ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		webView.setLayoutParams(layoutParams);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
}
