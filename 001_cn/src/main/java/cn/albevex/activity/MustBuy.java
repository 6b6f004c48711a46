/*
 * Shows a paged list of recommended items, either the general list or, when started with an isMy
 * extra, the user's own list, and lets the user like or unlike each row. getData signs the request
 * and AQuery passes the reply to dataAjaxCallBack, which appends parsed rows to lists and advances
 * PAGENOW. The like and unlike handlers store the row index in position, and the matching callback
 * updates that row from the like_num in the server reply. In the isMy list, a row is removed on
 * unlike instead of updated.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albevex.adapter.LoveListener;
import cn.albevex.adapter.MustBuyAdapter;
import cn.albevex.bean.MustBuyListBean;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ScorePopup;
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

public class MustBuy extends BaseActivity implements View.OnClickListener {
	RefleshListView listView;
	MustBuyAdapter adapter;
	AQuery aq;
	List<MustBuyListBean> lists;
	String uid;
	/**
	 * Next page to request, starting at 1; advanced after each reply with a non-zero total.
	 */
	int PAGENOW = 1;
	private int PAGECOUNT = 20;
	LoadDialog loadDialog;
	/**
	 * Only set when the isMy extra is present; it then also selects the second title view and the
	 * MY_MUST_BUY_LIST_URL endpoint.
	 */
	boolean isMy;
	TextView tv_top,tv_top2;

	private void init() {
		aq = new AQuery(getApplicationContext());
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_top2 = (TextView) findViewById(R.id.tv_top2);
		uid = PrefUtil.getString(getApplicationContext(), "uid");
		lists = new ArrayList<MustBuyListBean>();
		dialogbody = findViewById(R.id.dialog);
		findViewById(R.id.back).setOnClickListener(this);
		listView = (RefleshListView) findViewById(R.id.listView);
		// A BitmapDrawable with no bitmap draws nothing, so rows show no divider line.
		listView.setDivider(new BitmapDrawable());
		dialogbody.setVisibility(View.VISIBLE);
		if(getIntent().hasExtra("isMy")){
			isMy =  getIntent().getBooleanExtra("isMy", false);
			tv_top.setVisibility(View.GONE);
			tv_top2.setVisibility(View.VISIBLE);
		
		}else{
			tv_top.setVisibility(View.VISIBLE);
			tv_top2.setVisibility(View.GONE);
		}
	}

	private void initEvent() {
		adapter = new MustBuyAdapter(this, lists, aq);
		adapter.setLoveListener(new LoveListener() {

			@Override
			public void love(int position) {
				loveQequest(position);
			}

			@Override
			public void cancle(int position) {
				cancleLoveQequest(position);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1; dataAjaxCallBack clears lists only while listView
				// reports it is refreshing, so load-more always appends.
				PAGENOW = 1;
				getData();
			}
		});
		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Rows in the list view are offset by one from indexes into lists.
				String rid = lists.get(position - 1).getRid();
				String title = lists.get(position - 1).getTitle();
				Intent intent = new Intent(MustBuy.this, MustBuyDetail.class);
				intent.putExtra("rid", rid);
				intent.putExtra("title", title);
				Navigator.getInstance().startActivity(MustBuy.this, intent);
			}
		});
	}

	final void getData() {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("page", String.valueOf(PAGENOW));
		params.put("perpage", String.valueOf(PAGECOUNT));
		params.put("source", "1");
		// The token is computed from the map as it stands and added after every other parameter.
		String sign = SignUtil.sign(params);
		params.put("token", sign);
		String url = ApiUrls.MUST_BUY_LIST_URL;
		
		if(isMy){
			url = ApiUrls.MY_MUST_BUY_LIST_URL;	
		}
		
		aq.ajax(url,params,String.class,this,"dataAjaxCallBack");
	}
	
	/**
	 * Example: total "35" with 20 parsed rows appends 20 rows and moves PAGENOW from 1 to 2; a
	 * missing or "0" total shows a no-data toast and leaves PAGENOW unchanged. stopRefresh runs on
	 * every path.
	 */
	public void dataAjaxCallBack(String url, String json, com.androidquery.callback.AjaxStatus status) {
		
		
		if(dialogbody.getVisibility() == View.VISIBLE){
			dialogbody.setVisibility(View.GONE);
		}
		if (json != null) {
			boolean success = ResponseChecker.check(this, json, true);
			if (success) {
				JsonParser<MustBuyListBean> parser = new JsonParser<MustBuyListBean>(MustBuyListBean.class);
				String total = JsonParser.getString(json,"total");
				if(total!=null && !"0".equals(total)){
					List<MustBuyListBean> list = parser.parseList(json);
					if (list != null && list.size() > 0) {
						// Clearing only when a refresh brings a non-empty page keeps the old rows
						// if the refresh returns none.
						if (listView.isRefreshing()) {
							lists.clear();
						}
					}
					if (list != null) {
						lists.addAll(list);
					}
					adapter.notifyDataSetChanged();
					PAGENOW++;
				}else{
					ToastUtil.show(this, "暂无数据");
				}
			}
		} else {
			ToastUtil.showError(this);
		}
		listView.stopRefresh();
	}

	/**
	 * Row index shared between a like or unlike request and its callback; a later tap replaces it
	 * before the earlier reply is handled.
	 */
	int position;

	/**
	 * 喜欢
	 */
	final void loveQequest(int position) {
		// Stores position for loveDataAjaxCall, which reads it when the reply arrives.
		StatisticsUtil.onEvent(this, "find_buycollect");
		showDialog("喜欢中");
		this.position = position;
		MustBuyListBean bean = lists.get(this.position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("rid", bean.getRid());
		params.put("uid", uid);
		params.put("source","1");
		String sign = SignUtil.sign(params);
		params.put("token", sign);

		aq.ajax(ApiUrls.BUY_LIKE_URL,params,String.class,this,"loveDataAjaxCall");
	}

	/**
	 * Creates the dialog on first use and reuses it, setting its message after each show.
	 */
	private void showDialog(String str) {
		if (loadDialog == null)
			loadDialog = new LoadDialog(this);
		loadDialog.show();
		loadDialog.setMessage(str);
	}

	final void cancleLoveQequest(int position) {
		StatisticsUtil.onEvent(this, "find_buydiscollect");
		showDialog("取消中");
		this.position = position;
		MustBuyListBean bean = lists.get(this.position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", PrefUtil.getTimestamp(this));
		params.put("rid", bean.getRid());
		params.put("uid", uid);
		params.put("source","1");
		String sign = SignUtil.sign(params);
		params.put("token", sign);
		// Same endpoint and parameters as loveQequest; only the callback that handles the reply
		// differs.
		aq.ajax(ApiUrls.BUY_LIKE_URL,params,String.class,this,"cancleDataAjaxCall");
	}

	/**
	 * Acts only when like_num is non-empty: the isMy list drops the row, otherwise the row gets
	 * is_like "0" and the new count, followed by a toast and a "-10" score popup.
	 */
	public void cancleDataAjaxCall(String url, String json, com.androidquery.callback.AjaxStatus status) {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		if (json != null) {
			boolean success = ResponseChecker.check(this, json, true);
			if (success) {
				String like_num = JsonParser.getString(json,"like_num");
				if (like_num != null && !"".equals(like_num)) {
					if (isMy) {
						lists.remove(position);
					} else {
						MustBuyListBean bean = lists.get(position);
						bean.setIs_like("0");
						bean.setLike_num(like_num);
						lists.remove(position);
						lists.add(position, bean);
					}
					adapter.notifyDataSetChanged();
					ToastUtil.show(getApplicationContext(), "取消成功");
					new ScorePopup(this).showScoreQuiet(listView, " -10", 1);
				}
			}
		}

	}

	/**
	 * On a non-empty like_num, updates the stored row's count and sets is_like to "1", then shows
	 * a "+10" score popup.
	 */
	public void loveDataAjaxCall(String url, String json, com.androidquery.callback.AjaxStatus status) {
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		if (json != null) {
			boolean success = ResponseChecker.check(this, json, true);
			if (success) {
				String like_num =JsonParser.getString(json,"like_num");
				if (like_num != null && !"".equals(like_num)) {
					MustBuyListBean bean = lists.get(position);
					bean.setLike_num(like_num);
					bean.setIs_like("1");
					lists.remove(position);
					lists.add(position, bean);
					adapter.notifyDataSetChanged();
					ToastUtil.show(getApplicationContext(), "喜欢成功");
					new ScorePopup(this).showScoreQuiet(listView, " +10", 1);
				}
			}
		}

	}

	View dialogbody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_must_buy);
		init();
		// init creates lists and listView, which initEvent needs for the adapter, and getData runs
		// last to load page 1.
		initEvent();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
