/*
 * Lists users near the device's location and lets each row be followed or unfollowed. onCreate
 * uses coordinates cached in MMApplication when both are nonzero; otherwise it starts a location
 * client, and local_lis triggers the first load once a fix with nonzero coordinates arrives.
 * getDataList sends the coordinates and PAGE to a signed endpoint, and reqcallback either adds the
 * page or replaces the list, depending on tag. A follow or unfollow stores the tapped row index in
 * position, and the matching callback uses it to update that row's is_attention flag.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albevex.adapter.AttentionListener3;
import cn.albevex.adapter.NearbyMamaAdapter;
import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.util.ErrorViewHelper;
import cn.albevex.util.JsonParser;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.SignUtil;
import cn.albevex.util.StatisticsUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.LoadMoreListener;
import cn.albevex.view.RefleshListView;
import cn.albevex.view.RefreshListener;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyMama extends BaseActivity implements OnItemClickListener {
	String uid,hash,username;
	AQuery aq;
	ImageView back_img;
	LinearLayout dialogbody;
	private View errorView;
	RefleshListView listview;
	List<NearlyMamaBean> list;
	View promt_lay;
	NearbyMamaAdapter adapter;
	String bb_birthday;
	LocationClient mLocClient;
	/**
	 * Both start at 0, and throughout this class a zero in either value means no location fix yet.
	 */
	double longitude,latitude;
	ErrorViewHelper erroeMessageUtil;
	LoadDialog loadDialog;
 	/**
 	 * Shared by both follow callbacks, so it only describes the latest request; a second tap
 	 * before the first reply arrives changes which row gets updated.
 	 */
 	int position = -1;
 	/**
 	 * PAGE is the next page to fetch. tag 1 means add the page (load more), and tag 2 means
 	 * replace the list (refresh).
 	 */
 	int PAGE = 1,tag = 1;
	BDLocationListener local_lis = new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			// A fix with a zero coordinate only shows a toast, and the user has to pull to refresh
			// to try again.
			if(latitude ==0 || longitude ==0){
				ToastUtil.show(NearbyMama.this, "定位失败,下拉刷新试试~");
			}else{
				getDataList(true);
			}
		}
		
		@Override
		public void onReceivePoi(BDLocation location) {
			
		}
	};
	/**
	 * b only decides whether the progress view is shown. The list is always made visible and the
	 * error view hidden, which clears an earlier error screen.
	 */
	private void SetDialogVisibity(boolean b) {
		if(b){
			dialogbody.setVisibility(View.VISIBLE);
		}
		listview.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a pull-to-refresh header at position 0
		NearlyMamaBean bean = list.get(position - 1);
		Intent in = new Intent(this, UserInfoActivity.class);
		in.putExtra("onesuid",bean.getUid());
		in.putExtra("onesname",bean.getUsername());
		startActivity(in);
	}
	private void setLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开gps
		option.setCoorType("bd09ll");//设置坐标类型
		option.setAddrType("all");
		option.disableCache(true);
		option.setScanSpan(800);
		mLocClient.setLocOption(option);
	}
	void init(){
		loadDialog = new LoadDialog(this);
		uid = PrefUtil.getString(this, "uid");
		hash = PrefUtil.getString(this, "hash");
		username = PrefUtil.getString(this, "username");
		dialogbody = (LinearLayout) findViewById(R.id.rp_pro);
		promt_lay = findViewById(R.id.show_error);
		aq = new AQuery(this);
		 
		listview = (RefleshListView) findViewById(R.id.list);
		listview.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh() {
				// Without a fix, a refresh restarts location and leaves PAGE and tag as they were;
				// the location listener then does the load.
				if(latitude ==0 || longitude ==0){
					mLocClient.start();
				}else{
					// Setting tag to 2 with PAGE at 1 makes the next non-empty response replace
					// the list instead of adding to it.
					tag = 2;
					PAGE = 1;
					promt_lay.setVisibility(View.GONE);
					getDataList(false);
				}
			}
		});
		
		listview.setOnLoadMoreListener(new LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Keeps the current PAGE, so the next page is added after the existing rows.
				tag = 1;
				getDataList(false);
			}
		});

		list=new ArrayList<NearlyMamaBean>();
		
		adapter=new NearbyMamaAdapter(this,this,list,new AttentionListener3() {
			
			@Override
			public void cancle(int position) {
				// Saved so cancleAttention can find the row again when the reply comes back.
				NearbyMama.this.position = position;
				cancleAttion(list.get(NearbyMama.this.position));
			}
			
			@Override
			public void add(int position) {
				NearbyMama.this.position = position;
				addAttion(list.get(NearbyMama.this.position));
			}
		});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		back_img = (ImageView) findViewById(R.id.includeBack);
		back_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		errorView = findViewById(R.id.llinclude);
		erroeMessageUtil = new ErrorViewHelper(this);
		erroeMessageUtil.setResultCallback(new ResultCallback() {
			
			@Override
			public void Result() {
				if(latitude== 0 || longitude==0){
					mLocClient.start();
				}else{
					getDataList(true);
				}
				
			}
		});
	}

	 void addAttion(NearlyMamaBean bean){
			loadDialog.show();
			loadDialog.setMessage("关注中...");
			Map<String, String> parMap = new HashMap<String, String>();
			// The user fields are sent only when uid is not an empty string.
			if(!"".equals(uid)){
				parMap.put("uid", uid);
				parMap.put("hash", hash);
				parMap.put("my_name", username);
			}
			parMap.put("friend_id",bean.getUid());
			parMap.put("friend_name",bean.getUsername());
			parMap.put("t", PrefUtil.getTimestamp(NearbyMama.this));
			parMap.put("source","1");
			// The token is computed over the map before it is added, so it covers every other
			// parameter; anything added after this line would not be signed.
			parMap.put("token",SignUtil.sign(parMap));
			String url = "http://mapi.app.example/v2_0_0/api/mamaquan/mmq_attention_add.php";
			// Passing a parameter map makes AQuery send a POST; the reply goes to addAttention by
			// name.
			aq.ajax(url, parMap, String.class, NearbyMama.this, "addAttention");
		 }
	 
	 public void addAttention(String url,String json,AjaxStatus status){
		 if(loadDialog.isShowing())
			 loadDialog.dismiss();
		 if(json!=null){
			if(ResponseChecker.check(NearbyMama.this, json,true)){
				// Uses the index saved when the request was sent, sets the flag, puts the bean
				// back at the same index, and refreshes the adapter.
				NearlyMamaBean bean = list.get(position);
				bean.setIs_attention("1");
				list.remove(position);
				list.add(position, bean);
				adapter.notifyDataSetChanged();
			}
		 }else{
			 ToastUtil.showNetworkError(NearbyMama.this);
		 }
	 }
	 
	 void cancleAttion(NearlyMamaBean bean){
		loadDialog.show();
		loadDialog.setMessage("取消中...");
		Map<String, String> parMap = new HashMap<String, String>();
		if(!"".equals(uid)){
			parMap.put("uid", uid);
			parMap.put("hash", hash);
		}
		parMap.put("friend_id",bean.getUid());
		parMap.put("t", PrefUtil.getTimestamp(NearbyMama.this));
		parMap.put("source","1");
		parMap.put("token",SignUtil.sign(parMap));
		String url = "http://mapi.app.example/v2_0_0/api/mamaquan/mmq_attention_cancel.php";
		aq.ajax(url,parMap, String.class, NearbyMama.this, "cancleAttention");
	}
	
	public void cancleAttention(String url,String json,AjaxStatus status){
		if(loadDialog.isShowing())
			 loadDialog.dismiss();
		 if(json!=null){
			 if(ResponseChecker.check(NearbyMama.this, json,true)){
				// Does the same as addAttention but sets is_attention to "0".
				NearlyMamaBean bean = list.get(position);
				bean.setIs_attention("0");
				list.remove(position);
				list.add(position, bean);
				adapter.notifyDataSetChanged();
			}
		 }else{
			 ToastUtil.showNetworkError(NearbyMama.this);
		 }
	}
	 /**
	  * isShow is true for a first load or a retry, which show the progress view, and false for
	  * refresh and load-more, which use the list's own indicators.
	  */
	 void getDataList(boolean isShow){
		 SetDialogVisibity(isShow);
			String url;
			HashMap<String, String> params = new HashMap<String, String>();
			// The coordinates are sent as decimal strings, for example 31.2 becomes "31.2".
			params.put("lat", latitude+"");
			params.put("lng", longitude+"");
			params.put("appkey", "mamaquan");
			params.put("is_attention", "1");
			params.put("uid", uid);
			params.put("page", PAGE+"");
			params.put("t", PrefUtil.getTimestamp(this));
			params.put("source", "1");
			url = SignUtil.sign(
					"http://um.app.example/api/app/api/user_lbs_v1.php", params);
			aq.ajax(url, String.class, this, "reqcallback");
	 }

	public void reqcallback(String url, String json, AjaxStatus status) {
		dialogbody.setVisibility(View.GONE);
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		if (json != null) {
			if (ResponseChecker.check(this, json,true)) {
				JsonParser<NearlyMamaBean> jsonParser = new JsonParser<NearlyMamaBean>(
						NearlyMamaBean.class);
				List<NearlyMamaBean> temp = jsonParser.parseList(json);
				if (temp.size() != 0) {
					// Only a refresh (tag 2) clears the list first; a load more (tag 1) adds the
					// page after the current rows.
					if (tag == 2) {
						list.clear();
					}
					list.addAll(temp);
					PAGE++;
					listview.setLoadMoreable(true);
					adapter.notifyDataSetChanged();
				} else {					
					// An empty page does not advance PAGE or turn off load-more. With no rows it
					// shows the empty prompt; on a refresh with existing rows it clears them.
					if (list.size() == 0) {
						erroeMessageUtil.showEmptyPrompt(promt_lay, "附近的美妈将出现在这里", "好像暂时还没有哦，要不改天再来看看吧！");
					}else{
						if (tag == 2) {
							list.clear();
							adapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				showError();
			}
		} else {
			showError();
		}
	}

	/**
	 * The error view replaces the list only when there is nothing to show; a failure with rows
	 * already loaded keeps them on screen.
	 */
	private void showError() {
		if (list.size() == 0) {
			erroeMessageUtil.showErrorView(listview, dialogbody, errorView, 1);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 reloads the user fields from preferences and reloads the current PAGE with
		// tag unchanged.
		if(resultCode == 2){
			uid = PrefUtil.getString(this, "uid");
			hash = PrefUtil.getString(this, "hash");
			username = PrefUtil.getString(this, "username");
			getDataList(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearbymama);
		StatisticsUtil.onEvent(this, "square_nearbydetail");
		init();
		// The location client is created only in the else branch, so mLocClient stays null
		// whenever cached coordinates are used.
		if(MMApplication.latitude != 0 && MMApplication.longitude != 0){
			latitude = MMApplication.latitude;
			longitude = MMApplication.longitude;
			getDataList(true);
		}else{
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(local_lis);
			setLocationOption();
			mLocClient.start();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where cached coordinates were used and no location client
		// was created.
		if(mLocClient!=null){
			mLocClient.stop();
		}
	}
}
