/*
 * Shared base for the search-result fragments hosted in UniversalSearch. It reads launch
 * arguments, builds a result adapter with one delegate per kind of row, and routes row clicks to
 * the matching detail screen. Subclasses supply initViews, loadPosts, onItemAction and the two ad
 * callbacks, and onCreate runs readArguments, initViews and initHeader in that order. The header
 * view shows search history and hot searches, and showHeader and showContentView swap it with the
 * pull-to-refresh result list. Ad requests go through ADUtils and return through onAdLoaded or
 * onMmqAdLoaded, while scrolling queues shopping exposures, which onPause flushes, and fires ad
 * visibility tracking. forumList is filled by filterForums and shown by the forum filter popup.
 */
package app.active.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.albevex.R;
import cn.albevex.activity.UniversalSearch;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.SearchTopicsModel;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HotSearchListBean;
import cn.albevex.bean.KnowledgeArticleBean;
import cn.albevex.bean.PostSearchListBean;
import cn.albevex.bean.SameCityBigListBean;
import cn.albevex.bean.SearchAdBean;
import cn.albevex.bean.SearchResultAdBean;
import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.headerItem.SearchHeaderView;
import cn.albevex.home.bean.ArticleBean;
import cn.albevex.home.bean.CityNewsBean;
import cn.albevex.home.bean.RecommendThreadBean;
import cn.albevex.home.view.CustomPtrFrameLayout;
import cn.albevex.module.city.LocalInfoDetailActivity;
import cn.albevex.module.knowledge.activity.KnowledgeDetailActivity;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.util.EventUtil;
import cn.albevex.util.ExposureTracker;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.SearchHistoryUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.SearchFootView;
import cn.albevex.view.UserHeaderView;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.search.adapter.ArticleSearchDelegate;
import app.search.adapter.AskAdDelegate;
import app.search.adapter.BaikeAdDelegate;
import app.search.adapter.BrandAdDelegate;
import app.search.adapter.CirclePostDelegate;
import app.search.adapter.CourseAdDelegate;
import app.search.adapter.ForumSearchDelegate;
import app.search.adapter.KnowledgeSearchDelegate;
import app.search.adapter.LocalNewsDelegate;
import app.search.adapter.MaiGoodsItem;
import app.search.adapter.MamaGoodsItem;
import app.search.adapter.PostsListDelegate;
import app.search.adapter.SearchAdDelegate;
import app.search.adapter.ShoppingGuideDelegate;
import app.search.adapter.ShoppingGuideFewProducts;
import app.search.adapter.ShoppingGuideFullProducts;
import app.search.adapter.ShoppingGuideSingleProduct;
import app.search.adapter.TextAdDelegate;
import app.search.adapter.ThreadSearchDelegate;
import app.search.adapter.UserSearchDelegate;
import app.shopping.reporting.ShoppingExposureReporter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 搜索结果 */
public abstract class BaseSearchFragment extends LazyVolleyFragment {

