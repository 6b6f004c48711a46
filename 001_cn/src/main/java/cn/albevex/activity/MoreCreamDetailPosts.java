/*
 * Shows a paged, pull-to-refresh list of digest posts from the search-thread endpoint, filtered by
 * the keyword and site flag passed in the starting intent. onCreate reads the extras, binds the
 * views and at once requests page 1 with the loading body shown. Each response adds its page to
 * posts, clearing them first on page 1. It then advances page, or switches the list to
 * pull-down-only once the last page has arrived. Pulling down resets page to 1, while pulling up
 * or reaching the last row fetches the next page. Tapping a row opens that post's detail screen.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.adapter.PostsListAdapter2;
import cn.albevex.bean.CirclePostListBean;
import cn.albevex.http.request.PostRequest;
import cn.albevex.bean.CirclePostListAllResponse;
import cn.albevex.util.ActivityLauncher;
import cn.albevex.util.ApiUrls;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 精华帖子列表 */
@Instrumented
public class MoreCreamDetailPosts extends BaseActivity2 implements View.OnClickListener {

	PullToRefreshListView listView;
	LinearLayout bodyLayout;
	ViewStub errorStub;
	TextView titleView;
	ImageView backButton;
	private View errorView;
	private StatusViewHelper listHelper;
	private PostsListAdapter2 adapter;
	/**
	 * Next page to request, starting at 1. handlePostsResponse increments it after each page that
	 * is not the last, so a later request fetches the following page.
	 */
	public int page = 1;
	int pageCount;
	/**
	 * True while a requestPosts call awaits its response. The last-item listener only fetches
	 * when this is false.
	 */
	boolean loading;
	private String dateline;
	private String lastDigest = "0";
	String fid = "";
	private String uid = "";
	String fname = "";
	private String name = "";
	private String keyword = "";
	private String siteFlag = "";
	private String tagId = "";
	/**
	 * Sent as isDigest on every request and never changed here, so every search asks for digest
	 * posts.
	 */
	private String isDigest = "1";
	/**
	 * Backing list shared with the adapter. Rows are cleared or added here, and the adapter is
	 * notified afterwards.
	 */
	List<CirclePostListBean> posts = new ArrayList<CirclePostListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_cream_detail_posts);
		initViews();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initViews() {
		// Extras must be read before bindViews, because bindViews sets the title from name and
		// sends the first request using keyword and siteFlag.
		readIntentExtras();
		bindViews();
		setListeners();
	}

	private void bindViews() {
		listView = (PullToRefreshListView) findView(R.id.listView);
		bodyLayout = (LinearLayout) findView(R.id.dialogbody);
		errorStub = (ViewStub) findView(R.id.vs_error);
		titleView = (TextView) findView(R.id.tv_title);
		backButton = (ImageView) findView(R.id.iv_back);
		titleView.setText(name);
		setupListView();
		listHelper = new StatusViewHelper(this);
		// Retry from the status view re-requests the current page with the loading body shown.
		listHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
			public void onRetry() {
				requestPosts(true);
			}
		});
		this.loadFirstPage();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	public void setupListView() {
		// BOTH allows pull-down refresh and pull-up loading. handlePostsResponse narrows it to
		// PULL_FROM_START once the last page has loaded.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads from the first page; either direction requests without
				// showing the loading body.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					page = 1;
				}
				boolean loading = false;
				requestPosts(loading);
			}
		});
		listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The flag blocks a second request for the same page while one is in flight, since
				// the last item can become visible again before the response arrives.
				if (!loading) {
					requestPosts(false);

				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// the list has a refresh header at index 0
				int position = index - 1;
				// Index 1 maps to posts.get(0). A tap on the header (index 0 gives -1) or on any
				// row past the data is ignored.
				if (position > -1 && position < posts.size()) {
					CirclePostListBean post = posts.get(position);
					// Only fid, tid and subject are passed on, and the detail screen opens in its
					// unknown-details mode.
					DetailEntry entry = new DetailEntry(DetailEntry.MODE_UNKNOWN_DETAILS);
					entry.setFid(post.getFid());
					entry.setTid(post.getTid());
					entry.setTitle(post.getSubject());
					DetailActivity.start(MoreCreamDetailPosts.this, entry);
				}
			}
		});
		adapter = new PostsListAdapter2(this, posts);
		listView.setAdapter(adapter);
	}

	public void readIntentExtras() {
		// A missing extra comes back from getStringExtra as null, replacing the empty-string
		// default.
		if (getIntent() != null) {
			Intent intent = getIntent();
			fid = intent.getStringExtra("fid");
			uid = intent.getStringExtra("uid");
			dateline = intent.getStringExtra("dateline");
			fname = intent.getStringExtra("fname");
			name = intent.getStringExtra("name");
			tagId = intent.getStringExtra("tagid");
			keyword = intent.getStringExtra("keyword");
			siteFlag = intent.getStringExtra("siteflag");
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void loadFirstPage() {
		requestPosts(true);
	}

	/**
	 * Builds and queues one search request for the current page. The flag shows the loading
	 * body; loading stays set until the request ends.
	 */
	public void requestPosts(boolean setLoadingVisible) {
		Log.e("TAG", "getPostsData");
		this.loading = true;
		setLoadingVisible(setLoadingVisible);
		Map<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("site", siteFlag);
		queryMap.put("type", "all");
		// The uid from the base class's user info is sent only when it is non-empty; an empty id
		// leaves the key out.
		String mUid = mUserInfoUtil.getUid();
		if (!"".equals(mUid)) {
			queryMap.put("uid", mUid);
		}
		queryMap.put("page", "" + page);
		// The page size of 20 must match the divisor passed to getPageCount in
		// handlePostsResponse, or the last-page check drifts.
		queryMap.put("perpage", "20");
		queryMap.put("keywords", keyword);
		queryMap.put("isDigest", isDigest);

		PostRequest<CirclePostListAllResponse> queueRequest = new PostRequest<CirclePostListAllResponse>(
				true,
				ApiUrls.SEARCH_THREAD_URL,
				CirclePostListAllResponse.class) {
			// Clears the in-flight flag and closes the list's refresh header or footer once the
			// request ends.
			@Override
			protected void onFinish() {
				loading = false;
				listView.onRefreshComplete();
			}

			@Override
			public void onResponse(CirclePostListAllResponse response) {
				handlePostsResponse(response);
			}
		};
		queueRequest.setPostParams((Map) queryMap);
		this.addQueue(queueRequest);
	}

	public void handlePostsResponse(CirclePostListAllResponse response) {
		// A missing response, data or thread list returns early. In that case page is not
		// advanced, the mode stays as it is and the empty state is not re-checked.
		if (response == null || response.data == null
				|| response.data.getThreads() == null) {
			return;
		}
		List<CirclePostListBean> items = response.data.getThreads();
		// An empty page leaves posts untouched, so a pull-down refresh that returns nothing keeps
		// the old rows.
		if (StringUtils.isNotEmpty(items)) {
			if (page == 1) {
				posts.clear();
			}
			posts.addAll(items);
			adapter.notifyDataSetChanged();

		}
		int total = Integer.valueOf(response.data.getTotal());
		// Say the total gives a page count of 3. After the responses for pages 1 and 2, page
		// becomes 2 and then 3. The page-3 response finds 3 >= 3, switches to pull-down only and
		// leaves page at 3.
		int size = StringUtils.getPageCount(total, 20);
		if (page >= size) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {

			listView.setMode(Mode.BOTH);
			page++;
		}

		// Shows the status view if posts is still empty after this response, and otherwise reveals
		// the list.
		showEmptyState(2);
	}

	/**
	 * Runs before every request. It shows the list, hides any inflated status view, and shows the
	 * body layout only when flag is true.
	 */
	final void setLoadingVisible(boolean flag) {
		listView.setVisibility(View.VISIBLE);
		if (errorView != null)
			errorView.setVisibility(View.GONE);
		if (flag)
			bodyLayout.setVisibility(View.VISIBLE);
		else
			bodyLayout.setVisibility(View.GONE);
	}

	private void showEmptyState(int emptyTitle) {
		// A ViewStub can be inflated only once, so the inflated view is kept in errorView and
		// reused on later empty results.
		if (!StringUtils.isNotEmpty(posts)) {
			if (errorStub != null) {
				if (errorView == null)
					errorView = errorStub.inflate();
			}
			if (errorView != null) {
				this.listHelper.showStatus(listView, bodyLayout, errorView, emptyTitle);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			bodyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each lifecycle override brackets its super call with ActivityInfo trace calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass()
				.getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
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
