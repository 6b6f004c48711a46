/*
 * Shows one forum's post list with pull-to-refresh, list headers and a floating copy of the filter
 * tabs, and hands the real loading, paging and item clicks to a PostsListStrategy taken from the
 * PostsListEntry in the launch intent. onCreate runs initialize(), which reads the entry, binds
 * views, builds the headers and list, then loads cached and fresh data. The strategy calls back
 * into the public fields and into onLoadStart/setLoadState, so those fields must be set before
 * loadData() runs. The tab listener, login and write flows change the shared listEntry and call
 * the strategy again. An embedded WebView gets a chrome client whose file picks return through
 * onActivityResult.
 */
package cn.albevex.activity;

import cn.albevex.member.activity.Login;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.web.utils.LoginUtils;
import cn.albevex.ad.banner.BannerAdHelper;
import cn.albevex.ads.AdDisplayHelper;
import cn.albevex.ads.HeaderAdView;
import cn.albevex.adapter.LocalGalleryAdapter;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.AdBean;
import cn.albevex.bean.CirclePostListAllBean;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.EssenceBean;
import cn.albevex.bean.HRIcoBean;
import cn.albevex.bean.LocalInfoBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.RecommendMessageBean;
import cn.albevex.bean.StartsRecommendBean;
import cn.albevex.header.CircleListHeader;
import cn.albevex.header.FeatureHeaderView;
import cn.albevex.header.LocalPostsRecommendHeader;
import cn.albevex.header.PostsCreamTitleHeader;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.post.postslist.PostsListPresenter;
import cn.albevex.post.postslist.PostsListEntry;
import cn.albevex.post.postslist.PostsListStrategy;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtils;
import cn.albevex.util.DateFormatUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.EventTracker;
import cn.albevex.util.AdManager;
import cn.albevex.util.PrefsUtils;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.view.AutoTextSwitcher;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 帖子列表
 */
