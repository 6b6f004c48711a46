/*
 * Shows the user's blacklist as a paged list with pull-to-refresh at both ends. onCreate finds the
 * views, then setupList attaches the adapter, retry hook and refresh listeners, then initTitle
 * sets the title and sends the first request, so setupList must come first. requestPage asks for
 * the current page, twenty rows at a time. onDataLoaded replaces the rows on page 1, appends them
 * on later pages and advances page. updateEmptyView then shows a lazily inflated error view while
 * blackList is empty.
 */
package cn.albevex.friends.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import app.friends.adapter.BlackListAdapter;
import cn.albevex.module.friends.bean.BlackList;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestCallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单列表
 *
 */
@Instrumented
public class BlackListActivity extends BaseActivity2 {
	TextView titleView;
	View dialogBody;
	PullToRefreshListView listView;
	ViewStub errorStub;
	BlackListAdapter adapter;
	/**
	 * Next page to request: starts at 1, is reset to 1 by pull-down, and advances only after a
	 * non-empty response.
	 */
	public int page = 1;
	/**
	 * Shared with the adapter, which reads it in place, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	List<BlackList> blackList = new ArrayList<BlackList>();
	private View errorView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_list);
		initViews();
		setupList();
		initTitle();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		dialogBody = findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		errorStub = (ViewStub) findViewById(R.id.vs_error);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupList() {
		adapter = new BlackListAdapter(this,blackList);
		listView.setAdapter(adapter);
		dialogBody.setVisibility(View.VISIBLE);
		stateHelper = new StatusViewHelper(this);
		stateHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
			@Override
			public void onRetry() {
				requestPage();
			}
		});
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes onDataLoaded clear the old rows before adding the fresh
				// first page.
				page = 1;
				requestPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up sends page as it stands, which already points one past the last loaded
				// page.
				requestPage();
			}
		});
	}

	private void initTitle() {
		titleView.setText("我的黑名单");
		requestPage();
	}
	
	final void requestPage() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("perpage", "20");

		String url = UrlBuilder.buildUrl(ApiUrls.BLACK_LIST, params);
		addQueue(new JsonRequest<BlackList>(url, BlackList.class,
				new RequestCallback<BlackList>(this) {

					@Override
					public void onSuccess(List<BlackList> retval) {
						onDataLoaded(retval);
						listView.onRefreshComplete();
					}

					@Override
					public void onFailure() {
						// A failed first page keeps both directions; a failed later page leaves
						// only pull-down, so the user must refresh from the top.
						listView.setMode(page == 1 ? PullToRefreshBase.Mode.BOTH
								: PullToRefreshBase.Mode.PULL_FROM_START);
						listView.onRefreshComplete();
					}
				}));
	}
	/**
	 * 请求成功以后跟新页码
	 */
	public void onDataLoaded(List<BlackList> data) {

		// Example: page 2 returns 20 rows, which are appended, and page becomes 3. An empty page 3
		// then leaves page at 3, turns off pull-up and shows the no-more toast. An empty page 1
		// changes nothing here.
		if (StringUtils.isNotEmpty(data)) {
			if (page == 1) {
				blackList.clear();
			}
			blackList.addAll(data);
			page++;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		} else {
			if (page != 1) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				ToastUtil.show(R.string.no_message_more);
			}
		}
		// The state value is handed unchanged to StatusViewHelper.showStatus.
		updateEmptyView(24);
	}
	private StatusViewHelper stateHelper;
	private void updateEmptyView(int state) {
		if (!StringUtils.isNotEmpty(blackList)) {
			// ViewStub.inflate can only run once, so the inflated view is cached in errorView and
			// reused.
			if (null != errorStub && null == errorView) {
				errorView = errorStub.inflate();
			}
			if (null != errorView) {
				stateHelper.showStatus(listView, dialogBody, errorView, state);
			}
		} else {
			if (null != errorView) {
				errorView.setVisibility(View.GONE);
			}
		}
	}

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
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
