/*
 * Pages through the users who liked one feed, named by the feed_id extra, twenty per request.
 * onCreate reads the extra, then initViews sets up the adapter, retry hook and three load
 * triggers, then initTitle sends the first request. Pull-down restarts from page 1, while pull-up
 * and reaching the last row load the next page unless a request is pending. onPageLoaded replaces
 * the rows on page 1, appends them on later pages and advances page. updateEmptyView shows a
 * lazily inflated error view while likes is empty.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity2;
import cn.albevex.activity.R;
import cn.albevex.friends.adapter.TalkLikeAdapter;
import cn.albevex.friends.bean.TalkLike;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestCallback;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赞过的人列表
 */
@Instrumented
public class LikeListActivity extends BaseActivity2 implements View.OnClickListener {
	private TextView titleView;
	private ImageView backButton;
	PullToRefreshListView listView;
	TalkLikeAdapter adapter;
	View bodyView;
	private ViewStub errorStub;
	/**
	 * Next page to request: starts at 1, is reset by pull-down, and advances only after a
	 * non-empty response.
	 */
	public int page = 1;
	List<TalkLike> likes = new ArrayList<TalkLike>();
	/**
	 * True while a page request is pending.
	 */
	private boolean loading;

	private Context context;
	private View errorView;
	private String feedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_list);
		initExtras();
		initViews();
		initTitle();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initExtras() {
		context = this;
		if (getIntent().hasExtra("feed_id")) {
			feedId = getIntent().getExtras().getString("feed_id");
		} else {
			// finish() only schedules the close; onCreate still goes on to initViews and
			// initTitle.
			finish();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		bodyView = findViewById(R.id.dialogbody);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Zero divider height draws the rows without separators.
		listView.getRefreshableView().setDividerHeight(0);
		adapter = new TalkLikeAdapter(context,likes);
		listView.setAdapter(adapter);
		bodyView.setVisibility(View.VISIBLE);

		errorStub = (ViewStub) findViewById(R.id.vs_error);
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
				// Pull-down does not check loading and always restarts from page 1.
				page = 1;
				requestPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Skips a second request while one is pending, since page has not advanced yet.
				if (loading) {
					return;
				}
				requestPage();
			}
		});
		// Reaching the last row also loads the next page. page advances only when a response
		// arrives, so triggers before then are ignored.
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (loading) {
					return;
				}
				requestPage();
			}
		});
	}

	private void initTitle() {
		titleView.setText("赞过的人");
		requestPage();
	}

	final void requestPage() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("feed_id", feedId);
		params.put("page", page + "");
		params.put("perpage", "20");
		String url = UrlBuilder.buildUrl(ApiUrls.TALK_LIKE_LIST, params);
		// Set before queueing and cleared first in both callbacks, so a success and a failure both
		// re-enable the pull-up and last-row triggers.
		loading = true;

		addQueue(new JsonRequest<TalkLike>(url, TalkLike.class,new RequestCallback<TalkLike>(this) {
					@Override
					public void onSuccess(List<TalkLike> retval) {
						loading = false;
						onPageLoaded(retval);
						listView.onRefreshComplete();
					}

					@Override
					public void onFailure() {
						loading = false;
						// A failed first page keeps both directions; a failed later page leaves
						// only pull-down.
						listView.setMode(page == 1 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
						listView.onRefreshComplete();
					}
				}));
	}

	/**
	 * 请求成功以后跟新页码
	 */
	public void onPageLoaded(List<TalkLike> data) {

		// Example: page 1 returns 20 likes, which replace the old rows, and page becomes 2. An
		// empty page 2 then keeps page at 2, turns off pull-up and shows the no-more toast.
		if (StringUtils.isNotEmpty(data)) {
			if (page == 1) {
				likes.clear();
			}
			likes.addAll(data);
			page++;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			adapter.notifyDataSetChanged();
		} else {
			if (page != 1) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				ToastUtil.show(R.string.no_message_more);
			}
		}
		// The state value is passed unchanged to StatusViewHelper.showStatus.
		updateEmptyView(25);
	}
	private StatusViewHelper stateHelper;
	private void updateEmptyView(int state) {
		if (!StringUtils.isNotEmpty(likes)) {
			// ViewStub.inflate can only run once, so the result is kept in errorView and reused.
			if (null != errorStub && null == errorView) {
				errorView = errorStub.inflate();
			}
			if (null != errorView) {
				stateHelper.showStatus(listView, bodyView, errorView, state);
			}
		} else {
			if (null != errorView) {
				errorView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Only the back button is handled; other ids fall through.
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			default:
				break;
		}

	}

	/**
	 * Lifecycle overrides wrap each super call in the matching ActivityInfo trace calls.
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
