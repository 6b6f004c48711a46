/*
 * Shows a paged, pull-to-refresh list of articles for the topic whose id comes in the "ID" extra,
 * with the "TITLE" extra as heading. Pulling down resets pageIndex to 1 and calls loadTopics;
 * pulling up calls it again for the next page. showTopics replaces the adapter's content on page
 * 1, appends otherwise, advances pageIndex only after a non-empty page, and enables pull-up only
 * when a full page of 20 arrived. Tapping an item opens either another topic or an article detail.
 */
package cn.albevex.module.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.read.ReadDetailActivity;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.UrlBuilder;
import cn.albevex.jssdk.R;
import cn.albevex.module.read.adapter.ReadListAdapter;
import cn.albevex.module.read.bean.ReadList;
import cn.albevex.module.read.bean.ReadList.ReadListItem;
import cn.albevex.util.ApiUrls;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题详情
 *
 */
public class ReadTopicActivity extends SwipeBackActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
    
	private ReadListAdapter adapter;
	/**
	 * Next page to request, starting at 1; onPullDownToRefresh resets it and showTopics advances
	 * it.
	 */
	private int pageIndex;
	
	private String specialId;
	
	private void loadTopics() {
		Map<String, String> params = new HashMap<>();
		params.put("page", String.valueOf(pageIndex));
		// Page size 20; showTopics uses the same 20 to decide whether more pages may exist.
		params.put("perpage", String.valueOf(20));
		params.put("specialid", specialId);
        params.put("uid", mUserInfoUtil.getUid());
        params.put("bbmessage", mUserInfoUtil.getBb_brithday());
        params.put("bbtype", mUserInfoUtil.getBB_type());
		
		String url = UrlBuilder.build(ApiUrls.specialListUrl, params);
		HttpRequest<ReadList> request = new HttpRequest<ReadList>(url, ReadList.class, new HttpCallback2<ReadList>(this) {
			@Override
			public void onPtSucc(String mes, ReadList node) {
				super.onPtSucc(mes, node);
				
				if (node == null) {
					return;
				}
				
				showTopics(node);
			}
			
			@Override
			public void onNetworkComplete() {
				super.onNetworkComplete();
				// Stops the refresh indicator once the network call completes.
				listView.onRefreshComplete();
			}
		});
		
		addQueue(request);
	}

	private void showTopics(@NonNull ReadList node) {
		List<ReadListItem> list = node.getList();
		
		// Page 1 replaces the current rows rather than appending.
		if (pageIndex == 1) {
			adapter.clear();
		}
		
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
		
		// An empty page leaves pageIndex as is, so the next pull-up asks for the same page again.
		if (list != null && !list.isEmpty()) {
			pageIndex++;
		}
		
		// a full page means more may follow
		if (list != null && list.size() >= 20) {
			// Example: 20 items allow pulling both ways; 7 items allow pull-down only, hiding
			// further paging.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
	/**
	 * Both extras are read in onCreate.
	 */
	public static void start(Context context, String topicId, String topicTitle) {
		Intent intent = new Intent(context, ReadTopicActivity.class);
		intent.putExtra("ID", topicId);
		intent.putExtra("TITLE", topicTitle);
		context.startActivity(intent);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadTopics();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
    		case R.id.back:
    			onBackPressed();
    			break;
    		
    		default:
    			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_topic_layout);
		
		findViewById(R.id.back).setOnClickListener(this);
		
		TextView mTitleText = (TextView) findViewById(R.id.article_title);
		mTitleText.setText(getIntent().getStringExtra("TITLE"));
		
		adapter = new ReadListAdapter();
		
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		specialId = getIntent().getStringExtra("ID");

		// Shows the refresh indicator and loads page 1 directly.
		listView.setRefreshing();
		onPullDownToRefresh(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so they are subtracted before indexing the adapter.
		int headerViewsCount = listView.getRefreshableView().getHeaderViewsCount();
		int index = position - headerViewsCount;
		ReadListItem item = adapter.getItemAt(index);
		// Items whose getHasimage() is 3 open another ReadTopicActivity with their special id; all
		// others open the article detail.
		if (3 == item.getHasimage()) {
			start(this, item.getSpecialid(), item.getTitle());
		} else {
			ReadDetailActivity.start(this, item.getArticleid());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarting at page 1 makes showTopics clear the adapter before adding rows.
		pageIndex = 1;
		loadTopics();
	}
}
