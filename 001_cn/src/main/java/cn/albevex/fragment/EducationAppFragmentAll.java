/*
 * Shows a paged, pull-to-refresh list of apps from the app_list endpoint, requested with app_tid 3
 * and user_tid 0, and starts APK downloads with a status-bar notification. onCreate builds the
 * list, adapter, AQuery client and notification objects. onCreateView inflates the layout, wires
 * refresh and load-more, and sends the first request. requestDataList records each URL it sends so
 * that dataListCallBack can ignore replies to older requests. The callback moves pageNow forward
 * only when a page brings items.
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

public class EducationAppFragmentAll extends Fragment {
	View view;
	RefleshListView listview;
	AppListAdapter adapter;
	/**
	 * The list is passed to the adapter; dataListCallBack clears and appends to it in place, then
	 * calls notifyDataSetChanged.
	 */
	List<ToolsBean> list;
	AQuery aQuery;
	//通知栏通知
	NotificationManager notificationManager;
	/**
	 * One RemoteViews built in onCreate is used as the contentView of every download notification
	 * this fragment posts.
	 */
	RemoteViews remoteViews;
	
	
	int pageCount=15;
	/**
	 * The next page to request, starting at 1; onRefresh resets it to 1 and a non-empty reply
	 * raises it, e.g. 1 becomes 2 after the first 15 items arrive.
	 */
	int pageNow=1;
	boolean isrefresh;//是否刷新
	String lastListUrl;//最近一次列表请求的地址
	/**
	 * 列表数据回调
	 */
	public void dataListCallBack(String url, String json, AjaxStatus status) {
		// Replies to anything but the latest request are dropped, so a slow older page cannot be
		// appended after a newer refresh.
		if(!url.equals(lastListUrl))return;
		// The indicators are stopped before the json checks, so a null or failed reply still ends
		// the loading state.
		view.findViewById(R.id.progress).setVisibility(View.GONE);
		listview.stopRefresh();
		listview.stopLoadMore();
		if (json != null) {
			// On failure nothing changes: isrefresh stays set and pageNow stays put, so the next
			// load asks for the same page again.
			if (ResponseChecker.isSuccess(getActivity(), json,true)) {
				JsonParser<ToolsBean> jsonParser=new JsonParser<ToolsBean>(ToolsBean.class);
				List<ToolsBean> beans= jsonParser.parseList(json);
				// The list is cleared only here, after a good reply, so a refresh keeps showing
				// the old rows until its data arrives.
				if(isrefresh){
					list.clear();
					isrefresh=false;
				}
				if(beans.size()>0){
					list.addAll(beans);
					adapter.notifyDataSetChanged();
					pageNow++;
				}else{
					adapter.notifyDataSetChanged();
					ToastUtil
							.show(getActivity(),"没有数据");
				}
				
			}
		}
	}
	/**
	 * 下载应用
	 */
	@SuppressWarnings("deprecation")
	void downloadApp(String url,String appid,String appname){
		// URLs without ".apk" are ignored; no notification is posted and no download starts.
		if(url.indexOf(".apk")!=-1){
			Notification mNotification = new Notification();
			   //设置通知的图标
			   mNotification.icon = R.drawable.ic_launcher; 
			   //设置通知的内容
			   mNotification.tickerText = "正在下载应用...";
			   //通知时间
			   mNotification.when = System.currentTimeMillis(); 
			   // The ongoing flag keeps the notification from being cleared by the user while the
			   // download runs.
			   mNotification.flags=Notification.FLAG_ONGOING_EVENT;
			   Intent cIntent=new Intent();
			   cIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			   mNotification.contentIntent=PendingIntent.getActivity(getActivity(), 0, cIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			   mNotification.contentView = remoteViews;
			   // appid must parse as an int, or NumberFormatException is thrown before anything is
			   // posted; the same id is given to ApkDownloadTask together with the notification
			   // objects.
			   notificationManager.notify(Integer.parseInt(appid),mNotification);
			   new ApkDownloadTask(notificationManager,remoteViews,mNotification,getActivity(), url, System.currentTimeMillis()+"",Integer.parseInt(appid),appname).start();
		}
	}
	
	/**
	 * 获取列表数据
	 * 
	 * @param isProgress 是否显示加载进度
	 */
	void requestDataList(boolean isProgress) {
		// This reads view, so it needs onCreateView to have run first.
		if (isProgress) {
			view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("app_tid", "3");
		params.put("user_tid","0");
		params.put("page",pageNow+"");
		params.put("perpage",pageCount+"");
		params.put("source","1");
		params.put("uid",PrefUtil.getString(getActivity (), "uid"));
		params.put("t", PrefUtil.getTimeParam(getActivity()));
		String url = SignUtil
				.sign("http://api.parenting.example/v2_0_0/api/circle/app_list.php", params);
		// The URL is stored before sending so the callback can match its reply.
		lastListUrl = url;
		// AQuery calls the handler by method name, so dataListCallBack must stay public with the
		// (String, String, AjaxStatus) signature.
		aQuery.ajax(url, params, String.class,this, "dataListCallBack");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list=new ArrayList<ToolsBean>(); 
		adapter=new AppListAdapter(3,getActivity(),list);
	
		aQuery = new AQuery(getActivity());
		remoteViews = new RemoteViews(getActivity().getPackageName(), R.layout.uoload_notification);
		notificationManager=(NotificationManager)getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
		
		adapter.setAppActionListener(new AppActionListener() {
			
			@Override
			public void download(String url, String appid, String appname) {
				downloadApp(url, appid, appname);
			}

			@Override
			public void uploadCount(String appid) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("appid", appid);
				params.put("uid",PrefUtil.getString(getActivity(), "uid"));
				params.put("source","1");
				params.put("t",PrefUtil.getTimeParam(getActivity()));
				String url = SignUtil
						.sign("http://api.parenting.example/v2_0_0/api/circle/app_add_user.php", params); // 计算签名
				// No callback is given, so the reply to this report is not examined.
				aQuery.ajax(url, params, String.class, getActivity(), null);
				
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so layout params from the container are not
		// applied.
		view = inflater.inflate(R.layout.education_app_fragment, null);
		 listview=(RefleshListView) view.findViewById(R.id.lockListView);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and marks the next good reply to replace the list
				// instead of appending to it.
				pageNow = 1;
				isrefresh = true;
				requestDataList(false);

			}
		});
		listview.setOnLoadMoreListener(new LoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Load-more asks for pageNow as the last non-empty reply left it.
				requestDataList(false);

			}
		});
		// Only this first load shows the progress view; refresh and load-more rely on the list's
		// own indicators.
		requestDataList(true);
		return view;
	}
	
}