	/**
	 * Set in onAttach by casting the host activity, so this fragment can only be attached to a
	 * UniversalSearch. The header's search callback writes into its searchInput.
	 */
	protected UniversalSearch searchActivity;
	public CustomPtrFrameLayout refreshLayout;
	protected SearchHeaderView headerView;
	protected LinearLayout headerLayout;
	public HeaderFooterAdapter adapter;
	protected RecyclerView recyclerView;
	protected RelativeLayout rootLayout;
	protected View rootView;
	protected View emptyView;
	protected UserHeaderView loadingView;
	/**
	 * These start as empty strings or zero, but readArguments overwrites them. Bundle.getString
	 * returns null for an absent key, so after reading arguments these strings may be null rather
	 * than "".
	 */
	protected String fid = "";
	protected String fidName = "";
	protected String site = "";
	protected String dayStr = "";
	protected int fromFlag = 0;
	/**
	 * Current search term, sent with every ad request. The ad callbacks read this field when they
	 * run, not when the request is made, so a keyword changed in between is the one wrapped in the
	 * SearchAdBean.
	 */
	protected String keyword = "";
	/**
	 * Paging state for subclasses. loadMore here only compares page with 1.
	 */
	protected int page = 1;
	protected int pageSize = 20;
	/**
	 * Updated by the scroll listener from addScrollExposure. It can be -1 when no item is visible.
	 */
	private int firstVisiblePos;
	private int lastVisiblePos;
	private String imgUrl;
	/**
	 * Keyword passed to the last refreshHistory call. Clearing history from the header uses it.
	 */
	private String searchKeyword;
	protected List<String> historyList;
	/**
	 * Created lazily by toggleFooter the first time a footer is shown with a message.
	 */
	protected SearchFootView footView;
	/**
	 * Ad type from the "ADtype" argument. requestSearchAd and requestSearchUsers do nothing while
	 * it is null or empty.
	 */
	public String adType;
	public PopupWindow popupWindow;
	public View anchorView;
	/**
	 * Adapter of the open forum filter popup. It is null whenever no popup is showing, because the
	 * dismiss listener clears it.
	 */
	public HeaderFooterAdapter popupAdapter;
	/**
	 * Number of rows that filterForums moved to the front of its result: at most 2 posts plus 3
	 * forums. It is set only when forums are merged.
	 */
	public int adCount;
	protected SearchTopicsModel topicsModel;
	public RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
	/**
	 * Forum results gathered by filterForums and listed in the filter popup. This class only ever
	 * appends to it.
	 */
	public List<PostSearchListBean.PostSearchBean> forumList = new ArrayList<>();
	protected SearchListener listener;

	/**
	 * Shows popupWindow as a drop-down under anchor. From API 24, the height is first limited to
	 * the space between the anchor's visible bottom edge and the bottom of the display. With a
	 * 1920 px display and an anchor whose visible rect ends at 400, the popup gets 1520 px. On
	 * older versions the popup keeps the height it was created with.
	 */
	public static void showPopupBelow(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// limit the popup to the space below the anchor
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
			popupWindow.setHeight(height);
			popupWindow.showAsDropDown(anchor, xOff, yOff);
		} else {
			popupWindow.showAsDropDown(anchor, xOff, yOff);
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a UniversalSearch.
		this.searchActivity = (UniversalSearch) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs here, before onCreateView in the fragment lifecycle, so initViews cannot
		// rely on views inflated in onCreateView.
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hands the shopping exposures queued by the scroll listener to the reporter's flush
		// whenever the fragment leaves the foreground.
		ShoppingExposureReporter.getInstance(getContext()).flush();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected abstract void initViews();

	public abstract void reportAdExposure();

	/**
	 * Copies launch arguments into fields; without a Bundle every field keeps its initial value.
	 * getInt gives 0 for a missing key, so from_flag ends up 0 either way.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			fid = bundle.getString("fid");
			fidName = bundle.getString("fidName");
			site = bundle.getString("site");
			fromFlag = bundle.getInt("from_flag");
			dayStr = bundle.getString("daystr");
			imgUrl = bundle.getString("imgUrl");
			int position = bundle.getInt("position");
			int tabPosition = bundle.getInt("tabPosition");
			cityName = bundle.getString("cityName");
			subFids = bundle.getStringArray("subfids");
			subFidNames = bundle.getStringArray("subfidNames");
			cityBean = (SameCityBigListBean) bundle.getSerializable("cityBean");
			adType = bundle.getString("ADtype");
		}
	}

	private void initData() {
		// Arguments are read first so fid, site, adType and the city fields are available to
		// initViews. initHeader runs last, so headerView and loadingView are still null while
		// initViews executes.
		readArguments();
		initViews();
		initHeader();
	}


	/**
	 * Requests the "mmq_result" ad for the current keyword and the user's city, baby birthday,
	 * baby type and uid. The result reaches onMmqAdLoaded only when both the response and its data
	 * are non-null; otherwise nothing is delivered.
	 */
	public void requestMmqAd() {
		Map<String, Object> params = new HashMap<>();
		params.put("keyword", keyword);
		params.put("cityid", mUserInfoUtil.getCityId());
		params.put("bb_birthday", mUserInfoUtil.getBb_brithday());
		params.put("bb_type", mUserInfoUtil.getBB_type());
		params.put("uid", mUserInfoUtil.getUid());
		params.put("type", "mmq_result");
		ADUtils.INSTANCE.getSearchApp(mActivity, params, new AdCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSearchAdLoaded(SearchAdResponse response, String tag) {
				super.onSearchAdLoaded(response, tag);
				if (response != null) {
					SearchAdMode data = response.data;
					if (data != null)
					onMmqAdLoaded(new SearchAdBean(keyword,data,"mmq_result"));
				}
			}
		});
	}

