/*
 * Shows a paged, pull-to-refresh list of blacklist entries fetched from the blacklist endpoint.
 * onCreate finds the views, setupList attaches the adapter and refresh listeners, and initData
 * sets the title and starts the first load. Each successful response goes to appendList. It
 * replaces the list on page 1, appends on later pages and advances the page counter. updateStatus
 * then decides whether to show a status view, which is inflated lazily from a ViewStub and appears
 * only while the list is empty. Pull-down and retry reset the page to 1, while pull-up requests
 * whatever page the counter holds.
 */
package cn.albevex.module.friends.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.friends.bean.BlackList;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import app.friends.adapter.BlackListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends SwipeBackActivity {

	/**
	 * Next page to request. It starts at 1 and grows only after a non-empty response, so pull-up
	 * always asks for the page after the last one loaded.
	 */
	public int page = 1;
	TextView titleView;
	View loadingView;
	PullToRefreshListView listView;
	BlackListAdapter adapter;
	List<BlackList> blackLists = new ArrayList<>();
	ViewStub stubView;
	View inflatedView;
	private StatusViewHelper statusHelper;

	private void loadBlackList() {
		Map<String, String> map = new HashMap<>();
		map.put("page", page + "");
		// Pages are requested 20 entries at a time.
		map.put("perpage", "20");
		String url = UrlBuilder.buildUrl(ApiUrls.talkBlacklistListUrl, map);
		HttpRequest<List<BlackList>> request = new HttpRequest<>(url, BlackList.class,
				new HttpCallback2<List<BlackList>>(BlackListActivity.this) {
					@Override
					public void onPtSucc(String url, List<BlackList> msg) {
						appendList(msg);
						super.onPtSucc(url, msg);
					}

					@Override
					public void onFail(int id, String error) {
						// The codes 1 and 2 are only handed on to statusHelper.showStatus, and
						// they only matter when the list is empty.
						updateStatus(1);
					}

					@Override
					public void onNetworkComplete() {
						// Hides the loading view, ends the pull gesture and reveals the list
						// before the base handling runs.
						loadingView.setVisibility(View.GONE);
						listView.onRefreshComplete();
						listView.setVisibility(View.VISIBLE);
						super.onNetworkComplete();
					}

					@Override
					public void onPtError(String url, Result.ErrorMsg errorMsg) {
						updateStatus(2);
					}
				});
		addQueue(request);
	}

	private void setupList() {
		adapter = new BlackListAdapter(this, blackLists);
		listView.setAdapter(adapter);
		// The loading view is visible until the first request completes and onNetworkComplete
		// hides it.
		loadingView.setVisibility(View.VISIBLE);
		// statusHelper is created here, so updateStatus must not run before setupList.
		statusHelper = new StatusViewHelper(this);
		statusHelper.setOnRetryListener(new StatusViewHelper.RetryListener() {
			@Override
			public void onRetry() {
				page = 1;
				loadBlackList();
			}
		});
		// BOTH allows pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadBlackList();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				loadBlackList();
			}
		});
	}

	private void updateStatus(int stateNetError) {
		// The status view is only involved when there are no entries at all; otherwise any
		// inflated one is hidden.
		if (!StringUtil.isNotEmpty(blackLists)) {
			// A ViewStub can be inflated only once, so the inflated view is cached and reused on
			// later calls.
			if (stubView != null && inflatedView == null) {
				inflatedView = stubView.inflate();
			}
			if (inflatedView != null) {
				statusHelper.showStatus(listView, loadingView, inflatedView, stateNetError);
			}
		} else {
			if (inflatedView != null) {
				inflatedView.setVisibility(View.GONE);
			}
		}
	}

	private void initData() {
		titleView.setText("我的黑名单");
		loadBlackList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_blacklist);
		initView();
		setupList();
		initData();
	}

	public void appendList(List<BlackList> msg) {
		if (StringUtil.isNotEmpty(msg)) {
			// Page 1 replaces the old entries so a refresh does not duplicate them.
			if (page == 1)
				blackLists.clear();
			blackLists.addAll(msg);
			page++;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		} else if (page != 1) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ToastUtil.show(R.string.no_next_page_hint);
		}
		// Code 24 is passed after every successful response, so a status view appears only if the
		// list is still empty.
		updateStatus(24);
	}

	public void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		loadingView = findViewById(R.id.v_loading);
		listView = (PullToRefreshListView) findViewById(R.id.lv_blacklist);
		stubView = (ViewStub) findViewById(R.id.stub_view);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
