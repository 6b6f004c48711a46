/*
 * Shows the signed-in user's activities in a pull-to-refresh list that loads more pages on demand,
 * and opens a detail screen when an item is tapped. init reads uid, hash and a site code from
 * preferences, and a "site" intent extra replaces that site code. The refresh and load-more
 * listeners set isRefash before calling getActivitiesData, which sends a signed request. AQuery
 * hands the reply to dataajaxcallback, which adds the parsed items to the shared list behind the
 * adapter and advances PAGENOW; a refresh reply first clears the list and resets paging.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import cn.albevex.adapter.ActivitiesAdapter;
import cn.albevex.bean.ActivitiesBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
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

public class MyActivities extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	ImageView iv_back ;
	
	ActivitiesAdapter adapter ;
	
	RefleshListView listView ;
	
	/**
	 * Page size, sent as "perpage"; a reply of at least this many items keeps load-more enabled.
	 */
	public int PAGECOUNT = 20;
	
	/**
	 * Next page to request; starts at 1 and goes up by one after each non-empty reply.
	 */
	public int PAGENOW = 1;
	
	View dialogbody ;
	
	AQuery aq ;
	
	List<ActivitiesBean> list ;
	
	String uid ;
	
	String hash ;
	
	String site ;
	
	/**
	 * Set by the refresh (true) and load-more (false) listeners; true makes the request ask for
	 * page 1 and the reply replace the list.
	 */
	boolean isRefash = false ;
	
	/**
	 * AQuery calls this by its name "dataajaxcallback", so the name and signature must stay as
	 * they are. The progress view and both list animations are stopped first, so they end even
	 * when the reply is null or rejected.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		if (json != null) {
			if (ResponseChecker.check(MyActivities.this, json, true)) {
				JsonParser<ActivitiesBean> jp = new JsonParser<ActivitiesBean>(ActivitiesBean.class) ;
				List<ActivitiesBean> lt = jp.parseList(json) ;
				// An empty page only shows a toast; the list, PAGENOW and the load-more setting
				// stay as they were.
				if (lt.size() == 0) {
					ToastUtil.showToast(MyActivities.this, "没有更多活动信息") ;
				}
				else {
					// For example, 20 items with PAGECOUNT 20 keep load-more on; 7 items mark the
					// last page and turn it off.
					listView.setLoadMoreable(lt.size() >= PAGECOUNT) ;
					if (isRefash) {
						list.clear() ;
						// Reset before the increment below, so after a refresh PAGENOW is 2 and
						// the next load-more asks for page 2.
						PAGENOW = 1 ;
					}
					list.addAll(lt) ;
					adapter.notifyDataSetChanged() ;
					PAGENOW ++ ;
				}
			}

		} else {
			ToastUtil.showNetError(MyActivities.this);
		}
	}
	
	public void getActivitiesData(boolean showprogress) {
		if (showprogress)
			dialogbody.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("hash", hash);
		map.put("source", "1");
		map.put("t", PrefUtil.getTimestamp(this));
		// A refresh always asks for page 1, whatever PAGENOW holds.
		map.put("page", (isRefash ? 1 : PAGENOW)+"");
		map.put("perpage", PAGECOUNT+"");
		// The token is computed over the parameters before "token" itself is added to the map.
		String token = SignUtil.sign(map);
		map.put("token", token);
		SignUtil.sign(ApiUrls.ACTIVITIES, map);
		// The parameter map goes with the request, and the reply comes back through
		// dataajaxcallback.
		aq.ajax(ApiUrls.ACTIVITIES, map, String.class, this, "dataajaxcallback");
	}
	
	void init() {
		aq = new AQuery(this) ;
		String city = PrefUtil.getString(this, "cityname") ;
		uid = PrefUtil.getString(this, "uid") ;
		hash = PrefUtil.getString(this, "hash") ;
		site = SiteUtil.getSiteCode(city) ;
		// The intent extra takes precedence over the site code worked out from the stored city
		// name.
		if (getIntent().hasExtra("site"))
			site = getIntent().getStringExtra("site") ;
		dialogbody = findViewById(R.id.dialogbody) ;
		listView = (RefleshListView) findViewById(R.id.listView1) ;
		findViewById(R.id.iv_title_back).setOnClickListener(this) ;
		list = new ArrayList<ActivitiesBean>() ;
		listView.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh() {
				isRefash = true ;
				getActivitiesData(false) ;
			}
		}) ;
		listView.setOnLoadMoreListener(new LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				isRefash = false ;
				getActivitiesData(false) ;
			}
		}) ;
		// The adapter holds the same list object, so changes made in the callback show after
		// notifyDataSetChanged.
		adapter = new ActivitiesAdapter(this, this, list, site) ;
		listView.setOnItemClickListener(this) ;
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.iv_title_back:
			finish() ;
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivities);
		init() ;
		getActivitiesData(true) ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List view positions are one ahead of list indices: position 1 maps to element 0.
		ActivitiesBean bean = list.get(position - 1) ;
		Intent it = new Intent(this, ActivitiesDetail.class) ;
		it.putExtra("title", bean.getTitle()) ;
		it.putExtra("site", bean.getSite_flag()) ;
		it.putExtra("tid", bean.getTid()) ;
		it.putExtra("fid", bean.getFid()) ;
		it.putExtra("status", bean.getStatus()) ;
		Navigator.getInstance().go(this, it) ;
	}

}