	/**
	 * Same request as requestMmqAd, but with adType as the type, and the result goes to
	 * onAdLoaded. It returns before any request when adType is empty.
	 */
	public void requestSearchAd() {
		if (TextUtils.isEmpty(adType)) return;
		Map<String, Object> params = new HashMap<>();
		params.put("keyword", keyword);
		params.put("cityid", mUserInfoUtil.getCityId());
		params.put("bb_birthday", mUserInfoUtil.getBb_brithday());
		params.put("bb_type", mUserInfoUtil.getBB_type());
		params.put("uid", mUserInfoUtil.getUid());
		params.put("type",adType);
		ADUtils.INSTANCE.getSearchApp(mActivity, params, new AdCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSearchAdLoaded(SearchAdResponse response, String tag) {
				super.onSearchAdLoaded(response, tag);
				if (response != null) {
					SearchAdMode data = response.data;
					if (data != null) {
						BaseSearchFragment.this.onAdLoaded(new SearchAdBean(keyword, data, adType));
					}
				}
			}
		});
	}


	/**
	 * Calls getSearchUsers with the keyword and user profile but no "type" entry. It wraps
	 * response.data with adType and hands it to onAdLoaded. Like requestSearchAd, it is skipped
	 * when adType is empty.
	 */
	public void requestSearchUsers() {
		if (TextUtils.isEmpty(adType)) return;
		Map<String, Object> params = new HashMap<>();
		params.put("keyword", keyword);
		params.put("cityid", mUserInfoUtil.getCityId());
		params.put("bb_birthday", mUserInfoUtil.getBb_brithday());
		params.put("bb_type", mUserInfoUtil.getBB_type());
		params.put("uid", mUserInfoUtil.getUid());
		ADUtils.INSTANCE.getSearchUsers(mActivity, params, new AdCallback() {

			@Override
			public void onFinish() {
				super.onFinish();

			}

			@Override
			public void onSearchTopicsLoaded(SearchTopicsResponse response, String tag) {
				super.onSearchTopicsLoaded(response, tag);
				BaseSearchFragment.this.onAdLoaded(new SearchAdBean(keyword, response.data, adType));
			}
		});
	}

	/**
	 * Package-private, so implementing subclasses must live in this package. It receives the
	 * keyword current when the callback ran.
	 */
	abstract void onAdLoaded(SearchAdBean bean);

	abstract void onMmqAdLoaded(SearchAdBean bean);

	/**
	 * Loads results for keyword. Pull-to-refresh calls it with (false, true), and a header search
	 * with (true, true).
	 */
	public abstract void loadPosts(boolean attention, boolean refresh);

	/**
	 * Opens a full-screen, focusable popup listing forumList. It is shown below anchorView, not
	 * the given view, so setAnchorView must have been called first. Row and join clicks call
	 * onItemAction with fromPopUpWindow true: type 1 for a row, 2 for join.
	 */
	public void showFilterPopup(View v) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View popupWindowView = inflater.inflate(R.layout.search_filter_popup_window, null);
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupAdapter = null;
			}
		});
		RecyclerView resultList = (RecyclerView) popupWindowView.findViewById(R.id.list);
		// Tapping the layout_filter area closes the popup, which also clears popupAdapter through
		// the dismiss listener.
		popupWindowView.findViewById(R.id.layout_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		BaseRecyclerAdapter2 forumAdapter = new BaseRecyclerAdapter2<>(mActivity, forumList);
		forumAdapter.addItemDelegate(new ForumSearchDelegate(getActivity(), new ForumSearchDelegate.ForumActionListener() {
			@Override
			public void onMoreClick(View view) {

			}

			@Override
			public void onJoinClick(int position) {
				onItemAction(position, 2, true);
			}

			@Override
			public void onItemClick(int position) {
				onItemAction(position, 1, true);
			}
		}, true));
		popupAdapter = new HeaderFooterAdapter<>(forumAdapter);
		resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
		resultList.setAdapter(popupAdapter);
		// Translucent background that dims the results behind the popup.
		ColorDrawable cd = new ColorDrawable(0x80000000);
		popupWindow.setBackgroundDrawable(cd);
		showPopupBelow(popupWindow, anchorView, 0, 0);
	}

	/**
	 * Wires up the pull-to-refresh layout found under view, which must contain
	 * swipe_refresh_layout. refreshComplete resets any leftover refreshing state before the header
	 * is installed.
	 */
	public void initRefresh(View view) {
		refreshLayout = (CustomPtrFrameLayout) view.findViewById(R.id.swipe_refresh_layout);
		PullHeaderLayout headerViewHeader = new PullHeaderLayout(getContext());
		refreshLayout.refreshComplete();
		refreshLayout.setHeaderView(headerViewHeader);
		refreshLayout.addPtrUIHandler(headerViewHeader);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				// The reload starts 600 ms after the refresh begins. stopRefresh later ends the
				// animation 800 ms after loading.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadPosts(false, true);
					}
				}, 600);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, final View header) {
				// A pull starts a refresh only when the content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	/**
	 * Builds the result adapter over list, registering one delegate per kind of row: threads,
	 * articles, knowledge, local news, forums, users, posts, ads and shopping cards. The shopping
	 * cards are drawn according to displayMode. The wrapped adapter is stored in adapter; this
	 * method does not set it on recyclerView.
	 */
	public void initAdapter(List<BaseSortBean> list, int displayMode) {
		BaseRecyclerAdapter2 resultAdapter = new BaseRecyclerAdapter2<>(mActivity, list);
		resultAdapter.addItemDelegate(new ThreadSearchDelegate(getActivity()));
		resultAdapter.addItemDelegate(new ArticleSearchDelegate(getActivity()));
		resultAdapter.addItemDelegate(new KnowledgeSearchDelegate(getActivity()));
		resultAdapter.addItemDelegate(new LocalNewsDelegate(getActivity()));
		// In the main list, the forum card's more button opens the forum filter popup. Its join
		// and row actions call onItemAction with fromPopUpWindow false.
		resultAdapter.addItemDelegate(new ForumSearchDelegate(getActivity(), new ForumSearchDelegate.ForumActionListener() {
			@Override
			public void onMoreClick(View view) {
				showFilterPopup(view);
			}

			@Override
			public void onJoinClick(int position) {
				onItemAction(position, 2, false);
			}

			@Override
			public void onItemClick(int position) {
				onItemAction(position, 1, false);
			}
		}, false));
		resultAdapter.addItemDelegate(new UserSearchDelegate(getActivity()));
		resultAdapter.addItemDelegate(new PostsListDelegate(getActivity()));
		resultAdapter.addItemDelegate(new CirclePostDelegate(getActivity()));
		resultAdapter.addItemDelegate(new SearchAdDelegate(getActivity()));
		resultAdapter.addItemDelegate(new TextAdDelegate(getActivity()));
		resultAdapter.addItemDelegate(new BrandAdDelegate(getActivity()));
		resultAdapter.addItemDelegate(new ShoppingGuideDelegate(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new ShoppingGuideSingleProduct(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new ShoppingGuideFewProducts(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new ShoppingGuideFullProducts(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new MamaGoodsItem(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new MaiGoodsItem(getActivity(), displayMode));
		resultAdapter.addItemDelegate(new BaikeAdDelegate(getActivity()));
		resultAdapter.addItemDelegate(new AskAdDelegate(getActivity()));
		resultAdapter.addItemDelegate(new CourseAdDelegate(getActivity()));
		// A row click becomes action 1 at that adapter position. Long clicks are not consumed.
		resultAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerViewHolder holder, int position) {
				onItemAction(position, 1, false);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
				return false;
			}
		});
		adapter = new HeaderFooterAdapter<>(resultAdapter);
	}

	protected void initHeader() {
		// A history or hot-search tap in the header runs a full search. The keyword is copied into
		// the activity's input with the cursor at its end and the keyboard is hidden. Any report
		// event for the tap is sent with the keyword, then loadPosts(true, true) reloads.
		headerView = new SearchHeaderView(getActivity()) {
			@Override
			protected void onSearch(String keyword, ReportEventBean reportEventBean) {
				setKeyword(keyword);
				searchActivity.searchInput.setText(keyword);
				searchActivity.searchInput.setSelection(searchActivity.searchInput.length());
				KeyboardUtil.hideKeyboard(mActivity);
				if (reportEventBean != null) {
					reportEvent(reportEventBean, keyword);
				}
				loadPosts(true, true);

			}

			@Override
			protected void onClearHistory() {
				// Clears the history stored for the keyword of the last refreshHistory call, then
				// reloads the header grid from storage.
				SearchHistoryUtil.clearSearchHistory(getActivity(), searchKeyword);
				refreshHistory(searchKeyword, true);
			}
		};
		loadingView = new UserHeaderView(getActivity());
	}

	/**
	 * Registers a scroll listener that reports rows as they become visible. Layout-manager
	 * positions index beanList directly. Each call adds another listener to recyclerView, which
	 * must already exist and use a LinearLayoutManager.
	 */
	public void addScrollExposure(final List<BaseSortBean> beanList) {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// A state change only records the visible range; exposures are reported from
				// onScrolled.
				firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
				// findFirstVisibleItemPosition returns -1 when nothing is visible, so the start is
				// clamped to 0 and the end is capped by the list size. With first and last both
				// -1, the loop body never runs.
				for (int i = Math.max(firstVisiblePos, 0); i <= lastVisiblePos && i < beanList.size(); i++) {
					BaseSortBean baseSortBean = beanList.get(i);
					if (baseSortBean instanceof PostSearchListBean.PostSearchBean) {
						PostSearchListBean.PostSearchBean postSearchBean = (PostSearchListBean.PostSearchBean) beanList.get(i);
						if (postSearchBean == null) {
							// A null shopping entry ends this whole pass, not just the current
							// position.
							return;
						}
						// The exposure flag lets each shopping guide, mama goods or mai goods item
						// queue at most one event. The queue is flushed in onPause.
						if (postSearchBean.type.equals(PostSearchListBean.SEARCH_TYPE_SHOPPING_GUIDE) && !postSearchBean.exposure) {
							postSearchBean.exposure = true;
							AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
							bean.setType(postSearchBean.type);
							bean.setShopping_guide(postSearchBean.shopping_guide);
							ShoppingExposureReporter.getInstance(getContext()).queueEvent(bean);
						} else if (postSearchBean.type.equals(PostSearchListBean.SEARCH_TYPE_MAMAGOODS) && !postSearchBean.exposure) {
							postSearchBean.exposure = true;
							AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
							bean.setType(postSearchBean.type);
							bean.setMamagoods(postSearchBean.mamagoods);
							ShoppingExposureReporter.getInstance(getContext()).queueEvent(bean);
						} else if (postSearchBean.type.equals(PostSearchListBean.SEARCH_TYPE_MAI_GOODS) && !postSearchBean.exposure) {
							postSearchBean.exposure = true;
							AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
							bean.setType(postSearchBean.type);
							bean.setMai_goods(postSearchBean.mai_goods);
							ShoppingExposureReporter.getInstance(getContext()).queueEvent(bean);
						}
					} else if (beanList.get(i) instanceof SearchResultAdBean) {
						SearchResultAdBean searchResultAdBean = (SearchResultAdBean) beanList.get(i);
						// Baike, ask and course ads each pass their pv_code list to reportAdTrack,
						// which fires only once per ad bean.
						if (searchResultAdBean.bean instanceof SearchAdMode.Content.BaiKe) {
							SearchAdMode.Content.BaiKe baiKe = (SearchAdMode.Content.BaiKe) searchResultAdBean.bean;
							if (baiKe != null) {
								reportAdTrack(searchResultAdBean, baiKe.getPv_code());
							}
						}

						if (searchResultAdBean.bean instanceof SearchAdMode.Content.Ask) {
							SearchAdMode.Content.Ask ask = (SearchAdMode.Content.Ask) searchResultAdBean.bean;
							if (ask != null) {
								reportAdTrack(searchResultAdBean, ask.getPv_code());
							}
						}

						if (searchResultAdBean.bean instanceof SearchAdMode.Content.Course) {
							SearchAdMode.Content.Course course = (SearchAdMode.Content.Course) searchResultAdBean.bean;
							if (course != null) {
								reportAdTrack(searchResultAdBean, course.getPv_code());
							}
						}
					}

				}
			}
		});
	}

	/**
	 * Hides the footer, remembers keyword for clearing, and reloads the stored history. When
	 * history is returned, the header replaces the results, its grid is refilled only if canRead
	 * is true, and the adapter is redrawn. A null history leaves everything else as it was.
	 */
	protected void refreshHistory(String keyword, boolean canRead) {
		toggleFooter(false, 0);
		this.searchKeyword = keyword;
		historyList = SearchHistoryUtil.getSearchHistory(getActivity(), null,keyword);
		if (historyList != null) {
			if(headerView!=null&&canRead) {
				headerView.setGridViewData(historyList);
			}
			showHeader();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Fires the tracking URLs only while the bean's track_type is "visibility", then blanks
	 * track_type. Repeated scrolls over the same ad therefore report it once.
	 */
	protected void reportAdTrack(SearchResultAdBean youkuBodyListBean, List<String> track) {
		if ("visibility".equals(youkuBodyListBean.track_type)) {
			AdTracker.trackUrlsWithType(mActivity, track, UserInfoUtil
					.getUserInfo(mActivity).getUid());
			youkuBodyListBean.track_type = "";
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Ignored until initHeader has created the header.
	 */
	public void setHotSearch(HotSearchListBean hotSearch) {
		if (headerView != null) {
			headerView.setHotSearch(hotSearch);
		}
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public void setAnchorView(View v) {
		this.anchorView = v;
	}

	/**
	 * Opens the screen for a tapped result according to item.type, then reports its click event
	 * with an empty keyword, so no item_mark is attached. Each branch reads only that type's
	 * nested object, which must be non-null.
	 */
	public void onResultClick(PostSearchListBean.PostSearchBean item) {
		ReportEventBean reportEventBean = null;
		if (item.type.equals(PostSearchListBean.SEARCH_TYPE_FORUM)) {
			reportEventBean = item.forum.report_event;
			String name = item.forum.forum_name;
			// Forum results open the forum's topic list, marked as coming from search.
			TopicListEntry entry = new TopicListEntry(item.forum.fid, name, item.forum.siteflag, item.forum.is_topic, item.forum.is_city);
			// A tag_id that is not a decimal integer string leaves the entry's tag id unset.
			try {
				entry.setTagid(Integer.parseInt(item.forum.tag_id));
			} catch (NumberFormatException e) {
				// keep the entry's default tag id
			}
			entry.setFromSearch(true);
			TopicListActivity.start(mActivity, entry);
		} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_ARTICLE)) {
			reportEventBean = item.article.report_event;
			String keyword = item.article.subject;
			ArticleBean articleBean = new ArticleBean();
			articleBean.setFid(item.article.fid);
			articleBean.atid = item.article.tid;
			articleBean.setArticle_id(item.article.article_id);
			articleBean.setArticle_type(item.article.type);
			articleBean.setSubject(item.article.subject);
			articleBean.setSiteflag(item.article.siteflag);
			articleBean.setDateline(item.article.dateline);
			articleBean.setSiteid(item.article.siteid);
			articleBean.setOpen_type(item.article.open_type);
			articleBean.setOriginal_url(item.article.original_url);
			articleBean.setAuthorid(item.article.authorid);
			articleBean.setService_id(item.article.service_id);

			// Articles with open_type "2" open in the web article screen. Other articles open the
			// detail screen only when a fid is present; otherwise nothing opens.
			if ("2".equals(articleBean.getOpen_type())) {
				PostArticleWebActivity.start(mActivity, PostWebEntry.copyFrom(articleBean));
			} else {
				DetailEntry entry = DetailEntry.copyFrom(articleBean);
				if (!TextUtils.isEmpty(entry.getFid())) {
					DetailActivity.startFrom(mActivity, entry, "");
				}
			}
		} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_KNOWLEDGE)) {
			reportEventBean = item.knowledge.report_event;
			String keyword = item.knowledge.subject;
			KnowledgeArticleBean knowledgeArticleBean = new KnowledgeArticleBean();
			knowledgeArticleBean.setId(item.knowledge.id);
			knowledgeArticleBean.setArticle_id(item.knowledge.article_id);
			knowledgeArticleBean.setArticle_type(item.knowledge.knowledge_type);
			knowledgeArticleBean.setTitle(item.knowledge.subject);
			knowledgeArticleBean.setText_title(item.knowledge.description);
			KnowledgeDetailActivity.start(mActivity, knowledgeArticleBean);
		} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_LOCAL_NEWS)) {
			reportEventBean = item.local_news.report_event;
			String keyword = item.local_news.subject;
			CityNewsBean news = new CityNewsBean();
			news.lid = item.local_news.lid;
			news.subject = item.local_news.subject;
			news.summary = item.local_news.description;
			news.siteflag = item.local_news.siteflag;
			LocalInfoDetailActivity.start(mActivity, news);
		} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_THREAD)) {
			reportEventBean = item.thread.report_event;
			String keyword = item.thread.subject;
			RecommendThreadBean threadBean = new RecommendThreadBean();
			threadBean.setFid(item.thread.fid);
			threadBean.setTid(item.thread.tid);
			threadBean.atid = item.thread.atid;
			threadBean.setSubject(item.thread.subject);
			threadBean.setDigest(item.thread.digest);
			threadBean.setHot(item.thread.hot);
			threadBean.setSiteflag(item.thread.siteflag);
			threadBean.setMessage(item.thread.description);
			threadBean.setReplies(item.thread.replies);
			threadBean.thread_source = item.thread.pj_source;
			threadBean.link = item.thread.link;
			// Threads with siteflag "goods" open their link in the buy web page with a slide-in
			// transition. Other threads record an analytics event for a "push" or "recommend"
			// source, then open the detail screen when a fid is present.
			if ("goods".equals(threadBean.getSiteflag())) {
				Intent intent = new Intent(mActivity, BuyWapActivity.class);
				intent.putExtra("urlpath", threadBean.getLink());
				startActivity(intent);
				mActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_out_to_left);
			} else {
				if ("push".equals(threadBean.thread_source)) {
					EventUtil.onEvent(mActivity, "home_detail");
				} else if ("recommend".equals(threadBean.thread_source)) {
					EventUtil.onEvent(mActivity, "individuation_click");
				}
				DetailEntry entry = DetailEntry.copyFrom(threadBean);
				if (!TextUtils.isEmpty(entry.getFid())) {
					DetailActivity.startFrom(mActivity, entry, threadBean.getEntrance());
				}
			}
		} else {
			// Shopping cards report the click to ShoppingExposureReporter and open nothing here.
			// reportEventBean stays null, so the final reportEvent does nothing for them.
			if (item.type.equals(PostSearchListBean.SEARCH_TYPE_SHOPPING_GUIDE)) {
				AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
				bean.setType(item.type);
				bean.setShopping_guide(item.shopping_guide);
				ShoppingExposureReporter.getInstance(getContext()).onItemClick(bean, "");
			} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_MAMAGOODS)) {
				AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
				bean.setType(item.type);
				bean.setMamagoods(item.mamagoods);
				ShoppingExposureReporter.getInstance(getContext()).onItemClick(bean, "");
			} else if (item.type.equals(PostSearchListBean.SEARCH_TYPE_MAI_GOODS)) {
				AiShoppingInformationItemBean bean = new AiShoppingInformationItemBean();
				bean.setType(item.type);
				bean.setMai_goods(item.mai_goods);
				ShoppingExposureReporter.getInstance(getContext()).onItemClick(bean, "");
			}
		}
		reportEvent(reportEventBean, "");
	}

	/**
	 * Puts the adapter into its click-to-load state. It does nothing before initAdapter has run.
	 */
	public void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.setStateClickToLoad();
		}
	}

	/**
	 * Opposite of showHeader: shows the results and hides the header. Each view is skipped while
	 * still null.
	 */
	public void showContentView() {
		if (headerView != null) {
			headerView.setVisibility(View.GONE);
		}
		if (refreshLayout != null)
			refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when the layout is not refreshing, so calling it after a non-pull load is
	 * harmless.
	 */
	public void stopRefresh() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			// The refresh layout is reset 800 ms after loading, and only while it is refreshing.
			refreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.refreshComplete();
				}
			}, 800);

		}
	}

	/**
	 * With show true and a nonzero string resource, the footer is created if needed and shows that
	 * text; show true with desRes 0 hides it. show false hides an existing footer and never
	 * creates one. The footer and its rootView always change visibility together.
	 */
	protected void toggleFooter(boolean show, int desRes) {
		if (show) {
			if (footView == null) {
				footView = new SearchFootView(getActivity());
			}
			if (desRes != 0) {
				footView.setDesc_tips(getActivity().getResources().getString(desRes));
				footView.setVisibility(View.VISIBLE);
				footView.rootView.setVisibility(View.VISIBLE);
			} else {
				footView.setVisibility(View.GONE);
				footView.rootView.setVisibility(View.GONE);
			}
		} else {
			if (footView != null) {
				footView.setVisibility(View.GONE);
				footView.rootView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Records a click for reportEventBean through ExposureTracker; a null bean records nothing. A
	 * non-empty keyword is first stored as item_mark JSON, e.g. keyword "abc" becomes
	 * {"item_name":"abc"}. If building that JSON throws, nothing is recorded.
	 */
	public void reportEvent(ReportEventBean reportEventBean, String keyword) {
		if (reportEventBean == null) return;

		if (!TextUtils.isEmpty(keyword) && reportEventBean.getProperties() != null) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("item_name", keyword);
				reportEventBean.getProperties().setItem_mark(jo.toString());
			} catch (Exception e) {
				return;
			}
		}
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("report_event", reportEventBean);
		ExposureTracker.recordClickOrClose(getActivity(), hashMap, 1);
	}


	/**
	 * Handles an action on the row at position: type 1 for a click, 2 for a forum join.
	 * fromPopUpWindow is true when the action came from the forum filter popup.
	 */
	protected abstract void onItemAction(int position, int type, boolean fromPopUpWindow);

	/**
	 * Passes the current keyword to the listener; does nothing when none is set.
	 */
	public void notifySearchRequest() {
		if (listener != null) {
			listener.onSearch(keyword);
		}
	}

	public interface SearchListener {
		void onSearch(String keyword);
	}

	/**
	 * Shows the no-more toast on any page but the first, then hides the load-more footer. For page
	 * 1, only the footer is hidden.
	 */
	public void loadMore() {
		if (page != 1) {
			ToastUtil.show(R.string.connect_tips_no_more);
		}
		if (adapter != null) {
			adapter.hideLoadMore();
		}
	}

	public void showHeader() {
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
		}
		if (refreshLayout != null)
			refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * Filled by readArguments from "cityName", "subfids", "subfidNames" and "cityBean".
	 */
	protected String cityName;
	protected String[] subFids;
	String[] subFidNames;
	SameCityBigListBean cityBean;

	/**
	 * Splits src into forum results, appended to forumList, and other results, returned in their
	 * order. A null entry stops the scan and drops the rest. With removeForums true, up to three
	 * forums from the start of forumList go after the first two posts, and adCount becomes the
	 * total moved. Five posts and four forums give p1, p2, f1, f2, f3, p3, p4, p5 with adCount 5.
	 * One post and no forums gives adCount 1.
	 */
	public List<PostSearchListBean.PostSearchBean> filterForums(List<PostSearchListBean.PostSearchBean> src, boolean removeForums) {
		List<PostSearchListBean.PostSearchBean> posts = new ArrayList<>();
		for (PostSearchListBean.PostSearchBean postSearchBean : src) {
			if (postSearchBean == null) {
				break;
			}
			if (postSearchBean .forum != null) {
				forumList.add(postSearchBean);
			}
			if (postSearchBean .forum == null) {
				posts.add(postSearchBean);
			}
		}
		if (removeForums) {
			int count1 = posts.size() > 2 ? 2 : posts.size();
			int count2 = forumList.size() > 3 ? 3 : forumList.size();
			if (count2 != 0) {
				posts.addAll(count1, forumList.subList(0, count2));
			}
			adCount = count1 + count2;
		}
		return posts;
	}
}
