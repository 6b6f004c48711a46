/*
 * Lists the user's saved topics in a pull-to-refresh list that loads more pages on demand.
 * getPostsData builds a signed URL from the account and paging values, and AQuery delivers the
 * reply to dataajaxcallback. That callback adds each non-empty page to the list behind the
 * adapter, and shows an empty-state prompt when nothing is saved. The refresh listener sets
 * isRefesh and resets PAGENOW, so the next reply replaces the list instead of extending it. A tap
 * opens one of three detail screens, chosen by the item's site flag.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.albevex.adapter.MyCollectAdapter;
import cn.albevex.bean.MyCollectListBean;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏列表
 */
public class MyColloctList extends BaseActivity {

	/**
	 * Page size sent as "perpage"; it does not decide whether load-more stays enabled here.
	 */
	public int PAGECOUNT = 20;

	/**
	 * Next page to request; the refresh listener sets it back to 1, and each non-empty reply
	 * raises it by one.
	 */
	public int PAGENOW = 1;

	RefleshListView listView;

	AQuery aq;

	TextView title;

	MyCollectAdapter adapter;

	String uid;

	String hash;

	private View dialogbody;

	/**
	 * Set only by the refresh listener; the callback reads it, clears the list and then resets it
	 * to false.
	 */
	boolean isRefesh = false;

	List<MyCollectListBean> list = new ArrayList<MyCollectListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_list);
		init();
		getPostsData();
	}

	private void init() {
		aq = new AQuery(this);
		dialogbody = findViewById(R.id.dialogbody);
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		listView = (RefleshListView) findViewById(R.id.listView1);
		title = (TextView) findViewById(R.id.textView_title);
		title.setText("我的收藏");
		adapter = new MyCollectAdapter(this, list);
		listView.setAdapter(adapter);
		findViewById(R.id.imageView4).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				isRefesh = true;
				// Refresh asks for page 1 again, while load-more keeps the current PAGENOW.
				PAGENOW = 1;
				getPostsData();
			}
		});
		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				getPostsData();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StatisticsUtil.onEvent(MyColloctList.this,
						"my_collectiondetail");
				Intent it;
				// Positions are one ahead of list indices, so position 1 is element 0.
				MyCollectListBean bean = list.get(position - 1);
				// Routing by site flag: "mmq" opens CirclePostDetail with the item's fid, "tlq"
				// opens SameCircleDetail with its siteid, and any other flag, including null,
				// opens PostsDetail with its siteid.
				if ("mmq".equals(bean.getSiteflag())) {
					it = new Intent(MyColloctList.this, CirclePostDetail.class);
					it.putExtra("fid", bean.getFid());
				} else if ("tlq".equals(bean.getSiteflag())) {
					it = new Intent(MyColloctList.this, SameCircleDetail.class);
					it.putExtra("fid", bean.getSiteid());
				} else {
					it = new Intent(MyColloctList.this, PostsDetail.class);
					it.putExtra("fid", bean.getSiteid());
				}
				it.putExtra("tid", bean.getTid());
				it.putExtra("site", bean.getSiteflag());
				it.putExtra("title", bean.getSubject());
				it.putExtra("views", bean.getViews());
				it.putExtra("replies", bean.getReplies());
				it.putExtra("authorid", bean.getAuthorid());
				it.putExtra("author", bean.getAuthor());
				it.putExtra("dateline", bean.getDateline());
				Navigator.getInstance().go(MyColloctList.this, it);
			}
		});
	}

	/**
	 * AQuery calls this by the name "dataajaxcallback". The refresh clearing happens before the
	 * null check, so a refresh whose reply is null still leaves the list empty.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		if (isRefesh) {
			list.clear();
			adapter.notifyDataSetChanged();
			isRefesh = false;
		}
		if (json != null) {
			if (ResponseChecker.check(MyColloctList.this, json, true)) {
				JsonParser<MyCollectListBean> jp = new JsonParser<MyCollectListBean>(
						MyCollectListBean.class);
				List<MyCollectListBean> l = jp.parseList(json);
				// A non-empty page is appended, raises PAGENOW and enables load-more; an empty
				// page changes neither the paging nor the load-more setting.
				if (l.size() != 0) {
					list.addAll(l);
					PAGENOW++;
					listView.setLoadMoreable(true);
				}
				adapter.notifyDataSetChanged();
			}
			// Runs whenever a reply arrives, even one rejected by ResponseChecker, so an empty
			// list always shows the prompt.
			if (list.size() == 0) {
				ErrorViewHelper eu = new ErrorViewHelper(MyColloctList.this);
				eu.showEmptyPrompt(findViewById(R.id.error_page), "收藏的话题将会出现在这里",
						"看话题的时候点击右上角的星星，就可以添加收藏啦!");
			} else {
				findViewById(R.id.error_page).setVisibility(View.GONE);
			}
		} else {
			ToastUtil.showNetError(MyColloctList.this);
		}
	}

	public void getPostsData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", PrefUtil.getTimestamp(this));
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("source", "1");
		map.put("page", PAGENOW + "");
		map.put("perpage", PAGECOUNT + "");
		// The signed URL returned here is requested on its own, without a separate parameter map.
		String url = SignUtil
				.sign(
						"https://api.example/v2_0_0/api/quan/mmq_my_favorit_list.php",
						map);
		aq.ajax(url, String.class, this, "dataajaxcallback");
	}
}
