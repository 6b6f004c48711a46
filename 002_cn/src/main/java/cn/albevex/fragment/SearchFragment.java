/*
 * Shows keyword search results as one paged pull-to-refresh list, either circle threads (site
 * "mmq") or same-city threads, chosen once in initView. onSearch picks one of three request
 * builders. Each sends page, perpage, keyword and sid through a callback class, and that callback
 * writes sid back and calls onMmqResult or onSameCityResult. Those two append rows, advance pageNo
 * and set the pull mode. pageNo, sid and refreshing are shared with the callbacks and listeners,
 * and a pull from the end asks for the next page with refreshing false.
 */
package cn.albevex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albevex.activity.R;
import cn.albevex.adapter.PostsListAdapter;
import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.MMQSearchThreadListResponse;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.SameCityThreadListResponse;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CityManager;
import cn.albevex.util.SearchHistory;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends SearchResultBaseFragment {

	/**
	 * Search session id from the last response. Later pages send it back, while page 1 always
	 * sends an empty string.
	 */
	int sid;
	/**
	 * When true, the next non-empty result clears the list and restarts at page 1 before adding
	 * rows. When false, rows are appended.
	 */
	boolean refreshing = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.search_fragment_layout, null);
		initData();
		return contentView;
	}
	
	void initData() {
		bodyLayout = (LinearLayout) contentView.findViewById(R.id.dialogbody);
		bodyLayout.setVisibility(View.GONE);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
		// Wires the list, so adapter, historyAdapter and tagView are used as they stand when
		// onCreateView runs.
		readArguments();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setFirstLoad(true);
		setUserVisibleHint(true);
	}

	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// A lazy load always starts again from the first page. reloadSearch only clears the lists,
		// reloads history and hides the tag view.
		pageNo = 1;
		setFirstLoad(false);
		reloadSearch(true);
	}

	private void readArguments() {
		listView.setMode(Mode.DISABLED);
		listView.getRefreshableView().addHeaderView(historyAdapter, null, false);
		listView.getRefreshableView().addHeaderView(tagView, null, false);
		listView.setOnRefreshListener(new SearchRefreshListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setAdapter(adapter);
	}

	void showPostDetail(PostsListBean item) {
		if (item != null) {
			DetailEntry entry = new DetailEntry(DetailEntry.MODE_CITY_DETAILS);
			// Same-city items open in city detail mode, except that site "tlq" switches to age
			// detail mode.
			if ("tlq".equals(site))
				entry.setMode(DetailEntry.MODE_AGE_DETAILS);
			entry.setFid(item.getFid());
			entry.setFname(fidName);
			entry.setTid(item.getTid());
			entry.setAuthorid(item.getAuthorid());
			entry.setAuthor(item.getAuthor());
			entry.setTitle(item.getSubject());
			entry.setViews(item.getViews());
			entry.setReplies(item.getReplies());
			entry.setDateline(item.getDateline());
			entry.setSite(site);
			AnalyticsUtil.onEvent(getActivity(), "search_topicdetail");
			DetailActivity.start(getActivity(), entry);
		}
	}

	void showCirclePostDetail(CirclePostListBean item) {
		if (item != null) {
			DetailEntry entry = new DetailEntry(DetailEntry.MODE_MMQ_DETAILS);
			// A null or "mmq" siteflag keeps MMQ mode with fid. Any other flag opens city detail
			// mode with sfid.
			if (item.getSiteflag() == null || "mmq".equals(item.getSiteflag()))
				entry.setFid(item.getFid());
			else {
				entry.setMode(DetailEntry.MODE_CITY_DETAILS);
				entry.setFid(item.getSfid());
			}
			entry.setFname(fidName);
			entry.setTid(item.getTid());
			entry.setTitle(item.getSubject());
			entry.setViews(item.getViews());
			entry.setReplies(item.getReplies());
			entry.setAuthor(item.getAuthor());
			entry.setAuthorid(item.getAuthorid());
			entry.setDateline(item.getDateline());
			entry.setSite(item.getSiteflag());
			AnalyticsUtil.onEvent(getActivity(), "search_topicdetail");
			DetailActivity.start(getActivity(), entry);
		}
	}

	List<CirclePostListBean> circleThreads;
	List<PostsListBean> sameCityThreads;
	public boolean fidFilter = false;

	@Override
	protected void initView() {
		// Only one of circleThreads and sameCityThreads is created, so the other stays null. The
		// result handlers check for null before using their list.
		if (!StringUtil.isEmpty(site) && ("mmq".equals(site))) {
			circleThreads = new ArrayList<>();
			adapter = new PostsListAdapter2(getActivity(), circleThreads);
			((PostsListAdapter2) adapter).setDisplayMode("2");
		} else {
			sameCityThreads = new ArrayList<>();
			adapter = new PostsListAdapter(getActivity(), sameCityThreads);
			((PostsListAdapter) adapter).setOrderType("3");
		}
		suggestions = new ArrayList<>();
		historyList = SearchHistory.loadSearchHistory(getActivity(), null, "searchCirclekey");// 加载历史
	
	}
	
	private void reloadSearch(boolean b) {
		clearAndSearch(false);
	}

	/*
	 * 加载数据
	 */
	@Override
	public void onSearch(final boolean isFirst, final boolean isPullRefresh) {
		// A pull refresh restarts at page 1. A load-more keeps the current pageNo, which the last
		// result already moved on.
		if (isPullRefresh) {
			pageNo = 1;
		}
		refreshing = isPullRefresh;
		// Same-city search runs when flag is 2 on any site other than "mmq", or when the site is
		// "tlq". fidFilter then picks the request without srchfid over the fid-scoped one.
		if ((flag == 2 && !"mmq".equals(site)) || "tlq".equals(site)) {
			if (fidFilter) {
				requestSameCitySearch(selectedName, isFirst);
			} else {
				requestSameCityByFid(selectedName, isFirst);
			}
		} else {
			requestMmqSearch(selectedName, isFirst);
		}
	}

	public void requestMmqSearch(String keyword, boolean isFirst) {
		if (isFirst)
			bodyLayout.setVisibility(View.VISIBLE);
		else
			bodyLayout.setVisibility(View.GONE);
		Map map = new HashMap<>();
		map.put("site", site);
		map.put("fid", fid);
		map.put("type", "all");
		map.put("uid", userManager.getUid());
		map.put("page", "" + pageNo);
		map.put("perpage", "" + perPage);
		map.put("keywords", keyword);
		// Example: the first search sends page 1 with sid "". After 10 rows pageNo is 2, and the
		// next request sends page 2 with the stored sid.
		if (pageNo == 1) {
			map.put("sid", "");
		} else {
			map.put("sid", sid);
		}
		String url = ApiUrls.SEARCH_CIRCLE_THREADS;
		MmqSearchCallback request = new MmqSearchCallback(this, true, url, MMQSearchThreadListResponse.class);
		request.setPostParams(map);
		addRequest(request);
	}

	void showMmqAd(MMQSearchThreadListResponse response) {
		if (response.data.ad != null) {
			tagView.bindMmqResponse(response);
			tagView.show();
			// When an ad is present, the tag view shows it and a request to its pv_monitor_link is
			// queued with toasts on unexpected results turned off.
			final HttpRequest<String> request = new HttpRequest<String>(response.data.ad.pv_monitor_link, String.class);
			request.setShowToastOnUnexpected(false);
			// 添加请求到请求队列
			RequestManager2.getInstance().addWithDefaultTag(request);
		} else {
			tagView.hide();
		}
	}

	public void onMmqResult(MMQSearchThreadListResponse response) {
		List<CirclePostListBean> list = response.data.threads;
		AnalyticsUtil.onEvent(getActivity(), "search_searchtopicok");
		// 显示列表
		if (circleThreads != null) {
			if (StringUtil.isNotEmpty(list)) {
				// A pull refresh resets pageNo to 1 here, so the increment below leaves it at 2
				// after the first page is shown again.
				if (refreshing) {
					pageNo = 1;
					circleThreads.clear();
				}
				searchActivity.onSearchResultLoaded();
				circleThreads.addAll(list);
				((PostsListAdapter2) adapter).setKeyword(selectedName);
				adapter.notifyDataSetChanged();
				// pageNo names the next page to request, so it only moves forward when rows
				// actually arrived.
				pageNo++;
				listView.setMode(Mode.PULL_FROM_END);
				// Counts all rows held, not just this page. With 5 rows in total the footer shows
				// and pulling from the end is disabled, while with 8 or more it stays enabled.
				if (circleThreads.size() < 8) {
					showFooter(true);
					listView.setMode(Mode.DISABLED);
				} else {
					showFooter(false);
				}
			} else {
				// An empty first page shows the footer. An empty later page toasts that there are
				// no more pages.
				if (pageNo == 1) {
					showFooter(true);
				} else {
					ToastUtil.show(R.string.no_more_page);
				}
				listView.setMode(Mode.DISABLED);
			}
		}
	}

	/**
	 * 请求城市版块帖子列表
	 */
	public void requestSameCitySearch(String keyword, boolean isFirst) {
		if (isFirst)
			bodyLayout.setVisibility(View.VISIBLE);
		else
			bodyLayout.setVisibility(View.GONE);
		Map map = new HashMap<>();
		map.put("uid", userManager.getUid());
		map.put("site", site);
		map.put("userpic", "1");
		map.put("srchfid", "");
		map.put("page", "" + pageNo);
		map.put("perpage", "" + perPage);
		map.put("srchtxt", keyword);
		if (pageNo == 1) {
			map.put("sid", "");
		} else {
			map.put("sid", sid);
		}
		// Same-city searches go to a separate endpoint for cities that CityManager marks special.
		String url = CityManager.isSpecialCity(site) ? ApiUrls.SEARCH_SPECIAL_CITY_THREADS : ApiUrls.SEARCH_CITY_THREADS;
		SameCitySearchCallback request = new SameCitySearchCallback(this, true, url, SameCityThreadListResponse.class);
		request.setPostParams(map);
		addRequest(request);
	}

	public void requestSameCityByFid(String keyword, boolean isFirst) {
		if (isFirst)
			bodyLayout.setVisibility(View.VISIBLE);
		else
			bodyLayout.setVisibility(View.GONE);
		Map map = new HashMap<>();
		map.put("uid", userManager.getUid());
		map.put("site", site);
		map.put("userpic", "1");
		// Scopes the search to the fragment fid, with an empty string when fid is null.
		map.put("srchfid", fid == null ? "" : fid);
		map.put("page", "" + pageNo);
		map.put("perpage", "" + perPage);
		map.put("srchtxt", keyword);
		if (pageNo == 1) {
			map.put("sid", "");
		} else {
			map.put("sid", sid);
		}
		String url = CityManager.isSpecialCity(site) ? ApiUrls.SEARCH_SPECIAL_CITY_THREADS : ApiUrls.SEARCH_CITY_THREADS;
		SameCityFidSearchCallback request = new SameCityFidSearchCallback(this, true, url, SameCityThreadListResponse.class);
		request.setPostParams(map);
		addRequest(request);
	}

	void showSameCityAd(SameCityThreadListResponse response) {
		if (response.data.ad != null) {
			tagView.bindSameCityResponse(response);
			tagView.show();
			final HttpRequest<String> request = new HttpRequest<String>(response.data.ad.pv_monitor_link, String.class);
			request.setShowToastOnUnexpected(false);
			// 添加请求到请求队列
			RequestManager2.getInstance().addWithDefaultTag(request);
		} else {
			tagView.hide();
		}
	}

	public void onSameCityResult(SameCityThreadListResponse response) {
		List<PostsListBean> list = response.data.threads;
		AnalyticsUtil.onEvent(getActivity(), "search_searchtopicok");
		// 显示列表
		if (sameCityThreads != null) {
			if (StringUtil.isNotEmpty(list)) {
				if (refreshing) {
					pageNo = 1;
					sameCityThreads.clear();
				}
				searchActivity.onSearchResultLoaded();
				sameCityThreads.addAll(list);
				((PostsListAdapter) adapter).setKeyword(selectedName);
				adapter.notifyDataSetChanged();
				pageNo++;
				listView.setMode(Mode.PULL_FROM_END);
				if (sameCityThreads.size() < 8) {
					showFooter(true);
					listView.setMode(Mode.DISABLED);
				} else {
					showFooter(false);
				}
			} else {
				// With no threads but an ad present, both toasts are skipped. An empty first page
				// without an ad also shows the history header again.
				if (response.data.ad == null) {
					if (pageNo == 1) {
						ToastUtil.show(R.string.no_data);
						historyAdapter.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.show(R.string.no_more_page);
					}
				}
				listView.setMode(Mode.DISABLED);
			}
		}
	}

	/**
	 * Empties whichever thread list exists, reloads history under the same key the callbacks write
	 * to, and hides the ad tag view.
	 */
	public void clearAndSearch(boolean isFirst) {
		if (StringUtil.isNotEmpty(circleThreads))
			circleThreads.clear();
		if (StringUtil.isNotEmpty(sameCityThreads))
			sameCityThreads.clear();
		loadHistory("searchCirclekey", isFirst);
		tagView.hide();
	}

}
