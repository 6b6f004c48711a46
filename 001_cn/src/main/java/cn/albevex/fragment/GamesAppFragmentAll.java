/*
 * Shows a paged, pull-to-refresh list of apps from a signed list request and lets rows report use
 * or start an APK download. onCreate builds the list, adapter, AQuery and notification objects.
 * onCreateView hooks the list view's refresh and load-more to requestDataList. That method records
 * and posts the request URL. AQuery answers through dataListCallBack, which drops any response
 * that is not the latest and otherwise replaces or extends list and advances pageNow.
 */
package cn.albevex.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import cn.albevex.R;
import cn.albevex.adapter.AppActionListener;
import cn.albevex.adapter.AppListAdapter;
import cn.albevex.bean.ToolsBean;
import cn.albevex.util.ApkDownloadTask;
import cn.albevex.util.JsonParser;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ResponseChecker;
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

/**
 * 游戏子页-->全部
 */
public class GamesAppFragmentAll extends Fragment {
	
	View rootView;
	
	RefleshListView listview;
	
	
	boolean isrefresh;//列表是刷新还是加载更多
	String lastListUrl;//最近一次列表请求的地址

	
	AppListAdapter adapter;
	
	AQuery query;
	
	List<ToolsBean> list;
	
	/**
	 * Next page to request, starting at 1; pageCount goes out as perpage. Refresh resets pageNow
	 * to 1, and only a non-empty response advances it.
	 */
	int pageNow = 1;
	int pageCount = 15;
	
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		list = new ArrayList<ToolsBean>();
		adapter = new AppListAdapter(2 , getActivity(), list);
		query = new AQuery(getActivity());
		
		// One RemoteViews and one NotificationManager are made here and reused by every
		// notification that downloadApp builds.
		remoteViews = new RemoteViews(getActivity().getPackageName(), R.layout.download_notification); 
		notificationManager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE );

		
		adapter.setAppActionListener(new AppActionListener() {
			
			@Override
			public void uploadCount(String idStr) {
				// Reports use of app idStr; the handler is given a null callback, so the reply is
				// not read.
				Map<String, String> params = new HashMap<String, String>();
				params.put("appid", idStr);
				params.put("uid", PrefUtil.getString(getActivity(), "uid"));
				params.put("source", "1");
				params.put("t", PrefUtil.getTimestamp(getActivity()));
				String url = SignUtil.signUrl("http://api.example/v2_0_0/api/circle/app_add_user.php", params);
				
				query.ajax(url, params , String.class, getActivity(), null);
				
			}
			
			@Override
			public void download(String url , String interact_id , String product_name) {
				downloadApp(url, interact_id, product_name);
			}
		});
		
		
		
		
 	}
	
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  rootView = inflater.inflate(R.layout.games_app_list, null);

		  listview = (RefleshListView)rootView.findViewById(R.id.listview_tab);
		  listview.setAdapter(adapter);
		  listview.setOnRefreshListener(new RefreshListener() {
				
				@Override
				public void onRefresh() {
					// Restarts at page 1 and sets isrefresh so the callback clears list before
					// adding the new rows.
					pageNow = 1;
					isrefresh = true;
					requestDataList(false);
					
				}
			});
		  listview.setOnLoadMoreListener(new LoadMoreListener() {
				
				@Override
				public void onLoadMore() {				
					requestDataList(false);
					
				}
			});
		  // Only this first load shows the progress bar; refresh and load-more pass false.
		  requestDataList(true);
			
			return rootView;
				
		}
	  
	  void requestDataList(boolean 需要显示loading){

		  if(需要显示loading){
			  rootView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		  }

		  Map<String, String> params = new HashMap<String, String>();
		  params.put("app_tid", "2");
		  params.put("uid", PrefUtil.getString(getActivity(), "uid"));
		  params.put("user_tid", "0");
		  params.put("page", pageNow+"");
			params.put("perpage", pageCount+"");

			params.put("source", "1");
			params.put("t", PrefUtil.getTimestamp(getActivity()));
			String url = SignUtil.signUrl("http://api.example/v2_0_0/api/circle/app_list.php", params);
			lastListUrl = url;

			// AQuery calls dataListCallBack on this fragment by name with the URL, the body as a
			// String (null when the request failed) and the status.
			query.ajax(url, params , String.class, this, "dataListCallBack");

		}
	  
	  public void dataListCallBack(String url, String json, AjaxStatus status){
			// Keeps only the latest request. Example: a load-more for page 3 is pending when a
			// refresh is sent, so lastListUrl now holds the refresh URL. The page-3 response is
			// dropped, leaving even the progress bar alone, and only the refresh response is
			// applied.
			if(!url.equals(lastListUrl))return;

			rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
			listview.stopRefresh();
			listview.stopLoadMore();
			if(json != null){

				// An invalid body returns before isrefresh is cleared, so the next valid response
				// still replaces the list.
				if(!ResponseChecker.isValid(getActivity(), json, true ))return;

				List<ToolsBean> list_server = new JsonParser<ToolsBean>(ToolsBean.class).parseList(json);
				if(isrefresh){
					list.clear();
					isrefresh = false;
				}
				// Example: page 1 returns 15 rows, they are appended and pageNow becomes 2. An
				// empty page leaves pageNow as it was and shows the "没有数据" toast.
				if(list_server.size() > 0){
					list.addAll(list_server);
					adapter.notifyDataSetChanged();

					pageNow += 1;
				}else{
					adapter.notifyDataSetChanged();
					ToastUtil.show(getActivity(), "没有数据");
				}
			}
	  }
		
		RemoteViews remoteViews;
		NotificationManager notificationManager;
		void downloadApp(String url, String digest, String name) {
			// Only URLs containing ".apk" start a download; any other URL does nothing.
			if (-1 != url.indexOf(".apk")) {
			
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;// 系统状态栏显示的图标
				notification.tickerText = "正在下载应用...";
				notification.when = System.currentTimeMillis();
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
				notification.contentView = remoteViews;
				
				// digest must parse as an int because it is the notification id. The same id goes
				// to ApkDownloadTask with the manager, the shared views, the notification, the
				// URL, the name and the current time as a string.
				notificationManager.notify(Integer.parseInt(digest), notification);
				
				new ApkDownloadTask(notificationManager, remoteViews, notification, getActivity(), 
						url, System.currentTimeMillis()+"" , Integer.parseInt(digest) , name).start();
			}

	}


}
