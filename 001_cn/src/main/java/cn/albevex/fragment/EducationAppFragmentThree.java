/*
 * Shows a pull-to-refresh, load-more list of apps fetched page by page from a signed list endpoint
 * with user_tid 11, and starts APK downloads that show a notification. onCreate builds the list,
 * adapter, AQuery client and notification objects, and onCreateView wires the list view's refresh
 * and load-more listeners to requestDataList. requestDataList records the request URL and has
 * AQuery call dataListCallBack by name. The callback appends each page to the shared list and
 * advances pageNow, and isrefresh tells it to clear the list first.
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

import cn.albevex.activity.R;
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

public class EducationAppFragmentThree extends Fragment {

    
    View vw;
    RefleshListView listview;
    List<ToolsBean> list;
    AppListAdapter adapter;
    AQuery aq;
    boolean isrefresh;
    String lastListUrl;//最近一次列表请求的地址
    /**
     * pageNow is the next page to request and pageCount is sent as the page size, so with 15 a
     * first load asks for page 1 and, if items come back, the next load-more asks for page 2.
     */
    int pageNow = 1, pageCount = 15;
    /**
     * AQuery finds this callback by name through reflection, so it must stay public with this
     * signature; a response whose URL is not lastListUrl is dropped, leaving the spinner and list
     * state to the newer request.
     */
    public void dataListCallBack(String service, String response, AjaxStatus status)
    {
        if(!service.equals(lastListUrl))return;
        vw.findViewById(R.id.pbar).setVisibility(View.GONE);
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
        // A null response, or one ResponseChecker rejects, leaves the list, pageNow and isrefresh
        // unchanged, so a pending refresh still clears the list on the next accepted response.
        if (response != null && ResponseChecker.check(getActivity(), response,true)) {
            JsonParser<ToolsBean> jsonParse = new JsonParser<ToolsBean>(ToolsBean.class);
            List<ToolsBean> ndata = jsonParse.parseList(response);
            // Clearing only here, after a good response, keeps the old items visible until
            // replacement data has arrived.
            if(isrefresh)
            {
                list.clear();
                isrefresh = false;
            }
            if (ndata.size() > 0) {
                list.addAll(ndata);
                adapter.notifyDataSetChanged();
                pageNow++;
            } else {
                adapter.notifyDataSetChanged();
                ToastUtil.show(getActivity(), "没有数据");
            }
        }
        
        
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<ToolsBean>();
        adapter = new AppListAdapter(3,getActivity(), list);
        aq = new AQuery(getActivity());
        rv=new RemoteViews(getActivity().getPackageName(),R.layout.custom_notification_layout);
        nfm=(NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        adapter.setAppActionListener(new AppActionListener(){
            @Override
            public void download(String url,String id,String title) {
                downloadApp(url,id,title);
                
            }

            // Sends a signed request and passes no callback, so its response is never read.
            @Override
            public void uploadCount(final String appid) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appid", appid);
                params.put("uid", PrefUtil.getString(getActivity(), "uid"));
                params.put("source", "1");
                params.put("t", PrefUtil.getTimestamp(getActivity()));
                String url = SignUtil.sign("http://api.example/v2_0_0/api/circle/app_add_user.php", params);
                aq.ajax(url, params, String.class, getActivity(),null);
            }
        });
    }

    
    /**
     * One RemoteViews, created in onCreate, is shared by every download notification this fragment
     * posts.
     */
    RemoteViews rv;
    NotificationManager nfm;
    void downloadApp(String url,String id,String title)
    {
        // Only URLs containing ".apk" start a download; any other URL is ignored without feedback.
        if(url.indexOf(".apk")!=-1){
           
            Notification noti =new Notification();
            noti.icon=R.drawable.ic_launcher;
            noti.tickerText="正在下载应用...";
            noti.when=System.currentTimeMillis();
            // FLAG_ONGOING_EVENT stops the user from clearing the notification while it is shown.
            noti.flags=Notification.FLAG_ONGOING_EVENT;
            Intent intent=new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            noti.contentIntent=PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            noti.contentView=rv;
            // The app id must parse as an int, since it is both the notification id and the id
            // given to the task; a non-numeric id throws NumberFormatException before anything is
            // posted.
            nfm.notify(Integer.parseInt(id), noti);
            new ApkDownloadTask(nfm,rv,noti,getActivity(),url,System.currentTimeMillis()+"",Integer.parseInt(id),title).start();
           
        }
    }
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup c, Bundle b) {
        vw = inf.inflate(R.layout.activity_reflash_listview, null);
        listview = (RefleshListView) vw.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and sets isrefresh so the callback replaces the list
                // instead of appending.
                pageNow = 1;
                isrefresh = true;
                requestDataList(false);
            }
        });
        listview.setOnLoadMoreListener(new LoadMoreListener() {

      

            @Override
            public void onLoadMore() {
               // Load-more reuses pageNow, which the callback has already advanced past the last
               // non-empty page.
               requestDataList(false);
                
            }

        });
        // Only this first load shows the progress bar; refresh and load-more rely on the list
        // view's own indicators.
        requestDataList(true);
        return vw;
    }

    void requestDataList(boolean isShowLoading) {
        if(isShowLoading)
        {
            vw.findViewById(R.id.pbar).setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_tid", "3");
        params.put("uid", PrefUtil.getString(getActivity(), "uid"));
        params.put("user_tid", "11");
        params.put("page", pageNow + "");
        params.put("perpage", pageCount + "");
        params.put("source", "1");
        params.put("t", PrefUtil.getTimestamp(getActivity()));
        String url = SignUtil.sign("http://api.example/v2_0_0/api/circle/app_list.php", params);
        // Stored before sending so that dataListCallBack can tell this request's response from
        // earlier ones still in flight.
        lastListUrl = url;
        aq.ajax(url, params, String.class, this, "dataListCallBack");
    }
}
