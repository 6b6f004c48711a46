/*
 * Shows the user's list of new friends, fetched from the server 20 per page. loadFriends sends the
 * current page number, and onFriendsLoaded either replaces or appends the results and then
 * advances the page. Pulling down resets to page 1 and reloads. Pulling up or reaching the last
 * row requests the next page. An empty-state view is inflated from a ViewStub only when there are
 * no friends to show. Opening the screen clears the unread badge for key "8".
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.FriendsAdapter;
import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.receiver.push.PushBadgeHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.VersionHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFriendsActivity extends SwipeBackActivity implements View.OnClickListener {
	PullToRefreshListView listView;
	View loadingView;
	private ViewStub emptyStub;
	private View emptyView;
	private StatusViewHelper emptyHelper;
	FriendsAdapter adapter;
	/**
	 * The next page to request, counted from 1. It advances only after a non-empty response.
	 */
	int page = 1;
	List<MessageFriendsBean> friends = new ArrayList<MessageFriendsBean>();

	/**
	 * Builds the list request from uid, hash, app version, page and a fixed page size of 20. The
	 * response is parsed as a list of MessageFriendsBean.
	 */
	void loadFriends() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", mUserInfoUtil.getUid());
		map.put("hash", mUserInfoUtil.getHash());
		map.put("ver", VersionHelper.getInstance(this).getVersionName());
		map.put("page", page + "");
		map.put("app", "mmq");
		map.put("perpage", "20");
		String url = UrlBuilder.buildUrl(ApiUrls.pmsAttensionListUrl, map);
		HttpRequest<List<MessageFriendsBean>> request = new HttpRequest<List<MessageFriendsBean>>(url, MessageFriendsBean.class, new HttpCallback2<List<MessageFriendsBean>>(this) {

			@Override
			public void onPtSucc(String method, List<MessageFriendsBean> list) {
				super.onPtSucc(method, list);
				onFriendsLoaded(list);
			}

			@Override
			public void onPtError(String method, Result.ErrorMsg error) {
				super.onPtError(method, error);
			}

			@Override
			public void onFail(int code, String msg) {
				super.onFail(code, msg);
			}

			@Override
			public void onNetworkComplete() {
				super.onNetworkComplete();
                loadingView.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}
		});
		addQueue(request);
	}

	/**
	 * On page 1 the list is replaced; on later pages results are appended. For example, page=1
	 * returning 20 items clears the list, adds the 20 items and sets page to 2. An empty reply
	 * while friends are already shown switches to pull-down-only mode and shows the "all loaded"
	 * toast.
	 */
	void onFriendsLoaded(List<MessageFriendsBean> list) {
		if (StringUtil.isNotEmpty(list)) {
			if (page == 1) {
				friends.clear();
			}
			friends.addAll(list);
			adapter.notifyDataSetChanged();
			page++;
			listView.setMode(PullToRefreshBase.Mode.BOTH);
            updateEmptyView(26);
		} else {
			if (StringUtil.isNotEmpty(friends)) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				ToastUtil.showToast(R.string.loadall);
			}
			updateEmptyView(26);
		}
	}

    /**
     * Acts only on the current friends list. When the list is empty, the stub is inflated the
     * first time and the same view is reused after that. When the list has items, an inflated
     * empty view is hidden.
     */
    private void updateEmptyView(int type) {
        if(!StringUtil.isNotEmpty(friends)) {
            if(emptyStub != null && emptyView == null) {
                emptyView = emptyStub.inflate();
            }
            if(emptyView != null) {
                emptyHelper.showStatus(listView, loadingView, emptyView, type);
            }
        }else{
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

	private void initView() {
        emptyStub = (ViewStub) findViewById(R.id.vs_empty);
		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("新的好友");
		findViewById(R.id.ivBack).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		loadingView = findViewById(R.id.fl_article_loading);
        loadingView.setVisibility(View.VISIBLE);
		adapter = new FriendsAdapter(this, friends);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFriends();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onFriendsLoaded replace the list instead of appending
				// to it.
				page = 1;
				loadFriends();
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				loadFriends();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				ListView lv = listView.getRefreshableView();
				// The item position counts the list's header views, so they are subtracted to
				// index into friends.
				MessageFriendsBean friend = friends.get(i - lv.getHeaderViewsCount());
				final Intent itent = new Intent(MessageFriendsActivity.this, UserInfoActivity.class);
				itent.putExtra("onesuid", friend.getUid());
				itent.putExtra("onesname", friend.getUsername());
				// The profile screen is started only from checkExpert's onDone callback.
				ActivityStack.getInstance().checkExpert(MessageFriendsActivity.this, itent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
					
					@Override
					public void onDone() {
						ActivityStack.getInstance().startActivityNoResult(MessageFriendsActivity.this,itent);
					}
				});
			}
		});
        // Retry from the empty state reloads whatever page is current.
        emptyHelper = new StatusViewHelper(this);
        emptyHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadFriends();
            }
        });
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivBack) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendships_manage_layout);
		initView();
		loadFriends();
		PushBadgeHelper.clearUnread(this, "8");
		PushBadgeHelper.notifyBadgeChanged(this);
	}

}
