/*
 * A fragment for the tab whose user stage comes from userTid(). It pages tool apps from a signed
 * list endpoint, reports app use counts, and starts APK downloads with an ongoing notification.
 * onCreate wires the adapter's download and count actions back into this fragment, and
 * onCreateView binds pull-to-refresh and load-more and fires the first request. Each request
 * stores its signed URL in lastListUrl, and dataListCallBack handles only the reply for that URL.
 * Unlike the page-append path, a refresh reply clears the rows even when it is empty.
 */
package cn.albevex.fragment;
import cn.albevex.activity.R;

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

public class UsualToolsFragmentTwo extends Fragment {
	boolean isrefresh;
	String lastListUrl;//最近一次列表请求的地址
	/**
	 * 1-based page to request next; it is reset by refresh and incremented only by a non-empty
	 * reply.
	 */
	int pageNow = 1;
	int pageCount=15;
	/**
	 * The same instance the adapter holds, changed in place so notifyDataSetChanged shows new
	 * rows.
	 */
	List<ToolsBean> list;
	RefleshListView listview;
	AppListAdapter adapter;
	AQuery aq;
	View vw;
	/**
	 * One RemoteViews layout shared by every download notification this fragment posts.
	 */
	RemoteViews rv;
	NotificationManager nfm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<ToolsBean>();
		adapter = new AppListAdapter(1, getActivity(), list);
		aq = new AQuery(getActivity());

		rv = new RemoteViews(getActivity().getPackageName(),
				R.layout.download_notification);
		nfm = (NotificationManager) getActivity().getSystemService(
				getActivity().NOTIFICATION_SERVICE);

		adapter.setAppActionListener(new AppActionListener() {

			@Override
			public void download(String url, String appid, String appname) {
				downloadApp(url, appid, appname);

			}

			@Override
			public void uploadCount(String appid) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("appid", appid);
				param.put("uid", PrefUtil.getString(getActivity(), "uid"));
				param.put("source", "1");
				param.put("t", PrefUtil.getTimeStamp(getActivity()));
				String url = SignUtil.signUrl(
						"http://api.app-host.example/v2_0_0/api/community/mmq_app_add_user.php", param);
				// No callback name is given, so the count reply is never handled here.
				aq.ajax(url, param, String.class,
						getActivity(), null);
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vw = inflater.inflate(R.layout.mamatools_usual_template_three, null);
		listview = (RefleshListView) vw.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Restarting at page 1 together with isrefresh makes the next handled reply
				// replace the rows.
				pageNow = 1;
				isrefresh = true;
				requestDataList(false);
			}
		});
		listview.setOnLoadMoreListener(new LoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Requests pageNow, which the last non-empty reply already advanced.
				requestDataList(false);
			}
		});
		requestDataList(true);

		return vw;
	}

	/** The user stage whose tools this tab lists; the other tabs' fragments name their own. */
	String userTid() {
		return "2";
	}

	void requestDataList(boolean isShow) {
		if (isShow)
			vw.findViewById(R.id.progress_wrapper).setVisibility(View.VISIBLE);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("app_tid", "1");
		param.put("uid", PrefUtil.getString(getActivity(), "uid"));
		param.put("user_tid", userTid());
		param.put("page", pageNow + "");
		param.put("perpage", pageCount + "");
		param.put("source", "1");
		param.put("t", PrefUtil.getTimeStamp(getActivity()));
		String url = SignUtil.signUrl(
				"http://api.app-host.example/v2_0_0/api/community/mmq_app_list.php", param);
		// Recorded before sending, so a reply from any earlier request no longer matches and is
		// dropped in the callback.
		lastListUrl = url;
		// AQuery calls back by the method name dataListCallBack, so renaming that method stops
		// every reply from being handled.
		aq.ajax(url, param, String.class, this,
				"dataListCallBack");
	}

	public void dataListCallBack(String url, String json, AjaxStatus status) {
		// A stale reply returns here before touching the spinners or rows; for example, if
		// load-more asks for page 3 and a refresh then asks for page 1, only the page-1 reply is
		// applied.
		if(!url.equals(lastListUrl))return;
		vw.findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();

		if (json == null)
			return;
		if(!ResponseChecker.check(getActivity(), json, true))return;
		List<ToolsBean> mlist = new JsonParser<ToolsBean>(ToolsBean.class).parseList(json);
		// The clear happens before the size check, so an empty refresh reply leaves the list
		// empty.
		if (isrefresh) {
			list.clear();
			isrefresh = false;
		}
		if (mlist.size() > 0) {
			list.addAll(mlist);
			adapter.notifyDataSetChanged();
			pageNow++;
		} else {
			// Redraws the list, which may have just been cleared by a refresh, even though no rows
			// were added.
			adapter.notifyDataSetChanged();
			ToastUtil.show(getActivity(), "没有数据");
		}
	}

	// Shows an ongoing notification and downloads the APK in the background.
	void downloadApp(String url, String appid, String appname) {
		// Only URLs containing ".apk" start a download; any other URL does nothing.
		if (url.indexOf(".apk") != -1) {
			Notification nf = new Notification();
			nf.icon = R.drawable.ic_launcher;
			nf.tickerText = "正在下载应用...";
			nf.when = System.currentTimeMillis();
			nf.flags = Notification.FLAG_ONGOING_EVENT;
			Intent nfIntent = new Intent();
			nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			nf.contentIntent = PendingIntent.getActivity(getActivity(), 0,
					nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			nf.contentView = rv;
			// The appid is parsed as the notification id and passed to the task as well, so the
			// task can update this same notification; a non-numeric appid throws
			// NumberFormatException.
			nfm.notify(Integer.parseInt(appid), nf);
			ApkDownloadTask task = new ApkDownloadTask(nfm,rv, nf, getActivity(), url,
					"" + System.currentTimeMillis(), Integer.parseInt(appid),
					appname);
			task.start();
		}
	}
}
