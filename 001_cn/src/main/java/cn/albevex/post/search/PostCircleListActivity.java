/*
 * Shows a paged, pull-to-refresh list of circles and returns the one the user taps to the activity
 * that started it, as a RESULT_OK intent with the bean under "bean". Each response from
 * joinedGroupUrl is flattened into circleList: on page 1 a marker row with fid "-1000" heads the
 * joined circles and one with fid "-1001" heads the not-joined circles, and later pages append
 * only not-joined circles. pageIndex is shared by every load; pull-down resets it and each
 * non-empty not-joined page advances it. A search screen opened with request code 4006 can also
 * supply the pick, which is passed straight back to the caller.
 */
package cn.albevex.post.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.BaseActivity;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.bean.PostCircleGroupBean;
import cn.albevex.post.bean.PostCircleGroupResponse;
import cn.albevex.post.search.adapter.PostCircleAdapter;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.ApiUrls;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostCircleListActivity extends BaseActivity {
	PullToRefreshListView listView;
	PostCircleAdapter adapter;
	List<PostCircleBean> circleList;
	View progressView;
	
	/**
	 * Page number sent with the next request, starting at 1. It changes only on pull-down reset or
	 * after a page that added not-joined circles.
	 */
	private int pageIndex = 1;
	private String selectedName;
	
	
	private String buildTitle() {
		String title = "";
		// The title also fills selectedName as a side effect. When the passed name equals one
		// fixed literal, it is swapped for the same literal used when no name is given, so both
		// cases show the same title.
		selectedName = getIntent().getStringExtra("name");
		if (!StringUtil.isEmpty(selectedName)) {
			if ("选择圈子".equals(selectedName)) {
				selectedName = "无";
			}
			title = "当前选择圈子:" + selectedName;
		} else {
			title = "当前选择圈子:无";
		}
		
		return title;
	}
	
	
	private void loadCircles() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityid", UserInfoUtil.getUserInfo(this).getCityId());
		params.put("page", pageIndex + "");
		// Fixed page size of 20 per request.
		params.put("perpage", "20");
		String url = UrlBuilder.buildUrl(ApiUrls.joinedGroupUrl, params, true);
		addQueue(new MMResponseRequest<PostCircleGroupResponse>(url, PostCircleGroupResponse.class){
			@Override
			protected void onError(@Nullable ErrorMsg error, @NonNull PostCircleGroupResponse data) {
				super.onError(error, data);
			}
			
			@Override
			protected void onSuccess(@NonNull PostCircleGroupResponse data) {
				super.onSuccess(data);
				if (data != null) {
					showCircleGroups(data);
				}
			}
			
			@Override
			protected void onFinish() {
				// Called after both success and error, so the refresh indicator and the first-load
				// spinner are cleared either way.
				super.onFinish();
				listView.onRefreshComplete();
				progressView.setVisibility(View.GONE);
			}
		});
	}
	
	
	private View createHeaderView(String headerTxt) {
		View headerView = LayoutInflater.from(PostCircleListActivity.this).inflate(R.layout.item_post_circle, null);
		TextView titleTxt = (TextView) headerView.findViewById(R.id.titleTxt);
		titleTxt.setText(headerTxt);
		return headerView;
	}
	
	
	/**
	 * Page 1 with 3 joined and 20 not-joined circles gives 25 rows: header, 3 circles, header, 20
	 * circles, and pageIndex becomes 2. Page 2 appends only its not-joined circles. An empty
	 * not-joined list shows a toast and leaves pageIndex unchanged, so the next pull-up asks for
	 * the same page.
	 */
	private void showCircleGroups(PostCircleGroupResponse response) {
		if (response.data != null) {
			if (pageIndex == 1) {
				// The list is cleared only once a non-null data block arrives, so a failed refresh
				// keeps the old rows.
				circleList.clear();
			}
			// 已加入圈子
			if(StringUtil.isNotEmpty(response.data.joined) && pageIndex == 1) {
				PostCircleBean headerBean = new PostCircleBean();
				headerBean.fid = "-1000";
				headerBean.name = "已加入圈子";
				circleList.add(headerBean);
				
				circleList.addAll(response.data.joined);
					
			}
			// 未加入圈子
			if(StringUtil.isNotEmpty(response.data.noJoined)) {
				if (pageIndex == 1) {
					PostCircleBean headerBean = new PostCircleBean();
					headerBean.fid = "-1001";
					headerBean.name = "未加入圈子";
					circleList.add(headerBean);
				}
				
				circleList.addAll(response.data.noJoined);
	    		pageIndex++;
			} else {
				ToastUtil.showToast("没有更多圈子");
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	
	private void initView() {
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findView(R.id.listView);
		progressView = findViewById(R.id.progressView);
		progressView.setVisibility(View.VISIBLE);
		
		circleList = new ArrayList<PostCircleBean>();
		adapter = new PostCircleAdapter(this, circleList);
		// The title header sits above the adapter rows, so click positions must be shifted before
		// indexing circleList.
		listView.getRefreshableView().addHeaderView(createHeaderView(buildTitle()));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getHeaderViewsCount counts every header view. With two headers, position 2 maps
				// to circleList index 0, and taps on a header come out negative and are ignored.
				position = position - listView.getRefreshableView().getHeaderViewsCount();
				if (position < 0) {
					return;
				}
				PostCircleBean bean = circleList.get(position);
				// Marker rows are section labels, not circles, so they cannot be picked.
				if ("-1000".equals(bean.fid) || "-1001".equals(bean.fid)) {
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("bean", bean));
				finish();
			}
		});
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadCircles();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts from page 1, and showCircleGroups then clears and rebuilds
				// the list.
				pageIndex = 1;
				loadCircles();
			}
		});
		
		findViewById(R.id.editTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CircleListSearchActivity.start(PostCircleListActivity.this, 4006);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 4006 && resultCode == RESULT_OK) {
			PostCircleBean bean = (PostCircleBean) data.getSerializableExtra("bean");
			if (bean != null) {
				// The search screen's intent is forwarded unchanged, so the caller reads the same
				// "bean" extra as for a tap in this list.
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_circle_list);
		// initView must run before loadCircles, because the request callbacks use listView,
		// progressView and circleList.
		initView();
		loadCircles();
		EventUtil.onEvent(this, "home_write_quan");
	}
	
	
}
