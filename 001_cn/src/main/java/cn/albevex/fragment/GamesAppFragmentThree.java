/*
 * Shows a paged, pull-to-refresh list of apps from a signed list endpoint, and starts APK
 * downloads with a progress notification when the adapter asks for one. onCreate builds the list,
 * adapter, AQuery client and notification objects. onCreateView wires refresh and load-more to
 * requestDataList and sends the first request. Each reply goes through dataListCallBack, which
 * appends the page and advances pageNow. requestSeq is bumped on every refresh, so replies to
 * requests sent before it are dropped.
 */
package cn.albevex.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamesAppFragmentThree extends Fragment {

	View vw;
	RefleshListView listview;
	List<ToolsBean> list;

	AppListAdapter adapter;
	AQuery aq;

	NotificationManager nfm;
	RemoteViews rv;

	/**
	 * pageNow is the next page to request, starting at 1, and pageCount is sent as perpage; with
	 * 15, a first non-empty page moves pageNow to 2.
	 */
	int pageNow = 1, pageCount = 15;
	/**
	 * Set by pull-to-refresh and cleared by the next good reply, which empties the list before
	 * adding the new page.
	 */
	boolean isrefresh;
	/**
	 * Generation counter for list requests. Only refresh increments it, so a load-more sent after
	 * the last refresh still counts as current.
	 */
	int requestSeq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		list = new ArrayList<ToolsBean>();
		adapter = new AppListAdapter(2,getActivity(), list);
		aq = new AQuery(getActivity());

		// One RemoteViews and one NotificationManager are shared by every download started from
		// this fragment.
		rv = new RemoteViews(getActivity().getPackageName(),
				R.layout.notification);
		nfm = (NotificationManager) getActivity().getSystemService(
				Context.NOTIFICATION_SERVICE);

		adapter.setAppActionListener(new AppActionListener() {

			@Override
			public void download(String url, String appId, String name) {
				downloadApp(url, appId,name);
			}

			// Reports the app to the add-user endpoint; the null callback means the reply is never
			// read.
			@Override
			public void uploadCount(String id) {
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("appid", id);
				p.put("uid", PrefUtil.getString(getActivity(), "uid"));
				p.put("source", "1");
				p.put("t", PrefUtil.getTime(getActivity()));
				String url = SignUtil.sign("http://mapi.parenting.example/v2_0_0/api/mamaquan/mmq_app_add_user.php", p);
				aq.ajax(url, p, String.class, getActivity(), null);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vw = inflater.inflate(R.layout.autoreflesh_list, null);

		listview = (RefleshListView) vw.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new RefreshListener() {

			// Paging restarts at 1 and requestSeq is bumped before sending, so replies to any
			// earlier request become stale.
			@Override
			public void onRefresh() {
				pageNow = 1;
				isrefresh = true;
				requestSeq++;
				requestDataList(false);
			}
		});
		listview.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				requestDataList(false);
			}
		});

		requestDataList(true);

		return vw;
	}

	/**
	 * Signs the parameters for the current pageNow; only the initial load shows the full-screen
	 * loading view.
	 */
	void requestDataList(boolean showLoading) {
		if (showLoading) {
			vw.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		}
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("app_tid", "2");
		p.put("uid", PrefUtil.getString(getActivity(), "uid"));
		p.put("user_tid", "7");
		p.put("page", pageNow + "");
		p.put("perpage", pageCount + "");
		p.put("source", "1");
		p.put("t", PrefUtil.getTime(getActivity()));
		String url = SignUtil.sign("https://mapi.parenting.example/v2_0_0/api/mamaquan/mmq_app_list.php", p);

		// Captures the generation at send time; if a refresh happens before the reply arrives, the
		// counters differ and the reply is ignored.
		final int seq = requestSeq;
		aq.ajax(url, p, String.class, new AjaxCallback<String>() {
			@Override
			public void callback(String url, String json, AjaxStatus status) {
				if (seq == requestSeq) {
					dataListCallBack(url, json, status);
				}
			}
		});
	}

	/**
	 * Hides the loading view and ends both the refresh and load-more states, whichever one started
	 * the request. A null or rejected body leaves the list unchanged, and isrefresh stays set so
	 * the next good reply still replaces the list.
	 */
	public void dataListCallBack(String url, String json, AjaxStatus status) {
		vw.findViewById(R.id.loading).setVisibility(View.GONE);
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		if (json != null && ResponseChecker.check(getActivity(), json, true)) {
			JsonParser<ToolsBean> jp = new JsonParser<ToolsBean>(ToolsBean.class);
			List<ToolsBean> tempList = jp.parseList(json);
			// The list is cleared before the size check, so a refresh that returns no items leaves
			// it empty and shows the no-data toast.
			if (isrefresh) {
				list.clear();
				isrefresh = false;
			}
			if (tempList.size() > 0) {
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
				// pageNow advances only on a non-empty page, so after an empty reply the next
				// load-more asks for the same page again.
				pageNow++;
			} else {
				adapter.notifyDataSetChanged();
				ToastUtil.show(getActivity(), "没有数据");
			}
		}
	}
	void downloadApp(String url, String id,String packagename) {
		if (url.indexOf(".apk") != -1) {
			Notification notification = new Notification();

			notification.icon = R.drawable.icon;
			notification.tickerText = "正在下载应用...";
			notification.when = System.currentTimeMillis();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			Intent notificationIntent = new Intent();
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notification.contentIntent = PendingIntent.getActivity(
					getActivity(), 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = rv;
			// The app id is also the notification id, so it must parse as an int or
			// NumberFormatException is thrown; a second download of the same app replaces its
			// notification.
			nfm.notify(Integer.parseInt(id), notification);

			ApkDownloadTask aTask = new ApkDownloadTask(nfm, rv, notification,
					getActivity(), url, System.currentTimeMillis() + "",
					Integer.parseInt(id),packagename);
			aTask.start();
		}
	}

}
