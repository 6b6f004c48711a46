/*
 * Shows a paged list of tools and downloads a chosen app with a progress notification. Arguments
 * read in onCreate set the request ids, the title and label given to the adapter, and whether an
 * ad header is added; onActivityCreated builds the list and loads page 1. loadPage sends the
 * current page, ToolsCallback passes the results to showTools, and ToolsRefreshListener resets or
 * advances paging. While visible, the fragment is registered on the EventBus, where
 * "tool_download" starts a download with a notification and "tool_count" sends a count request
 * asynchronously.
 */
package cn.albevex.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import cn.albevex.activity.R;
import cn.albevex.adapter.ToolListAdapter;
import cn.albevex.ads.HeaderAdView;
import cn.albevex.bean.ToolsBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.HttpCallback;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.ApkDownloadTask;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ToolsListFragment extends BaseFragment {


    /**
     * Backing list for the adapter; showTools clears it for page 1 and appends for later pages.
     */
    private List<ToolsBean> tools;
    PullToRefreshListView listView;
    private ToolListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is advanced by showTools after each non-empty page,
     * and is reset to 1 by pull-down.
     */
    int page = 1;
    private int perPage = 15;
    /**
     * Set from arguments in onCreate; the two ids go into every page request, and show_ad equal to
     * "1" adds the ad header.
     */
    String user_tid, app_tid, show_ad, title;
    String label;

    public static ToolsListFragment newInstance(Bundle bundle) {
        ToolsListFragment mFragment = new ToolsListFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is dereferenced directly, so a bundle must be set, as newInstance does.
        user_tid = bundle.getString("user_tid");
        app_tid = bundle.getString("app_tid");
        show_ad = bundle.getString("show_ad");
        title = bundle.getString("title");
        label = bundle.getString("label");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tools_list, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
    }

    @SuppressWarnings("deprecation")
    public void initList() {
        tools = new ArrayList<ToolsBean>();
        adapter = new ToolListAdapter(1, getActivity(),
                tools);
        // The notification layout and manager are created once here and reused for every download
        // notification.
        notificationView = new RemoteViews(getActivity().getPackageName(),
                R.layout.app_notification);
        notificationManager = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        adapter.setTitle(title);
        adapter.setLabel(label);
        // The ad header is added before setAdapter below, and from then on it counts in list
        // positions.
        if ("1".equals(show_ad)) {
            HeaderAdView headerAdView = new HeaderAdView(getActivity());
            listView.getRefreshableView().addHeaderView(headerAdView.createHeaderView());

        }
        listView.setAdapter(adapter);
        // Both pull directions start enabled; showTools narrows this to pull-from-start after a
        // short page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ToolsRefreshListener(this));
        // setRefreshing shows the indicator for the first load, which ToolsCallback ends through
        // onRefreshComplete.
        listView.setRefreshing();
        loadPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    @Override
    public void onPause (){
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters only if still registered, since setUserVisibleHint may already have done so.
        if(subscribed){
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
        super.onDestroy();
    }
    boolean subscribed = false;

    /**
     * Registration follows visibility, so the subscribers below receive events only while the
     * fragment is visible. The flag keeps register and unregister from being called twice in a
     * row.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser) {
            if(!subscribed){
                EventBus.getDefault().register(this);
                subscribed = true;
            }
        }else{
            if(subscribed){
                EventBus.getDefault().unregister(this);
                subscribed = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends a count request for appid along with the stored uid, with caching turned off.
     */
    private void countApp(String appid){
        HashMap<String ,Object> params = new HashMap<String, Object>();
        params.put("appid",appid);
        params.put("uid", PrefUtil.getString(getActivity(),"uid"));
        addRequest(new ApiRequest(true,ApiUrls.APP_COUNT_URL,String.class,new HttpCallback(getActivity())).addParams(params).setCacheEnabled(false));
    }

    /**
     * Handles events posted with the "tool_download" tag: it shows the notification and starts the
     * download, then sends the count request.
     */
    @Subscriber(tag = "tool_download")
    private void downloadAppWithTag(ToolsBean bean){
        showDownloadNotification(bean.getDownload_url(), bean.getAppid(), bean.getTitle());
        countApp(bean.getAppid());
    }

    /**
     * Sends the same count request as the download path but starts no download; ASYNC mode runs it
     * off the posting thread.
     */
    @Subscriber(mode = ThreadMode.ASYNC,tag = "tool_count")
    private void countAsync(ToolsBean bean){
        countApp(bean.getAppid());
    }


    void loadPage(){
        HashMap params = new HashMap<String, String>();
        params.put("app_tid", app_tid);
        params.put("uid",PrefUtil.getString(getActivity(),"uid"));
        params.put("user_tid", user_tid);
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        addRequest(new ApiRequest(true, ApiUrls.TOOLS_LIST_URL, ToolsBean.class, new ToolsCallback(this, getActivity())).addParams(params));
    }

    public void showTools(List<ToolsBean> toolLists) {
        if(StringUtil.isNotEmpty(toolLists)) {
            // Page 1, whether from the first load or a pull-down, replaces the list; later pages
            // append.
            if(page == 1) {
                tools.clear();
            }
            tools.addAll(toolLists);
            adapter.notifyDataSetChanged();
            page++;
            // A page shorter than perPage is the last one. With perPage 15, a page of 10 leaves
            // only pull-from-start.
            if(toolLists.size() < perPage) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // An empty first page shows a no-data toast. An empty later page changes nothing, so
            // the pull modes stay as they were.
            if(page == 1) {
                ToastUtil.show(R.string.no_data);
            }
        }
    }

    private RemoteViews notificationView;
    private NotificationManager notificationManager;

    /**
     * Posts an ongoing notification with the shared layout, then starts ApkDownloadTask with the
     * same manager, view and notification. appid must parse as an int, or Integer.parseInt throws.
     * It serves as both the notification id and the task's id, so each app gets its own
     * notification, and downloading the same app again replaces it.
     */
    void showDownloadNotification(String link, String appid, String title){
        Notification notificaion = new Notification();
        notificaion.icon         = R.drawable.app_icon;
        notificaion.tickerText   = "正在下载应用...";
        notificaion.when         = System.currentTimeMillis();
        notificaion.flags        = Notification.FLAG_ONGOING_EVENT;
        Intent intent            = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every download notification shares one
        // PendingIntent, updated on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificaion.contentIntent   = pendingIntent;
        notificaion.contentView     = notificationView;
        notificationManager.notify(Integer.parseInt(appid), notificaion);
        // The current time in milliseconds, as a string, gives each download a fresh value.
        new ApkDownloadTask(notificationManager,notificationView,notificaion,getActivity(),link, ""+System.currentTimeMillis(),Integer.parseInt(appid),title).start();
    }
}
