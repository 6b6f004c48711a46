/*
 * Lists activities from the server page by page, filtered by a type id (cid), a status id and a
 * site code, with drop-down pickers for type and status. onCreate calls init to read defaults and
 * intent extras, then requests the filter options and the first page; AQuery hands each reply to
 * statusajaxcallback or dataajaxcallback by method name. isRefash and PAGENOW are shared by the
 * refresh, load-more and picker paths. A refresh or a new filter resets to page 1 and makes the
 * next reply replace the list, while load-more appends to it. Tapping a row opens the detail
 * screen with that row's ids.
 */
package cn.albevex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.adapter.ActivitiesAdapter;
import cn.albevex.bean.ActivitiesBean;
import cn.albevex.bean.ActivitiesStatusBean;
import cn.albevex.bean.ActivitiesTypeBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ShareUtil;
import cn.albevex.util.SignUtil;
import cn.albevex.util.SiteUtil;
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

public class Activities extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ActivitiesAdapter adapter;
	AQuery aq;
	/**
	 * Page size sent as perpage; a reply shorter than this turns load-more off.
	 */
	public int PAGECOUNT = 5;
	/**
	 * Next page to request: it starts at 1, goes back to 1 on refresh or filter change, and is
	 * incremented only after a non-empty page arrives.
	 */
	public int PAGENOW = 1;

	ImageView iv_back;
	Button btn1;
	Button btn2;

	RefleshListView listView;

	List<ActivitiesBean> list;

	/**
	 * alist is the list the pop-up currently shows; alist1 holds the type options and alist2 the
	 * status options, each headed by an entry with id 0 once the options reply arrives.
	 */
	List<Object> alist;
	List<Object> alist1;
	List<Object> alist2;

	/**
	 * Created on the first drop-down and reused for every later one.
	 */
	PopupWindow popw;
	View popview;
	ListView listv;
	PopwAdapter pad;
	

	/**
	 * 网络请求分类id
	 */
	String cid;
	/**
	 * 网络请求状态id
	 */
	String status;
	/**
	 * 网路请求地区站点
	 */
	String site;

	/**
	 * Loading view, shown when a request is made with isShowDialog true and hidden on every list
	 * reply.
	 */
	View dialogbody;
	
	
	/**
	 * The pop-up, its list and its adapter are built only on the first call, so the adapter and
	 * click listener keep the list passed then; both callers pass the same alist object, refilled
	 * before each call. Picking an item sets the button text and either status or cid, depending
	 * on the bean's class, then reloads page 1 with the loading view.
	 */
	private void showDropView(final Button btn,final List<Object> list) {

		if (popw == null) {
			popview = View.inflate(this, R.layout.activities_popw, null);

			listv = (ListView) popview.findViewById(R.id.activities_popw_listview);
			
			if(this.getThemes()== R.style.night){
				listv.setBackgroundResource(R.drawable.shape_bg_1);
				listv.setDivider(getResources().getDrawable(R.drawable.divider_night_line));
			}
			
			pad = new PopwAdapter(this,this,list);
			listv.setAdapter(pad);

			// The width is taken from whichever button opened the pop-up first; a non-null
			// background lets a touch outside dismiss it.
			popw = new PopupWindow(popview, btn.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popw.setBackgroundDrawable(new BitmapDrawable());
			listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					popw.dismiss();
					isRefash = true;
					PAGENOW = 1;
					Object o = list.get(arg2);
					if (o instanceof ActivitiesStatusBean) {
						btn2.setText(((ActivitiesStatusBean) o).getStatus_name());
						status = ((ActivitiesStatusBean) o).getStatus();
					} else {
						btn1.setText(((ActivitiesTypeBean) o).getClassname());
						cid = ((ActivitiesTypeBean) o).getClassid();
					}
					
					getActivitiesData(true);
				}
			});
		}
		pad.notifyDataSetChanged();
		ShareUtil.limitListHeight(listv, 6);
		popw.showAsDropDown(btn);

	}


	/**
	 * 弹出框的adapter
	 */
	static class PopwAdapter extends BaseAdapter {

		Context ct;
		List<Object> alist;
		
		/**
		 * Outer screen, read for its theme and resources when a row is built.
		 */
		final Activities activities;

		public PopwAdapter(Activities activities) {
			super();
			this.activities = activities;
		}

		/**
		 * ct is used to inflate rows; alist is held by reference, so changes made by the caller
		 * show after notifyDataSetChanged.
		 */
		public PopwAdapter(Activities activities,Context ct, List alist) {
			super();
			this.activities = activities;
			this.ct = ct;
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertview, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertview == null) {
				convertview = LayoutInflater.from(ct).inflate(R.layout.activities_popw_item, null);
				holder = new ViewHolder(this);
				holder.tv1 = (TextView) convertview.findViewById(R.id.activities_popw_item_text1);
				
				if(activities.getThemes()== R.style.night){
					holder.tv1.setTextColor(activities.getResources().getColor(R.color.text_night_black));
				}
				
				convertview.setTag(holder);
			} else {
				holder = (ViewHolder) convertview.getTag();
			}
			Object o = alist.get(pos);
			if (o instanceof ActivitiesStatusBean) {
				holder.tv1.setText(((ActivitiesStatusBean) o).getStatus_name());
			} else {
				holder.tv1.setText(((ActivitiesTypeBean) o).getClassname());
			}

			return convertview;
		}

		static class ViewHolder {
			TextView tv1;
			final PopwAdapter adapter;
			ViewHolder(PopwAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

	/**
	 * Defaults cid and status to 0, the id of the leading option in each picker, and site to the
	 * code for the saved city name. Intent extras then override them, and siteflag is read after
	 * site, so it wins when both are present. This must run before either request, which read
	 * site, cid, status, aq and dialogbody.
	 */
	void init() {
		aq = new AQuery(this);
		cid = "0";
		status = "0";
		site = SiteUtil.getSiteCode(PrefUtil.get(this, "cityname"));
		if (getIntent().hasExtra("site")) {
			site = getIntent().getStringExtra("site");
		}

		if (getIntent().hasExtra("cid")) {
			cid = getIntent().getStringExtra("cid");
		}
		//获取城市站点SITE，进入地区活动列表的方式
		if (getIntent().hasExtra("siteflag")) {
			site = getIntent().getStringExtra("siteflag");
		}
		// place status
		if (getIntent().hasExtra("status")) {
			status = getIntent().getStringExtra("status");
		}
		iv_back = (ImageView) findViewById(R.id.activities_back_iv);
		iv_back.setOnClickListener(this);
		
		dialogbody = findViewById(R.id.dialogbody);

		btn1 = (Button) findViewById(R.id.activities_btn_type);
		btn2 = (Button) findViewById(R.id.activities_btn_status);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);

		listView = (RefleshListView) findViewById(R.id.activities_lv);
		list = new ArrayList<ActivitiesBean>();
		alist1 = new ArrayList<Object>();
		alist2 = new ArrayList<Object>();
		alist = new ArrayList<Object>();

		// Pull-to-refresh restarts at page 1 without the loading view; its reply replaces the
		// list.
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				isRefash = true;
				PAGENOW = 1;
				getActivitiesData(false);
			}
		});

		// Load-more keeps PAGENOW, which already points past the last page received, so the reply
		// is appended.
		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				isRefash = false;
				getActivitiesData(false);
			}
		});

		adapter = new ActivitiesAdapter(this,this, list, site);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

	}

	/**
	 * The pickers open only after the options reply has filled alist1 or alist2; before that a tap
	 * does nothing. The chosen set is copied into alist, which the pop-up adapter shows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activities_back_iv:

			this.finish();
			break;
		case R.id.activities_btn_type:
			if (alist1.size() > 0) {
				StatisticsUtil.onEvent(this, "FIND_ACTIONSTYLE");
				alist.clear();
				alist.addAll(alist1);
				showDropView(btn1,alist);
			}
			break;
		case R.id.activities_btn_status:
			if (alist2.size() > 0) {
				StatisticsUtil.onEvent(this, "FIND_ACTIONSTATE");
				alist.clear();
				alist.addAll(alist2);
				showDropView(btn2,alist);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * True when the next list reply must replace the list instead of appending to it; set by
	 * refresh and filter changes, cleared by load-more.
	 */
	boolean isRefash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities);
		init();
		// Both requests are sent at once, so their replies can arrive in either order.
		getActivitiesStatus();
		getActivitiesData(true);
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		StatisticsUtil.onEvent(this, "FIND_ACTIONDETAIL");
		// List positions are one ahead of list indices, so position 1 maps to element 0.
		ActivitiesBean bean = list.get(arg2 - 1);
		Intent intent = new Intent(Activities.this, ActivitiesDetail.class);
		intent.putExtra("title", bean.getTitle());
		intent.putExtra("site", site);
		intent.putExtra("tid", bean.getTid());
		intent.putExtra("fid", bean.getFid());
		intent.putExtra("status", bean.getStatus());
		Navigator.getInstance().go(Activities.this,intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Every reply, failed or not, hides the loading view and stops both spinners, and a null body
	 * shows a network error. When ResponseChecker accepts the reply, a refresh first clears the
	 * list and re-enables load-more. A page shorter than PAGECOUNT then disables load-more. For
	 * example, with PAGECOUNT 5, a refresh returning 3 items shows those 3, turns load-more off
	 * and sets PAGENOW to 2. An empty page adds nothing and leaves PAGENOW as it was.
	 */
	public void dataajaxcallback(String url, String json, AjaxStatus status) {
		
		dialogbody.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		if (json != null) {
			if (ResponseChecker.check(this, json,true)) {
				List<ActivitiesBean> list_net = new JsonParser<ActivitiesBean>(ActivitiesBean.class).parseList(json);
				if(isRefash){
					list.clear();
					adapter.notifyDataSetChanged();
					listView.setLoadMoreable(true);
				}
				if (list_net.size() != 0) {
					if (list_net.size() < PAGECOUNT) {
						// 要关闭加载更多
						listView.setLoadMoreable(false);
					}
					
					list.addAll(list_net);
					adapter.notifyDataSetChanged();
					PAGENOW++;
					
				}
			}
			

		} else {

			ToastUtil.showNetError(this);
		}

	}

	/**
	 * Parses the arrays held in the reply's type and status fields. It inserts an entry with id 0
	 * at the head of each option list, then appends the parsed items. A null body does nothing,
	 * and a rejected reply shows a network error.
	 */
	public void statusajaxcallback(String url, String json, AjaxStatus status) {
		if (json != null) {
			if (ResponseChecker.check(this, json,true)) {
				JsonParser<ActivitiesTypeBean> jp = new JsonParser<ActivitiesTypeBean>(ActivitiesTypeBean.class);
				JsonParser<ActivitiesStatusBean> jp1 = new JsonParser<ActivitiesStatusBean>(ActivitiesStatusBean.class);
				String type = JsonParser.getString(json, "type");
				String status_json = JsonParser.getString(json, "status");
				List<ActivitiesTypeBean> types = jp.parseList(type);
				alist1.add(0, new ActivitiesTypeBean("0", "全部类型"));
				List<ActivitiesStatusBean> statuses = jp1.parseList(status_json);
				alist2.add(0, new ActivitiesStatusBean("0", "全部状态"));
				alist1.addAll(types);
				alist2.addAll(statuses);

			} else {
				ToastUtil.showNetError(this);
			}
		}

	}

	public void getActivitiesStatus() {

		Map<String, String> params = new HashMap<String, String>();
		// Falls back to the saved site preference only when site is null.
		params.put("site", site == null ? PrefUtil.get(Activities.this, "site") : site); // 获取地区列表时需要传入的参数
		params.put("uid", PrefUtil.get(Activities.this, "uid"));
		params.put("source", "1");
		params.put("t", PrefUtil.getTime(Activities.this));
		// The token is computed from the map as filled so far, so it must stay the last entry put.
		params.put("token", SignUtil.sign(params));
		String url = ApiUrls.ACTIVITIES_STATUS;
		// Overseas sites use the city endpoint.
		if (SiteUtil.isOverseas(site)) {
			url = ApiUrls.ACTIVITIES_STATUS_CITY;
		}
		aq.ajax(url, params, String.class, this, "statusajaxcallback");
	}

	/**
	 * Requests page PAGENOW of PAGECOUNT items with the current site, cid and status.
	 * dataajaxcallback then decides between replacing and appending from isRefash.
	 */
	public void getActivitiesData(boolean isShowDialog) {
		
		if(isShowDialog){
			dialogbody.setVisibility(View.VISIBLE);
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("site", site); // 获取地区列表时需要传入的参数
		params.put("uid", PrefUtil.get(Activities.this, "uid"));
		params.put("cid", cid);
		params.put("status", status);
		params.put("source", "1");
		params.put("t", PrefUtil.getTime(Activities.this));
		params.put("page", PAGENOW + "");
		params.put("perpage", PAGECOUNT + "");
		// Signed after every other parameter is in the map, as in getActivitiesStatus.
		params.put("token", SignUtil.sign(params));
		String url = ApiUrls.ACTIVITIES_LIST;

		if (SiteUtil.isOverseas(site)) {
			url = ApiUrls.ACTIVITIES_LIST_CITY;
		}

		aq.ajax(url, params, String.class, this, "dataajaxcallback");
	}

}
