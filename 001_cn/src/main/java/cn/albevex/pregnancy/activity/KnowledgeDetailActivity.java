/*
 * Shows a paged, pull-up-to-load list of knowledge threads for one tag, taken from the "title"
 * extra. onCreate reads the tag, sets up the list and adapter around the shared threads list, then
 * loads page 1. Later pages are requested by RefreshListener through loadThreads(false), which
 * works out the next page from how many threads are already held. Each request is a
 * LoadThreadsRequest carrying the isInit flag, so that request's handling can tell a first load
 * from an append.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.R;
import cn.albevex.http.UrlBuilder;
import cn.albevex.pregnancy.adapter.KnowledgeThreadAdapter;
import cn.albevex.pregnancy.bean.KnowledLibraryDetailBean;
import cn.albevex.pregnancy.bean.KnowledLibraryDetailResponse;
import cn.albevex.util.ApiUrls;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class KnowledgeDetailActivity extends BaseActivity3 {

	PullToRefreshListView listView;
	LinearLayout loadingView;
	String tag;
	/**
	 * The same list object is given to the adapter, and loadThreads derives the next page number
	 * from its size.
	 */
	ArrayList<KnowledLibraryDetailBean.ThreadsBean> threads = new ArrayList<>();
	KnowledgeThreadAdapter adapter;

	private int page = 1;
	/**
	 * Sent as "perpage" and also used to turn the held row count into a page number, so the two
	 * values must agree.
	 */
	int perPage = 20;

	public static void start(Activity activity, int requestCode, String title) {
		Intent intent = new Intent(activity, KnowledgeDetailActivity.class);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_list);

		readIntent();
		initViews();

		loadThreads(true);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void readIntent() {
		Intent intent = getIntent();
		// finish() does not end onCreate, so initViews and loadThreads(true) still run, with tag
		// null.
		if (intent == null || !intent.hasExtra("title")) {
			finish();
		} else {
			tag = intent.getStringExtra("title");
			((TextView) findViewById(R.id.tv_title)).setText(tag);
		}
	}

	/**
	 * Shows the loading view, sets the page and queues a request for that page of the tag's
	 * threads.
	 */
	final void loadThreads(boolean isInit) {
		showLoading();
		if (isInit) {
			page = 1;
		} else {//page的设置细节
			// The next page is the number of pages already held plus one, with a partial page
			// counted as whole. 0 threads gives 1, 40 gives ceil(2.0)+1 = 3, and 45 gives
			// ceil(2.25)+1 = 4.
			page = (int) Math.ceil(threads.size() * 1.0 / perPage) + 1;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("tag", tag);
		params.put("page", page);
		params.put("perpage", perPage);
		String url = UrlBuilder.buildUrl(ApiUrls.KNOWLEDGE_DETAIL, params, true);
		// isInit goes to the request, so its result handling can tell a first load from a load of
		// further pages.
		addQueue(new LoadThreadsRequest(this, url, KnowledLibraryDetailResponse.class, isInit));
	}


	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(new KnowledgeBackClickListener(this));
		loadingView = (LinearLayout) findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Only pulling up from the bottom triggers the listener, so the list loads further pages
		// and offers no pull-down refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));

		adapter = new KnowledgeThreadAdapter(this, threads);
		listView.setAdapter(adapter);
	}

	private void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}


	/**
	 * The lifecycle overrides only add ActivityInfo tracing: finish and stop are reported after
	 * super, pause before it, and start and resume on both sides of it.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}


	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