@Instrumented
public class PostsListActivity extends BaseActivity2 implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// view
	View topView;//大标题

	public StartsRecommendBean	starsRecommend;

	/**
	 * Bound in findViews(); tapping it finishes the activity through onClick.
	 */
	ImageView backButton;
	public TextView titleView;
	public TextView writeButton;// 写帖子
	/**
	 * Pull-to-refresh wrapper; the inner ListView from getRefreshableView() holds the header views
	 * and the adapter.
	 */
	public PullToRefreshListView listView;
	RelativeLayout webViewLayout;
	ProgressBar progressBar;
	KitkatCompatWebview webView;
	ImageView topBackButton;
	/**
	 * Copied from the entry but not read anywhere else in this class.
	 */
	String site;

	/**
	 * Copied into keyword by updateJoinState(), which decides what a tap on the header's add
	 * button does.
	 */
	public String isMyGroup;// 是否是我的群聊
	/**
	 * The list mode from the entry; MODE_MMQ_CIRCLE adds the banner, the cache and the gallery
	 * adapter, and MODE_SAME_AGE changes the tab labels and the write flow.
	 */
	int model;
	PostsListEntry listEntry;
	/**
	 * Built by listEntry.getPostsListStrategy(model, this); every load, page reset and item click
	 * goes through it.
	 */
	PostsListStrategy postsListStrategy;
	private HeaderAdView adsHelper;
	private AdDisplayHelper adsManager;

	private boolean showBbView;
	private boolean fromAll;
	public BannerAdHelper bannerHelper = null;
	/**
	 * Sent as the entry's type; applyFilter() sets it to "1", "2" or "5" depending on the tab.
	 */
	String sortType = "1";
	String topFlag = "0";
	String digestFlag = "0";
	public String listTitle;
	public LinearLayout dialogBody;
	String titleName = "";
	/**
	 * Passed to the ad display helper as its current tag in initAdsAndTracking().
	 */
	String TOP_TAG = "list_top";
	String BOTTOM_TAG = "list_bottom";
	boolean finishOnBack = false;// 后退
	/**
	 * When true, showListState() jumps the list back to the first row whenever it shows
	 * dialogBody.
	 */
	public boolean scrollToTopOnShow;
	// 是否用户应用了过滤条件
	public boolean filterApplied;

	public String daystr = "";
	String flag = "";

	Intent entryIntent;
	public BaseAdapter adapter;
	/**
	 * Raw list made by the strategy, holding CirclePostListBean items in circle mode and
	 * PostsListBean items otherwise; the adapter and listData share this same instance.
	 */
	public List threadList;
	public List<EssenceBean> essenceTags;
	public String fid;
	public String tid;
	/**
	 * Set to "cache_postlist_" plus fid in loadData() just before the cache is read.
	 */
	public String cacheKey;
	/**
	 * True from onLoadStart() until the next setLoadState().
	 */
	public boolean refreshing;

	public int checkType;
	public String digestValue;
	public String topValue;
	public String typeValue;
	public String uidValue;
	public String cityIdValue;

	public FeatureHeaderView featureHeader;
	public LocalPostsRecommendHeader recommendHeader;
	public PostsCreamTitleHeader creamTitleHeader;

	// The names the list presenters (post.postslist) use: most are the views and lists below under a
	// second name, set in findViews(), bindTagLayout() and initListView(); the rest is state they keep here.
	public RadioButton digestTab, digestTabFloat, latestTab, latestTabFloat;
	public HorizontalScrollView essencePanel, essencePanelFloat, tagScrollView, floatingTagScrollView;
	public RadioGroup essenceGroup, essenceGroupFloat, tagGroup, floatingTagGroup;
	public View adPopupView, talkingLayout, adTextLayout, topAdView, loadingView, loadMoreView, footerTagView, contentView, stateView, floatingView, backTopView;
	public int visibleCount;
	public AutoTextSwitcher adTextSwitcher;
	public TextView forumNameText;
	public LoadingDialog progressDialog, loadingDialog;
	public List listData;
	public List<AdBean> textAds, popupAds, topAdData;
	public String digestLink, digestNickname, extendLink, extendName, starRuleLink, selectedTagId;
	/**
	 * showFooterTag and canLoadMore start true; isLoading is cleared by setLoadState().
	 */
	public boolean firstLoad, isLoading, isTagSyncing, isTagCheckBlocked, enteredDetail, adClicked, backTopShown, showFooterTag = true, canLoadMore = true;
	boolean isOpenSidslip;

	/**
	 * Puts the entry in the "entry" extra, which readEntryFromIntent() reads back as a
	 * Serializable.
	 */
	public static void launch(Activity activity, PostsListEntry entry) {
		Intent intent = new Intent(activity, PostsListActivity.class);
		intent.putExtra("entry", entry);
		ActivityLauncher.getInstance().start(activity, intent);
	}

	String imgUrl;

	/**
	 * Routes the picker's result to the WebView upload branch of onActivityResult().
	 */
	private static final int FILE_CHOOSER_REQUEST_CODE = 201;


	/**
	 * Chrome client for the embedded WebView: drives the progress bar, answers geolocation prompts
	 * and opens the system file picker for upload fields.
	 */
	private class WebChromeHandler extends KitkatCompatWebview.CompatChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar is shown on each progress event and hidden only when progress reaches 100,
			// so a page that stops early leaves it visible.
			super.onProgressChanged(view, progress);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			}

		}

		@Override
		public boolean onShowFileChooser(WebView mWebView,
										 ValueCallback<Uri[]> filePathCallback,
										 WebChromeClient.FileChooserParams fileChooserParams){
			// Returning true tells the WebView the app now owns filePathCallback and will answer
			// it later in onActivityResult.
			openFileChooser(filePathCallback);
			return true;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants geolocation to this origin with retain set to false, so the grant is not
			// remembered and the prompt comes back on the next request.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		private  void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
			// Keeps the callback in the activity field so onActivityResult can deliver the chosen
			// file once the picker closes.
			uploadCallbackArray = uploadMsg;
			launchFileChooser();
		}

		private void launchFileChooser() {

			Intent chooseFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

			chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);

			chooseFileIntent.setType("*/*");

			// The chooser's result comes back with FILE_CHOOSER_REQUEST_CODE and is handled in
			// onActivityResult.
			startActivityForResult(Intent.createChooser(chooseFileIntent, "完成操作需要使用"), FILE_CHOOSER_REQUEST_CODE);

		}


	}

	//js file
	ValueCallback<Uri> uploadCallback;
	/**
	 * Pending upload callback; it is cleared once answered so a stale one is never called twice.
	 */
	ValueCallback<Uri[]> uploadCallbackArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracing agent's start and end calls bracket the whole creation, setup and first load
		// included.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_postslist);
		initialize();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Setup order matters: the entry must be read before any view code, because initTagHeader and
	 * bindTagLayout read fid, model and flag, initListView needs postsListStrategy, and loadData
	 * needs listEntry and every view.
	 */
	private void initialize() {
		isOpenSidslip = false;
		// Must run before readEntryFromIntent, which passes adsHelper and adsManager to the
		// strategy.
		initAdsAndTracking();
		if (readEntryFromIntent()){
			// Finishes without binding views or registering with EventBus when the entry is
			// missing.
			finish();
		} else {
			findViews();
			initTagHeader();
			if (model == PostsListEntry.MODE_MMQ_CIRCLE){
				// Runs before initListView so the banner is added as a header first.
				initAdBanner();
			}
			initListView();
			bindTagLayout();

			// Subscribers are registered only after the first load has been started.
			loadData();
			EventBus.getDefault().register(this);
		}
	}

	private void initAdsAndTracking(){
		setGesture(false);
		EventTracker.onEvent(this, "list_intolist");
		adsManager = new AdDisplayHelper(this);
		adsManager.setCurrentTag(TOP_TAG);
		adsHelper = new HeaderAdView(this);
	}

	/** Read from {@link Intent}, return true if we got an invalid parameters*/
	private boolean readEntryFromIntent(){
		Intent intent = getIntent();
		// A null intent returns false, so initialize() goes on with listEntry still null.
		if (intent == null) return false;
		listEntry = (PostsListEntry) intent.getSerializableExtra("entry");
		// Only a missing "entry" extra counts as invalid here; every other field may be null.
		if (listEntry==null) return true;

		fid = listEntry.getFid();
		tid = listEntry.getTid();

		titleName = listEntry.getFidName();
		daystr = listEntry.getDaystr();

		flag = listEntry.getFlag();
		imgUrl = listEntry.getImgUrl();
		fromAll = listEntry.isFromAll();

		isMyGroup = listEntry.getIsMyGroup();

		site = listEntry.getSite();
		model = listEntry.getModel();

		// The strategy is picked from the mode and gets this activity, so it can reach the public
		// fields directly.
		postsListStrategy = listEntry.getPostsListStrategy(model, this);
		postsListStrategy.setAdViewListener(adsHelper);//列表广告帮助类
		postsListStrategy.setGdtAdListener(adsManager);

		return false;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register() in initialize(); the banner is also stopped in onPause, so
		// stop() may run twice.
		EventBus.getDefault().unregister(this);
		if (bannerHelper != null){
			bannerHelper.stop();
		}
	}


	private void bindClickListeners(){
		backButton.setOnClickListener(this);
		writeButton.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
	}

	/**
	 * Binds the layout views, gives the presenter names their values and configures the WebView;
	 * it must run before initTagHeader and initListView, which use these fields.
	 */
	private void findViews(){
		topView = findView(R.id.top);
		backButton = findView(R.id.iv_back);
		titleView = findView(R.id.tv_title);
		writeButton = findView(R.id.iv_write);
		listView = findView(R.id.listview);
		webViewLayout = findView(R.id.webview_layout);
		progressBar = findView(R.id.progress_bar);
		webView = findView(R.id.web_view);
		topBackButton = findView(R.id.iv_top_back);
		dialogBody = findView(R.id.dialogbody);
		adTalkView = findView(R.id.ad_talk);
		errorViewStub = findView(R.id.vs_error);
		tagLayout = findView(R.id.tag_layout);
		// Several presenter names point at the same view: the talk view, the ad text layout, the
		// "more" view, the title and the top button each get a second name.
		adPopupView = talkingLayout = adTalkView;
		adTextLayout = topAdView = findView(R.id.ad_text_layout);
		adTextSwitcher = findView(R.id.ad_text_switcher);
		loadingView = findView(R.id.ll_loading);
		loadMoreView = footerTagView = findView(R.id.tv_more);
		forumNameText = titleView;
		backTopView = topBackButton;
		floatingView = tagLayout;
		// stateView holds the ViewStub itself; showErrorState() inflates it on demand.
		stateView = errorViewStub;

		bindClickListeners();//绑定点击事件

		// JavaScript on, with wide viewport and overview mode so pages scale to the screen width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true makes the WebView skip loading any link tapped inside the page,
				// so it stays on the current page.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

		});
		webView.setWebChromeClient(new WebChromeHandler());
	}



	/**
	 * List header built in initTagHeader(); its add button starts INVISIBLE and is updated through
	 * updateSearchKeyword().
	 */
	public CircleListHeader headerView;

	/**
	 * Builds the header and the tab row that scroll with the list; bindTagLayout() sets up the
	 * floating copy of the same row in tagLayout with the same rules.
	 */
	private void initTagHeader(){
		headerView = new CircleListHeader(this);
		headerView.addButton.setVisibility(View.INVISIBLE);
		headerView.addButton.setOnClickListener(this);

		tagHeadView = LayoutInflater.from(this).inflate(R.layout.tag_head_layout, null);
		recommendHeadRadio = (RadioButton) tagHeadView.findViewById(R.id.rb_postsrecommend);
		featuredRadio = (RadioButton) tagHeadView.findViewById(R.id.rb_postscream);
		sameCityRadio = (RadioButton) tagHeadView.findViewById(R.id.rb_sameCity);
		// For fid "133" the same-city tab is hidden, unless same-age mode below shows it again as
		// "最新".
		if("133".equals(fid))
		{
			sameCityRadio.setVisibility(View.GONE);
		}else {
			sameCityRadio.setVisibility(View.VISIBLE);
		}
		if(model == PostsListEntry.MODE_SAME_AGE){
			sameCityRadio.setVisibility(View.VISIBLE);
			sameCityRadio.setText("最新");
		}
		newWriteRadio = (RadioButton) tagHeadView.findViewById(R.id.rb_newwrite);
		// In same-age mode this tab is hidden whatever flag holds; only its label differs.
		if (model == PostsListEntry.MODE_SAME_AGE) {
			if ("1".equals(flag)) {
				newWriteRadio.setVisibility(View.GONE);
			} else {
				newWriteRadio.setVisibility(View.GONE);
				newWriteRadio.setText("全部同龄圈");
			}
		}
		RadioGroup rgSelect = (RadioGroup) tagHeadView.findViewById(R.id.rg_select);
		// Both tab rows share checkListener, so a tap on either copy runs the same filter.
		rgSelect.setOnCheckedChangeListener(checkListener);
		headerLabelScrollView = (HorizontalScrollView) tagHeadView.findViewById(R.id.hs_list_head_label);
		headerLabelScrollView.setVisibility(View.GONE);
		headerLabelRadioGroup = (RadioGroup) tagHeadView.findViewById(R.id.rg_label);
	}


	public HorizontalScrollView headerLabelScrollView;
	public RadioGroup headerLabelRadioGroup;
	public RadioButton featuredRadio;
	public RadioButton sameCityRadio;
	public RadioButton newWriteRadio;
	View tagHeadView;
	public RadioButton recommendHeadRadio;

	/** The tag bar under the header */
	public LinearLayout tagLayout;

	/** Views under the tag layout*/
	public RadioButton recommendRadio;
	public RadioButton screamRadio;
	public RadioButton sameCityHeaderRadio;
	public RadioButton newWriteHeaderRadio;
	public HorizontalScrollView headLabelScrollView;
	public RadioGroup labelRadioGroup;

	/**
	 * Floating copy of the header's tab row: same view ids, the same visibility and label rules,
	 * and the same listener.
	 */
	private void bindTagLayout(){
		recommendRadio = (RadioButton) tagLayout.findViewById(R.id.rb_postsrecommend);
		screamRadio = (RadioButton) tagLayout.findViewById(R.id.rb_postscream);
		sameCityHeaderRadio = (RadioButton) tagLayout.findViewById(R.id.rb_sameCity);
		// The isEmpty check changes nothing, as "133".equals already fails for null or empty fid.
		if(!StringUtils.isEmpty(fid) && "133".equals(fid))
		{
			sameCityHeaderRadio.setVisibility(View.GONE);
		}else {
			sameCityHeaderRadio.setVisibility(View.VISIBLE);
		}

		if(model == PostsListEntry.MODE_SAME_AGE){
			sameCityHeaderRadio.setVisibility(View.VISIBLE);
			sameCityHeaderRadio.setText("最新");
		}
		newWriteHeaderRadio = (RadioButton) tagLayout.findViewById(R.id.rb_newwrite);
		if (model == PostsListEntry.MODE_SAME_AGE) {
			if ("1".equals(flag)) {
				newWriteHeaderRadio.setVisibility(View.GONE);
			} else {
				newWriteHeaderRadio.setVisibility(View.GONE);
				newWriteHeaderRadio.setText("全部同龄圈");
			}
		}
		RadioGroup rgSelect = (RadioGroup) tagLayout.findViewById(R.id.rg_select);
		rgSelect.setOnCheckedChangeListener(checkListener);
		headLabelScrollView = (HorizontalScrollView) tagLayout.findViewById(R.id.hs_list_head_label);
		headLabelScrollView.setVisibility(View.GONE);
		labelRadioGroup = (RadioGroup) tagLayout.findViewById(R.id.rg_label);
		// Needs initTagHeader to have run first: it maps the header row to the presenter's plain
		// names and this floating row to the Float names.
		digestTab = featuredRadio; digestTabFloat = screamRadio;
		latestTab = newWriteRadio; latestTabFloat = newWriteHeaderRadio;
		essencePanel = tagScrollView = headerLabelScrollView; essencePanelFloat = floatingTagScrollView = headLabelScrollView;
		essenceGroup = tagGroup = headerLabelRadioGroup; essenceGroupFloat = floatingTagGroup = labelRadioGroup;
	}

	public StatusViewHelper listStateHelper;

	/**
	 * Adds the search, circle and tab headers, wires refresh, scroll and load-more, and creates
	 * the list and adapter through the strategy.
	 */
	private void initListView(){
		View viewSearch = LayoutInflater.from(this).inflate(R.layout.search_view, null);
		viewSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.onEvent(PostsListActivity.this, "quan_03185/04_searchtab");
				// Three search routes: tid "57" searches the board fid; a fid made of digits only
				// (the empty string also matches) searches that fid with the title as keyword; any
				// other fid searches the whole site with fid "0".
				if ("57".equals(tid)) {
					Intent intent = new Intent(PostsListActivity.this, UniversalSearch.class);
					intent.putExtra("fid", listEntry.getFid());
					intent.putExtra("boardName", titleName);
					PostsListActivity.this.startActivity(intent);
				} else {
					Pattern pattern = Pattern.compile("^[0-9]*$");
					if (fid != null && pattern.matcher(fid).matches()) {
						Intent intent = new Intent(PostsListActivity.this, UniversalSearch.class);
						intent.putExtra("fid", fid);
						intent.putExtra("keyword", titleName);
						intent.putExtra("fromSubject", true);
						startActivity(intent);
					} else {
						// 没有数字fid时全站搜索
						Intent intent = new Intent(PostsListActivity.this, UniversalSearch.class);
						intent.putExtra("fid", "0");
						intent.putExtra("keyword", titleName);
						intent.putExtra("fromSubject", true);
						startActivity(intent);
					}

				}
			}

		});
		listView.addHeaderView(viewSearch);

		// Header dividers are off so no line shows between the search, circle and tab headers.
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addHeaderView(tagHeadView);//tagHead
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling from the top jumps to row 0 and reloads; pulling from the bottom loads
				// the next page.
				if (PullToRefreshBase.Mode.PULL_FROM_START.equals(refreshView
						.getCurrentMode())) {
					listView.getRefreshableView().setSelection(0);

					refreshList();
				} else if (PullToRefreshBase.Mode.PULL_FROM_END
						.equals(refreshView.getCurrentMode())) {
					//加载更多

					loadMoreList();
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// The position counts header views, so the back-to-top button shows once five
				// rows, headers included, have scrolled off.
				int topPosition = listView.getRefreshableView().getFirstVisiblePosition();
				// 滚动到一定位置后显示回到顶部按钮
				if (topPosition >= 5) {
					topBackButton.setVisibility(View.VISIBLE);
				} else {
					topBackButton.setVisibility(View.GONE);
				}
			}
		});
		// Reaching the last row also pages, so paging does not wait for a pull from the end.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){
			@Override public void onLastItemVisible() { loadMoreList(); } });

		// BOTH allows pulling from either end, which onRefresh tells apart by the current mode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (model == PostsListEntry.MODE_MMQ_CIRCLE) {
			threadList = postsListStrategy.createList(CirclePostListBean.class);
		} else {
			threadList = postsListStrategy.createList(PostsListBean.class);
		}
		adapter = postsListStrategy.createAdapter(this, threadList);
		// listData and threadList are one list, so the strategy's changes reach the adapter
		// through either name.
		listData = threadList;
		contentView = listView;

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		listStateHelper = new StatusViewHelper(this);
		listStateHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
			@Override
			public void onRetry() {
				// The retry button on the error page reruns the same reload as a pull from the
				// top.
				refreshList();
			}
		});
		dialogBody.setVisibility(View.GONE);

		if (model == PostsListEntry.MODE_MMQ_CIRCLE) {
			createAdapter();
		}
	}

	public List<ListAdsModel.ListBean> listAdsBeans = new ArrayList<ListAdsModel.ListBean>();
	public ListAdsResponse listAds;

	public List<AdBean> adBeans = new ArrayList<AdBean>();
	/**
	 * With 20 per page, minPageSize and onePageSize are 19.
	 */
	public int pageSize = 20;
	/** A page this short or shorter is the last one. */
	public int minPageSize = pageSize - 1, onePageSize = pageSize - 1;

	/**
	 * Marks the entry as a refresh so the strategy starts again at the top; in circle mode tab
	 * type 2 reads the cache instead of the network.
	 */
	protected void refreshList(){
		listEntry.setRefresh(true);
		if (checkTypeValue == 2 && model == PostsListEntry.MODE_MMQ_CIRCLE){
			postsListStrategy.loadCache(false, listEntry);
		} else {
			postsListStrategy.loadData(false, listEntry);
		}
		String adtext = "quan322_refreshQuan";
		EventTracker.onEventWithLabel(this, adtext, titleName);
	}

	/**
	 * Same routing as refreshList() but with the refresh flag false, so the strategy fetches the
	 * next page.
	 */
	final void loadMoreList(){
		listEntry.setRefresh(false);
		if (checkTypeValue == 2 && model == PostsListEntry.MODE_MMQ_CIRCLE){
			postsListStrategy.loadCache(false, listEntry);
		} else {
			postsListStrategy.loadData(false, listEntry);
		}
		String str = "quan322_moreList";
		EventTracker.onEventWithLabel(this, str, titleName);
	}

	/**
	 * Last tab type chosen, 0 until a tab is tapped; read by refreshList and loadMoreList to pick
	 * cache or network.
	 */
	int checkTypeValue = 0;
	public String keyword = "";

	public LocalGalleryAdapter galleryAdapter;
	public List<RecommendMessageBean> recommendTags = new ArrayList<RecommendMessageBean>();
	public List<LocalInfoBean> localInfos = new ArrayList<LocalInfoBean>();

	/**
	 * Only called in circle mode; the adapter wraps localInfos, so filling that list feeds the
	 * gallery.
	 */
	public void createAdapter(){
		galleryAdapter = new LocalGalleryAdapter(this, localInfos);
	}

	RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// isPressed() limits this to a user's tap: checkRadioButton() on the other row is
			// programmatic, so it does not trigger a second filter.
			if (group.findViewById(checkedId) != null && group.findViewById(checkedId).isPressed()) {
				int temp = 0;
				try {
					// Each tab's view tag holds its type number; a tab with no tag or a tag that
					// is not a number is ignored.
					temp = Integer.parseInt(group.findViewById(checkedId).getTag().toString());
				} catch (Exception e) {
					return;
				}
				// Tapping the tab that is already active does not reload.
				if (temp == checkTypeValue) return;
				switch(checkedId){
					case R.id.rb_postsrecommend : {//精华
						checkRadioButton(recommendHeadRadio);
						checkRadioButton(recommendRadio);
						// Each case checks the matching tab in both rows, then passes type,
						// digest, top and sort; for example rb_postscream gives type 2, digest
						// "0", top "0", sort "1".
						applyFilter(0, "1", "0", "1");
						break;
					}
					case R.id.rb_postscream : {
						checkRadioButton(featuredRadio);
						checkRadioButton(screamRadio);
						applyFilter(2, "0", "0", "1");
						break;
					}
					case R.id.rb_sameCity: {//同城
						checkRadioButton(sameCityRadio);
						checkRadioButton(sameCityHeaderRadio);
						applyFilter(2, "0", "0", "2");
						break;
					}
					case R.id.rb_newwrite: {//全部
						checkRadioButton(newWriteRadio);
						checkRadioButton(newWriteHeaderRadio);
						// In same-age mode "all" becomes type 1 with sort "1"; elsewhere it is
						// type 0 with sort "5".
						if(model == PostsListEntry.MODE_SAME_AGE) {
							applyFilter(1, "0", "0", "1");
						} else {
							applyFilter(0, "0", "0", "5");
						}
						break;
					}
				}
			}
		}
	};

	/**
	 * Stores the filter in the fields and the entry, resets paging to page 1, restores the title
	 * and starts a first-page load.
	 */
	final void applyFilter(int checkTypeArg, String digestArg, String topArg, String typeArg){
		filterApplied = true;
		checkTypeValue = checkTypeArg;
		digestFlag = digestArg;
		topFlag = topArg;
		sortType = typeArg;
		listEntry.setCheckType(checkTypeValue);
		listEntry.setDigest(digestFlag);
		listEntry.setTop(topFlag);
		postsListStrategy.setPageNow(1);//page
		listEntry.setType(sortType);
		titleView.setText(titleName);
		// Circle mode always calls loadMore first, passing true only for type 1, then reads the
		// cache for type 2 or the network otherwise; for example type 0 gives loadMore(false) then
		// loadData(true).
		if (model == PostsListEntry.MODE_MMQ_CIRCLE) {
			if (checkTypeValue == 1) {
				postsListStrategy.loadMore(true, listEntry);
			} else {
				postsListStrategy.loadMore(false, listEntry);
			}
			if (checkTypeValue == 2) {
				postsListStrategy.loadCache(true, listEntry);
			} else {
				postsListStrategy.loadData(true, listEntry);
			}
		} else {
			postsListStrategy.loadData(true, listEntry);
		}
	}

	private void checkRadioButton(RadioButton button) {
		// Skipping a button that is already checked avoids firing the group's listener again.
		if(!button.isChecked()) button.setChecked(true);
	}

	/** Update views in {@link HeaderView} */
	public void updateSearchKeyword(){
		// Passes keyword to the header, which sets the add button from it.
		headerView.setAddButtonState(keyword);
	}

	public String hotStr = "";

	public String babyType = "";
	public String babyBirthday = "";

	/**
	 * 圈子先显示本地缓存的帖子，再加载列表
	 */
	private void loadCachedThreads(){
		// Cached threads are read only in circle mode, so the list is filled before the network
		// answers.
		if(model == PostsListEntry.MODE_MMQ_CIRCLE){// circles need cache
			CirclePostListAllBean circlePostListAllBean = null;
			try {
				circlePostListAllBean = (CirclePostListAllBean) CacheUtils.read(cacheKey);
			} catch (Exception e) {
				e.printStackTrace();
				// An unreadable cache entry is deleted so the next launch does not fail on it
				// again.
				CacheUtils.remove(cacheKey);
			}
			if (circlePostListAllBean != null) {
				threadList.clear();
				String digest_nickname = circlePostListAllBean
						.getDigest_nickname();
				String extend_name = circlePostListAllBean.getExtend_name();
				if (!StringUtils.isEmpty(digest_nickname)) {
					// The cache can rename the digest and "all" tabs; empty names leave the
					// current labels.
					featuredRadio.setText(digest_nickname);
					screamRadio.setText(digest_nickname);
				}
				if (!StringUtils.isEmpty(extend_name)) {
					newWriteRadio.setText(extend_name);
					newWriteHeaderRadio.setText(extend_name);
				}
				List<CirclePostListBean> lis = circlePostListAllBean.getThreads();
				if (StringUtils.hasItems(lis)){
					threadList.addAll(lis);
					adapter.notifyDataSetChanged();
				}

			}
		}

		// Hands the strategy the header, the shared list and the list view before its first
		// network load, which runs in every mode.
		if (postsListStrategy != null){
			postsListStrategy.setScroller(headerView);
			postsListStrategy.setItems(threadList);
			postsListStrategy.setListView(listView);
			postsListStrategy.loadData(true, listEntry);
		}
	}

	public View bannerView;

	public LoadingDialog loader;
	public ViewStub errorViewStub;
	private View errorView;

	LoginUtils loginUtils;

	/**
	 * Sets up the dialogs and the entry's user fields, sets the title for the mode, logs entry,
	 * then fills the list from cache and network.
	 */
	private void loadData(){
		loader = new LoadingDialog(this);
		progressDialog = loadingDialog = loader;

		essenceTags = new ArrayList<EssenceBean>();

		// The entry carries uid, city and hash on every request; refreshUserInfo() copies them
		// again after a login.
		listEntry.setUid(mUserInfoUtil.getUid());
		listEntry.setCityid(mUserInfoUtil.getCityId());
		listEntry.setHash(mUserInfoUtil.getHash());

		if (model == PostsListEntry.MODE_SAME_AGE) {
			babyBirthday = PrefsUtils.getString(this, "bb_birthday");
			babyType = PrefsUtils.getString(this, "bb_type");
			updateTitleFromBirthday();
		} else {
			if (!StringUtils.isEmpty(titleName)) {
				titleView.setText(titleName);
			}
		}
		if (!StringUtils.isEmpty(imgUrl)) {
			ImageLoader.loadImage(this, headerView.icon, imgUrl);
		}

		if (titleName != null && model == PostsListEntry.MODE_MMQ_CIRCLE) {
			((TextView) findViewById(R.id.tv_title)).setText(titleName);
			// Only these two circle titles turn on showBbView in the field and in the entry.
			if (titleName.equals("怀孕妈妈圈") || titleName.equals("婴幼育儿圈")) {
				showBbView = true;
				listEntry.setShowbbView(true);
			}
		}

		String adtext = "quan_intoquan";
		EventTracker.onEventWithLabel(this, adtext, titleName);

		// cacheKey must be set before loadCachedThreads(), which reads it.
		cacheKey = "cache_postlist_"+fid;
		loadCachedThreads();
	}

	/**
	 * Formats daystr into the title, then shows it without "预产期" or "生日", so a title "X预产期" shows
	 * as "X".
	 */
	private void updateTitleFromBirthday(){
		if (daystr != null) {
			titleName = DateUtil.formatYearMonth(daystr);
			if (titleName!=null) {
				titleView.setText(titleName);//设置title宝宝名
			}
		}

		// titleName keeps the suffix for the write screen; only titleText, shown in the bar, drops
		// it.
		if (titleName != null) {
			titleText = titleName.replace("预产期", "");
			titleText = titleText.replace("生日", "");
		}
		if (titleText != null) {
			titleView.setText(titleText);
		}
	}

	String titleText;

	@Override
	public void onClick(View v) {
		// Records the click for the crash trail before any branch runs.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_add:
				// The add button sends guests to login with result 8001; a logged-in user whose
				// IsRand() is "1" goes to ModifyUserName; otherwise keyword "1" calls loadPosts
				// and any other value calls refreshList.
				if (!isLoggedIn()) {
					Intent loginMain = new Intent(this, Login.class);
					loginMain.putExtra("show_type", "6");
					ActivityLauncher.getInstance().startForResult(this,loginMain, 8001);
				} else {
					if("1".equals(mUserInfoUtil.IsRand())){
						Intent info = new Intent(this, ModifyUserName.class);
						info.putExtra("show_type", "1");
						ActivityLauncher.getInstance().start(this, info);
					}else{
						if("1".equals(keyword)){
							postsListStrategy.loadPosts(listEntry);
						}else {
							postsListStrategy.refreshList(listEntry);
						}
					}
				}
				break;
			case R.id.iv_write:
				String adwrite = "quan32_listwrite";
				EventTracker.onEvent(this, adwrite);

				// Writing needs a login (result 8000) and, for IsRand() "1", a name change (result
				// 600); onActivityResult opens the write screen after either succeeds.
				if (!isLoggedIn()) {
					Intent loginMain = new Intent(PostsListActivity.this, Login.class);
					loginMain.putExtra("show_type", "1");
					ActivityLauncher.getInstance().startForResult(this,loginMain, 8000);
				} else {
					if("1".equals(mUserInfoUtil.IsRand())){
						Intent info = new Intent(this, ModifyUserName.class);
						info.putExtra("show_type", "1");
						ActivityLauncher.getInstance().startForResult(this,info, 600);
					}else{
						openWriteActivity();
					}

				}

				break;
			case R.id.iv_top_back:
				// Jumps to the first row and hides the button; onScroll shows it again after
				// scrolling down.
				listView.getRefreshableView().setSelection(0);
				DateFormatUtil.hideView(this, topBackButton);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// The strategy resolves the row from the position, headers included, and opens it.
		postsListStrategy.onItemClick(parent, position, listEntry);
	}

	/** A load began: the first one shows the loading view. */
	public void onLoadStart(boolean first){
		// Called by the strategy when a request starts; first is true only for a load that should
		// show the full-page loading view.
		refreshing = true;
		showLoading(first);
	}

	public void showLoading(boolean show){
		if (loadingView != null) loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** A load ended: 1 nothing came (the error page when the list is empty), 2 the list, 16 the digest list. */
	public void setLoadState(int state){
		// Every end of a load stops the pull-to-refresh spinner and the loading view, whatever the
		// state.
		refreshing = false;
		isLoading = false;
		showLoading(false);
		listView.onRefreshComplete();
		if (state == 1) {
			// State 1 shows the error page only when the list is empty; any other state shows the
			// list, with dialogBody only for 16.
			showErrorState(state);
		} else {
			showListState(state == 16);
		}
	}

	public void showState(int state){
		setLoadState(state);
	}

	/** The add button follows isMyGroup ("1" a member), and so does what a tap on it does. */
	public void updateJoinState(){
		// Copies the membership flag into keyword, then redraws the header's add button from it.
		keyword = isMyGroup;
		updateSearchKeyword();
	}

	public void showListState(boolean showDialogBody){
		// Hides the error page if it was ever inflated.
		listView.setVisibility(View.VISIBLE);
		if (errorView != null) errorView.setVisibility(View.GONE);

		if (showDialogBody) {
			dialogBody.setVisibility(View.VISIBLE);
			if (scrollToTopOnShow) {
				listView.getRefreshableView().setSelection(0);
			}
		} else {
			dialogBody.setVisibility(View.GONE);
		}
	}

//	列表无数据时显示错误页面
	public void showErrorState(int errorType){
		// The error page appears only while threadList is empty; otherwise a page left over from
		// an earlier failure is hidden.
		if (!StringUtils.hasItems(threadList)){
			if (errorViewStub != null && errorView == null){
				// The stub can be inflated only once, so the view is kept and reused after that.
				errorView = errorViewStub.inflate();
			}
			if (errorView != null){
				listStateHelper.showError(listView, dialogBody, errorView, errorType);
			}
		} else if (errorView != null){
			errorView.setVisibility(View.GONE);
		}
		// The list stays visible in both cases.
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 打开发帖界面
	 */
	private void openWriteActivity(){
		PostsEntry entry = null;
		// Circle mode writes to this circle by name and icon; other modes write to the same-age
		// board with site "tlq".
		if(model == PostsListEntry.MODE_MMQ_CIRCLE) {
			entry = new PostsEntry(PostsEntry.MODE_CIRCLE_WRITE_POSTS);
			entry.setFidName(titleName);
			entry.setBeanName(titleName);
			entry.setImgUrl(imgUrl);
		}else{
			entry = new PostsEntry(PostsEntry.MODE_WRITE_POSTS_4_TLQ);
			entry.setSite("tlq");
			// With a daystr, babyType "2" appends "准妈圈" and "3" appends "宝宝圈"; any other type
			// leaves the board name null.
			if (daystr != null) {
				String babyTitle = null;
				if (babyType.equals("2")) {
					babyTitle = titleName + "准妈圈";
				} else if (babyType.equals("3")) {
					babyTitle = titleName + "宝宝圈";
				}
				entry.setFidName(babyTitle);
				entry.setBeanName(babyTitle);
			} else {
				entry.setFidName(titleName);
				entry.setBeanName(titleName);
			}
		}
		entry.setWriteAll(true);
		entry.setFromPost(true);
		entry.setFid(fid);
		PostsActivity.launch(this, entry);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request-code branches are exclusive, first match wins; the file picker result below
		// is checked separately after them.
		if( (requestCode == 600) && (resultCode == RESULT_OK) ){
			openWriteActivity();
		}else if( (resultCode == RESULT_OK) && (requestCode == 100) ){
			postsListStrategy.setPageNow(1);
			postsListStrategy.loadData(true, listEntry);
		}else if( (resultCode == RESULT_OK) && (requestCode == 8000) ){//write帖子
			// After a login the entry gets the new uid before the write screen opens.
			refreshUserInfo();
			openWriteActivity();
		}else if(resultCode == 1001){
			showAds();
			String adtext = "quan322_backQuan";
			EventTracker.onEventWithLabel(this, adtext,titleName);
		}else if(requestCode == 8001 && resultCode == RESULT_OK){
			refreshUserInfo();
			refreshList();
		}else if(requestCode == 8002 && resultCode == RESULT_OK){
			refreshUserInfo();
			if (postsListStrategy instanceof PostsListPresenter){
				((PostsListPresenter) postsListStrategy).refreshList(listEntry);
			}
		}else if(requestCode == 8003 && resultCode == RESULT_OK){
			refreshUserInfo();
			if (postsListStrategy instanceof PostsListPresenter){
				((PostsListPresenter) postsListStrategy).loadData(true, listEntry);
			}
		}

		if(requestCode == FILE_CHOOSER_REQUEST_CODE){
			Uri result = null;

			// result stays null when the picker was cancelled or returned no data.
			if(data != null && resultCode == RESULT_OK){

				result = data.getData();

			}

			if (uploadCallback != null) {

				Uri uri = webView.resolveUri(result);

				uploadCallback.onReceiveValue(uri);

				uploadCallback = null;

			} else if (uploadCallbackArray != null){

				// A cancel still answers the page, with an empty array, so the web content is not
				// left waiting.
				Uri[] uris = result == null ? new Uri[0] : new Uri[]{result};

				uploadCallbackArray.onReceiveValue(uris);

				uploadCallbackArray = null;

			}

			// The WebView also receives the result after the callback has been answered.
			webView.onActivityResult(requestCode, resultCode, data);

		}
	}

	public boolean isLoggedIn(){
		// Logged in means a non-empty uid.
		return !StringUtils.isEmpty(mUserInfoUtil.getUid());
	}

	public String getUid(){
		return mUserInfoUtil.getUid();
	}

	/**
	 * Copies the current uid, city and hash into the entry, and in same-age mode reloads the baby
	 * prefs, so the next request uses the new login.
	 */
	private void refreshUserInfo(){
		if (listEntry != null){
			listEntry.setUid(mUserInfoUtil.getUid());
			listEntry.setCityid(mUserInfoUtil.getCityId());
			listEntry.setHash(mUserInfoUtil.getHash());
		}

		if (model == PostsListEntry.MODE_SAME_AGE){
			babyBirthday = PrefsUtils.getString(this, "bb_birthday");
			babyType = PrefsUtils.getString(this, "bb_type");
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (finishOnBack) {
			setResult(RESULT_OK,new Intent().putExtra("isDone", true));
		}
	}

	/**
	 * Reports the list ads only when they were loaded, and reports adBeans with the current uid
	 * every time.
	 */
	private void showAds(){

		if (listAds != null) {
			AdTracker.trackListAds(this, listAds,getUid());
		}
		AdManager.reportAdList(this, adBeans, getUid());
	}

	public View adTalkView;

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		// The banner stops while paused and starts again in onResume.
		if (bannerHelper != null){
			bannerHelper.stop();
		}
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		if (titleView != null) {
			String text = titleView.getText().toString();
			String adtext = "quan32_intoquan";
			EventTracker.onEventWithLabel(this, adtext, text);
		}
		if (bannerHelper != null){
			bannerHelper.start();
		}
		// onResume runs on every return, so the strategy hook, the ad reports and the return event
		// run each time, not only after a result.
		postsListStrategy.onResume();
		showAds();
		String adtext = "quan322_backQuan";
		EventTracker.onEventWithLabel(this, adtext,titleName);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	/** add a ListView head banner**/
	private void initAdBanner() {
		// Builds the banner and adds it as the inner list's first header; each load of ads is
		// passed to setAds with "3".
		bannerHelper = new BannerAdHelper(this);
		bannerHelper.setOnAdLoadListener(new BannerAdHelper.OnAdLoadListener() {
			@Override
			public void onAdLoaded(List<AdBean> baseBeans) {
				bannerHelper.setAds(baseBeans,"3");
			}
		});
		bannerView = bannerHelper.getView();
		listView.getRefreshableView().addHeaderView(bannerView);
	}

	public List<HRIcoBean> topStars = new ArrayList<HRIcoBean>();

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	/**
	 * Runs on a background thread when an event with this tag is posted; it builds the URL from
	 * uid and fid, and clears isOpenSidslip once the request succeeds.
	 */
	@Subscriber(mode = ThreadMode.ASYNC, tag = "no_hongren_interest")
	void noInterest(String string) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserInfoUtil.getUid());
		params.put("fid", fid);
		String url = UrlBuilder.build(ApiUrls.HONGREN_NO_INTEREST, params);
		addQueue(new JsonRequest<String>(url, String.class,
				new HttpCallback2<String>(this) {
					@Override protected void onPtSucc(String url, String arg0) { isOpenSidslip = false; } }));
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		// The tracing agent's stop call runs after the platform's onStop.
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
