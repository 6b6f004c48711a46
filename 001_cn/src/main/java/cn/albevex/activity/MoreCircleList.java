/*
 * Shows a paged list of circles under a header of shortcut entries, and lets the user join or
 * leave a circle from any row. requestData builds a parameter map, signs it and sends it through
 * AQuery, which calls requetCallback by name; that callback fills the shared list and refreshes
 * the adapter. A join or leave tap arrives through the adapter's AttentionListener, which stores
 * the tapped index and bean in fields that addCallback or deleteCallback read when the server
 * answers, then mirrors the change into the local circle cache. With no stored user id, each row's
 * join state comes from that cache instead of the server response. Leaving the screen returns
 * isDone to the caller.
 */
package cn.albevex.activity;

import cn.albevex.activity.web.WebViewDetail;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.albevex.adapter.AttentionListener;
import cn.albevex.adapter.MyCircleListAdapter;
import cn.albevex.bean.CricleBean;
import cn.albevex.db.CircleCacheService;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ErrorMessageUtil;
import cn.albevex.util.JsonParser;
import cn.albevex.util.Navigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
import cn.albevex.util.ErrorViewHelper.ResultCallback;
import cn.albevex.util.SignUtil;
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

public class MoreCircleList extends BaseActivity {

	ImageView mBack;

	RefleshListView listView;

	MyCircleListAdapter adapter;
	
	List<CricleBean> list = new ArrayList<CricleBean>();
	
	View listHeader;

	/**
	 * Page size sent as perpage; PAGENOW is the next page to ask for, starting at 1 and advanced
	 * only after a non-empty page arrives.
	 */
	public int PAGECOUNT = 100;
	public int PAGENOW = 1;
	
	private View dialog;

	/**
	 * Set by pull-to-refresh and onActivityResult so the next non-empty response clears list
	 * before appending; requetCallback resets it to false.
	 */
	boolean Refresh = false;
	
	/**
	 * position and cricleBean hold the row last tapped for join or leave; the reply callbacks read
	 * them later, so a second tap before the first reply replaces them.
	 */
	int position;
	
	LoadDialog loadDialog;
	
	AQuery aq;
	
	String uid ;
	
	CircleCacheService cDataService;
	
	CricleBean cricleBean;

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The list view carries listHeader as its first row, so view positions are one higher
			// than indexes into list.
			CricleBean bean = list.get(position - 1);

