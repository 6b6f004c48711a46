/*
 * Lists the tools for one app_tid in a pull-to-refresh list titled from the intent, loading 20 per
 * request from the app-list endpoint and reloading on pull. The activity is registered with the
 * default EventBus between onCreate and onDestroy. A ToolsBean posted with tag tool_download
 * starts an APK download, which shows an ongoing notification built from the shared RemoteViews
 * and is handed to ApkDownloadThread.
 */
package cn.albevex.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.adapter.ToolListAdapter;

import cn.albevex.R;
import cn.albevex.bean.ToolNewBean;
import cn.albevex.bean.ToolsBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.response.ToolBoxResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ApkDownloadThread;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ToolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_titled_shouce_list);
		title = getIntent().getStringExtra("title");
		// app_tid defaults to 0 when the intent lacks it, and is sent as app_tid on every load.
		appTid = getIntent().getIntExtra("app_tid", 0);
		tools = new ArrayList<>();
		loadingView = (LinearLayout) findViewById(R.id.rl_loading);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText(title);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_shouce);
		listView.setPadding(0, 100, 0, 0);
		adapter = new ToolListAdapter(ToolActivity.this, tools, title);
		listView.setAdapter(adapter);
		notificationView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		EventBus.getDefault().register(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> view) {
				loadTools();
			}
		});
		// Only pulling from the top is enabled, and it calls loadTools again with the same page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		loadTools();
	}
    // 工具列表适配器
    ToolListAdapter adapter;

	/**
	 * Each successful response replaces the whole list with the returned page, and a response
	 * without data clears it. onFinish hides the loading view and ends the pull animation.
	 */
	private void loadTools() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_tid", appTid + "");
		params.put("page", page + "");
		params.put("perpage", "20");
		String url = UrlBuilder.buildUrl(ApiUrls.findAppListAltUrl, params);
		addQueue(new MMResponseRequest<ToolBoxResponse>(url, ToolBoxResponse.class) {
			@Override
			protected void onSuccess(@NonNull ToolBoxResponse response) {
				super.onSuccess(response);
				if (response != null) {
					tools.clear();
					if (response.data != null) {
						tools.addAll(response.data.list);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				loadingView.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}
		});
	}

	// 工具数据
	List<ToolNewBean> tools;

	PullToRefreshListView listView;

	// 通知管理器(用来操作系统通知栏)
	private NotificationManager notificationManager;

	// 通知栏的界面
	private RemoteViews notificationView;

	private int appTid;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the event bus from delivering download events to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

    @Subscriber(mode = ThreadMode.ASYNC, tag = "tool_count")
    private void countAsync(ToolsBean bean) {
    }

    /**
     * Runs for events tagged tool_download; the bean supplies the URL, app id and title for
     * startDownload.
     */
    @Subscriber(tag = "tool_download")
    private void downloadAppWithTag(ToolsBean bean) {
        startDownload(bean.download_url, bean.appid, bean.title);
    }

    /***
     * 下载消息通知
     *
     * @param downurl
     *            下载地址
     * @param appid
     *            app一个标识
     */
    void startDownload(String downurl, String appid, String appname) {
        // 初始化一个通知
        Notification n = new Notification();
        n.icon = R.drawable.icon;
        n.tickerText = "正在下载应用...";
        n.when = System.currentTimeMillis();
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the download
        // runs.
        n.flags = Notification.FLAG_ONGOING_EVENT;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 实例化notification PendingIntent的作用是使其它的程序（通知栏）像访问本应用(APP)程序一样访问剩下的代码
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = contentIntent;
        n.contentView = notificationView;
        // The app id doubles as the notification id. appid must be a decimal integer string, or
        // parseInt throws NumberFormatException before the notification is posted. Two downloads
        // with the same id share one notification slot.
        notificationManager.notify(Integer.parseInt(appid), n);
        // The downloader gets the same manager, view, notification and id, plus a current-time
        // string and the app name, and is started as a separate thread.
        ApkDownloadThread downloadThread = new ApkDownloadThread(notificationManager, notificationView, n, ToolActivity.this, downurl, System.currentTimeMillis() + "", Integer.parseInt(appid), appname);
        downloadThread.start();
        ToastUtil.showToast("正在下载应用");
    }

    /**
     * Page number sent with each load; it starts at 1 and nothing in this class changes it.
     */
    public int page = 1;

    protected String title;

    protected LinearLayout loadingView;

}