			Intent intent = new Intent(MoreCircleList.this, CirclePostsList.class);
			intent.putExtra("criclebean", bean);
			intent.putExtra("site", "mmq");
			// Started for a result; onActivityResult reloads the list when it receives request
			// code 100 with result 2 or RESULT_OK.
			Navigator.getInstance().startActivityForResult(MoreCircleList.this, intent);

		}
	};

	/**
	 * 添加圈子
	 */
	 final void addCircle(){

		
		loadDialog.show();
		loadDialog.setMessage("加入中...");
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid",uid);
		params.put("t",PrefUtil.getTimestamp(this));
		params.put("fid",cricleBean.getFid());
		params.put("forumname",cricleBean.getName());
		params.put("siteflag","mmq");
		params.put("source","1");
		// The token is computed from the map as it stands, so it is put after every other
		// parameter and is not itself part of the signed set.
		String sign = SignUtil.sign(params);
		params.put("token",sign);
		// AQuery invokes the public method named addCallback on this activity, so that method's
		// name and signature must stay as they are.
		aq.ajax("http://api.circle.example/v2_0_0/api/circle/group_add.php",params,String.class,this,"addCallback");

	}

	 /**
	  * Marks the stored row as joined in place and records it in the local cache under uid;
	  * setIsHaveLocation later reads that cache.
	  */
	 private void addLocationCircle(){
		 
		 
		 list.remove(position);
		 cricleBean.setIsmygroup("1");
		 list.add(position,cricleBean);
		 adapter.notifyDataSetChanged();
		 cDataService.add(cricleBean,uid);
		 
		 
	 }
	 
	 
	 
	 
	/**
	 * 退出圈子
	 */
	final void  deleteCircle(){
		
		loadDialog.show();
		loadDialog.setMessage("取消中...");
		
		Map<String,String> params = new HashMap<String, String>();
		params.put("uid",uid);
		params.put("t",PrefUtil.getTimestamp(this));
		params.put("fid",cricleBean.getFid());
		params.put("siteflag","mmq");
		params.put("source","1");
		String sign = SignUtil.sign(params);
		params.put("token",sign);
		aq.ajax("http://api.circle.example/v2_0_0/api/circle/group_quit.php",params,String.class,this,"deleteCallback");
		
	}
	 
	
	 /**
	  * Counterpart of addLocationCircle: marks the stored row as not joined and removes it from
	  * the local cache under uid.
	  */
	 private void deleteLocationCircle(){
		 
		 list.remove(position);
		 cricleBean.setIsmygroup("0");
		 list.add(position,cricleBean);
		 adapter.notifyDataSetChanged();
		 cDataService.remove(cricleBean,uid);
		 
	 }
	 

	/**
	 * Looks up views in the content layout, so it must run after setContentView; it ends by
	 * starting the first page load.
	 */
	private void init() {
		
		aq = new AQuery(this);
		
		loadDialog = new LoadDialog(this);
		
		uid = PrefUtil.getString(this, "uid");
		
		cDataService = new CircleCacheService(this);

		listHeader = LayoutInflater.from(this).inflate(R.layout.view_allcircle_head, null);
		go_baby_listen = listHeader.findViewById(R.id.go_baby_listen);
		go_baby_listen.setVisibility(View.VISIBLE);
		go_baby_listen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreCircleList.this, WebViewDetail.class);
				intent.putExtra("urlpath", ApiUrls.BABY_LISTEN_URL);
				intent.putExtra("title", "宝贝听听·早教资源库");
				Navigator.getInstance().startActivity(MoreCircleList.this, intent);
			}
		});
		go_baby = listHeader.findViewById(R.id.go_baby);
		go_baby.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreCircleList.this, AllSameAgeCircleList.class);
				intent.putExtra("isgo", "1");
				Navigator.getInstance().startActivity(MoreCircleList.this, intent);
			}
		});
		go_mama = listHeader.findViewById(R.id.go_mama);
		go_mama.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MoreCircleList.this, AllSameAgeCircleList.class);
				intent.putExtra("isgo", "2");
				Navigator.getInstance().startActivity(MoreCircleList.this, intent);
			}
		});
		dialog = findViewById(R.id.dialog);
		dialog.setVisibility(View.GONE);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isDone tells the caller whether a join or leave was attempted or a reload
				// happened after returning from a circle.
				setResult(RESULT_OK,new Intent().putExtra("isDone",isDone));
				finish();
			}
		});

		listView = (RefleshListView) findViewById(R.id.listView);
		listView.addHeader(listHeader, 0);
		adapter = new MyCircleListAdapter(this, this, list, new AttentionListener() {
			
			@Override
			public void doByAtteition(int position, CricleBean cricleBean,boolean isJoined) {
				MoreCircleList.this.position = position;
				MoreCircleList.this.cricleBean = cricleBean;
				isDone = true;
				if(isLogin()){
				
					if(isJoined){
						deleteCircle();
					}else{
						addCircle();
					}
				}
				
			}
		});

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and flags the reply to replace the list rather than
				// append.
				Refresh = true;
				PAGENOW = 1;
				requestData(Refresh);
			}
		});

		listView.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Passing true keeps the full-screen loading view hidden; PAGENOW already points
				// at the next page.
				requestData(true);
			}
		});
		

		requestData(false);
		
		erroeMessageUtil = new ErrorMessageUtil(this);
		erroeMessageUtil.setRetryCallback(new ResultCallback() {
			
			@Override
			public void Result() {
				requestData(false);
			}
		});
	}

	ErrorMessageUtil erroeMessageUtil ;
	
	/**
	 * Reads preferences on every call, so it reflects a login done elsewhere even before the uid
	 * field is refreshed.
	 */
	final boolean isLogin(){
		
		return !"".equals(PrefUtil.getString(this, "uid"));
	}
	
	final void requestData(boolean shouldHidden) {
		// false shows the loading overlay; the header stays hidden until requetCallback runs.
		if(!shouldHidden)
		dialog.setVisibility(View.VISIBLE);
		listHeader.setVisibility(View.GONE);
		Map<String,String> params = new HashMap<String, String>();
		if(isLogin())
		params.put("uid",uid);
		params.put("page", String.valueOf(PAGENOW));
		params.put("perpage",String.valueOf(PAGECOUNT));
		params.put("t",PrefUtil.getTimestamp(this));
		params.put("source","1");
		String url = "http://api.circle.example/v2_0_0/api/circle/group_all_list.php";
		// signUrl returns the address to request, built from url and the same params that are then
		// posted.
		String str = SignUtil.signUrl(url, params);
		aq.ajax(str,params,String.class,this,"requetCallback");
	}
	
	
	/**
	 * Runs for every reply: hides the overlay, ends both list indicators and disables load-more
	 * until a non-empty page turns it back on. Example: page 1 returns 100 rows, so PAGENOW
	 * becomes 2 and load-more is enabled; if page 2 is empty, a "no more pages" toast shows and
	 * load-more stays off.
	 */
	public void requetCallback(String url, String json, com.androidquery.callback.AjaxStatus status) {
		dialog.setVisibility(View.GONE);
		listHeader.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setVisibility(View.VISIBLE);
		listView.setLoadMoreable(false);

		if (json != null) {
			boolean success = ResponseChecker.check(this, json, true);
			
			
			if (success) {

				JsonParser<CricleBean> cricle = new JsonParser<CricleBean>(CricleBean.class);

				List<CricleBean> circless = cricle.parseList(json);

				if (circless != null && circless.size() > 0) {

					if (Refresh) {
						list.clear();
						Refresh = false;
					}
					
					// Logged-in users keep the server's join state; otherwise setIsHaveLocation
					// derives it from the local cache.
					if(isLogin()){
						
						list.addAll(circless);
					}else{
						
						
						setIsHaveLocation(circless);
						
					}

					PAGENOW++;
					listView.setLoadMoreable(true);

					
				} else {
					
					// An empty reply with nothing shown yet is an empty state, not the end of
					// paging.
					if(list.size()==0){
						
						erroeMessageUtil.showMessage(listView,dialog,findViewById(R.id.tv_error),"暂无圈子");
						
					}else{
						ToastUtil.show(this,"没有更多页数");	
					}
				}

				adapter.notifyDataSetChanged();

			} else {
				erroeMessageUtil.showError(listView,dialog,findViewById(R.id.tv_error));
			}
		} else {
			erroeMessageUtil.showError(listView,dialog,findViewById(R.id.tv_error));
		}
	}


	
	/**
	 * 填充本地圈子状态
	 * @param circless
	 */
	private void setIsHaveLocation(List<CricleBean> circless){
		
		  // For each received circle, sets ismygroup to "1" when the cache holds it for uid and
		  // "0" otherwise, then appends it to list in server order.
		  for(int i = 0 ; i<circless.size();i++){
			  
			  CricleBean cricleBean = circless.get(i);
			 
			  if(cDataService.find(cricleBean,uid)!=null){
				  cricleBean.setIsmygroup("1");
			  }else{
				  cricleBean.setIsmygroup("0");
			   
			  }
			  
		    list.add(cricleBean);
			  
			  
		  }
		
		
	}
	
	View go_baby_listen;
	View go_baby;
	View go_mama;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mama_list_more);
		init();
	}

	boolean isDone = false;
	
	/**
	 * Dismisses the dialog first; on a reply that passes ResponseChecker the stored row is marked
	 * joined and cached, while a null body shows a generic error toast.
	 */
	public void addCallback(String url, String json, com.androidquery.callback.AjaxStatus status) {
		
		if(loadDialog.isShowing()){
			loadDialog.dismiss();
		}
		if(json!=null){
			
			if(ResponseChecker.check(this, json, true)){
				
				
				 list.remove(position);
				 cricleBean.setIsmygroup("1");
				 list.add(position,cricleBean);
				 adapter.notifyDataSetChanged();
				addLocationCircle();
				
				ToastUtil.show(this,"加入成功，再次点击可退出圈子");
			}
			
		}else{
			ToastUtil.showError(this);
		}
	}

	/**
	 * Same flow as addCallback for leaving: on success the stored row is marked not joined and
	 * dropped from the local cache.
	 */
	public void deleteCallback(String url, String json, com.androidquery.callback.AjaxStatus status) {
		
		if(loadDialog.isShowing()){
			loadDialog.dismiss();
		}
		
		if(json!=null){
		
			if(ResponseChecker.check(this, json, true)){
				
				 list.remove(position);
				 cricleBean.setIsmygroup("0");
				 list.add(position,cricleBean);
				 
				deleteLocationCircle();
				adapter.notifyDataSetChanged();
			}
		}else{
			ToastUtil.showError(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 2 re-reads uid and reloads from page 1 only if a uid is now stored; RESULT_OK
		// always reloads from page 1 and also sets isDone.
		if(resultCode==2&&requestCode==100){
			uid = PrefUtil.getString(this, "uid");
			if(!"".equals(uid)){
				Refresh = true;
				PAGENOW = 1;
				listView.setVisibility(View.GONE);
				requestData( false);
			}
		}else if(resultCode==RESULT_OK&&requestCode==100){
			isDone = true;
			Refresh = true;
			PAGENOW = 1;
			listView.setVisibility(View.GONE);
			requestData( false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Returns the same result as the back icon, so the caller gets isDone either way.
		setResult(RESULT_OK,new Intent().putExtra("isDone",isDone));
		super.onBackPressed();
	}
	
}
