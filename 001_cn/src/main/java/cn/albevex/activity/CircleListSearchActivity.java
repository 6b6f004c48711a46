/*
 * Runs a keyword search for circles, shows the results in a pull-to-refresh list, and lets the
 * user join or quit each circle. A search clears the shared circles list and loads page 1. Pulling
 * up at the end appends the next page, until a short or empty page turns pulling off. In mode 1
 * the screen acts as a picker: row buttons are hidden, and a tapped circle is returned to the
 * caller as the result. Join and quit results, and membership changes posted on the event bus
 * under "all_circle", update ismygroup on the shared beans and then refresh the adapter.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.CircleBean;
import cn.albevex.bean.CircleListSearchBeen;
import cn.albevex.bean.CircleListSearchResponse;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.PostCircleBean;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.response.CircleBeanResponse;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import app.adapter.UserBaseAdapter;
import app.adapter.ViewFinder;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CircleListSearchActivity extends BaseActivity {

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView searchButton;
    EditText keywordEdit;
    PullToRefreshListView listView;
    CircleListAdapter adapter;
    /**
     * This single backing list is shared by the activity, the adapter and CircleListActionAdapter.
     * Searches replace its contents and paging appends to it, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<CircleListSearchBeen.ListBean> circles = new ArrayList<>();
    ProgressBar progressBar;
    LinearLayout emptyLayout;
    /**
     * Holds the last submitted keyword, so pulling up loads further pages of the same search even
     * if the text box was edited since.
     */
    String keyword = "";
    /**
     * The page number is 1-based and is recomputed from the list size before each request.
     */
    int pageNo = 1;
    private int pageSize = 20;
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled on that thread.
     */
    private CircleHandler handler = new CircleHandler(this);
    /**
     * Read from the "mode" extra; 1 switches the screen to picker behaviour, and any other value
     * opens circles normally.
     */
    private int mode = 0;

    /**
     * Every row whose fid equals the posted "fid" gets the posted "ismygroup"; a missing key
     * becomes an empty string. The redraw goes through the handler because, in POST mode, this
     * runs on whichever thread posted the event.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "all_circle")
    private void allCircleStatus(Map<String, Object> map) {
        if (map != null && map.size() >= 0) {
            String fid = map.get("fid") != null ? map.get("fid").toString() : "";
            String ismygroup = map.get("ismygroup") != null ? map.get("ismygroup").toString() : "";
            if (fid != null) {
                for (int i = 0; i < circles.size(); i++) {
                    if (fid.equals(circles.get(i).fid)) {
                        circles.get(i).ismygroup = ismygroup;
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_listsearch_activity);
        EventUtil.onEvent(this, "quan_usesearch");
        readIntentMode();
        initView();
        initData();
        // Registration is undone in onDestroy; until then allCircleStatus can receive events.
        EventBus.getDefault().register(this);
    }

    private void readIntentMode() {
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        backButton = (ImageView) findViewById(R.id.backButton);
        searchButton = (TextView) findViewById(R.id.searchButton);
        keywordEdit = (EditText) findViewById(R.id.keywordEdit);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        emptyLayout = (LinearLayout) findViewById(R.id.empty);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event unconsumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    doSearch();
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // Blank input is ignored, so the previous keyword and results stay as they were.
        if (!TextUtils.isEmpty(keywordEdit.getText())) {
            keyword = keywordEdit.getText().toString();
            searchCircles(keyword);
            KeyboardUtil.hideKeyboard(this);
        }
    }

    LoadingDialog loadingDialog;

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        // The adapter gets the same circles list that the activity changes, so a position means
        // the same bean in both.
        adapter = new CircleListActionAdapter(this, CircleListSearchActivity.this, circles);
        // The list stays hidden until a search returns rows; PULL_FROM_END allows only pull-up
        // paging.
        listView.setVisibility(View.GONE);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions count list header rows, so they are shifted to index into
                // circles; a tap on a header gives a negative value and is ignored.
                position = position - listView.getRefreshableView().getHeaderViewsCount();
                if (position < 0)
                    return;
                CircleListSearchBeen.ListBean bean = circles.get(position);
                if (bean == null)
                    return;
                // Mode 1 returns the picked circle to the caller instead of opening it
                if(mode == 1){
                    // A bean with fid "-1000" or "-1001" is not returned; the tap then does
                    // nothing and the screen stays open.
                    if(!"-1000".equals(bean.fid)&&!"-1001".equals(bean.fid)){
                        PostCircleBean postCircle=new PostCircleBean();
                        postCircle.fid=bean.fid;
                        postCircle.name=bean.name;
                        postCircle.siteflag=bean.siteflag;
                        postCircle.istopic=bean.istopic;
                        // The picked circle goes back to the caller of start() as a PostCircleBean
                        // in the "bean" extra.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("bean",postCircle));
                        finish();
                    }
                }else{
                    EventUtil.onEventWithLabel(CircleListSearchActivity.this, "quan322_intoQuan", bean.name);

                    TopicListEntry topicListEntry = new TopicListEntry(bean.fid, bean.name, bean.siteflag, bean.istopic, "0");
                    topicListEntry.setImgUrl(bean.icon);
                    topicListEntry.setFromAll(true);
                    TopicListActivity.start(CircleListSearchActivity.this, topicListEntry);
                }

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up loads the page after the rows already shown, using the last submitted
                // keyword.
                loadMoreCircles(keyword);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        // Tapping the title bar closes the screen, the same as the back button.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Row adapter that keeps its own reference to the list passed in and draws each row from it.
     * Button handling is left to subclasses through onItemActionClick.
     */
    public class CircleListAdapter extends UserBaseAdapter {

        private List<CircleListSearchBeen.ListBean> circles;

        public CircleListAdapter(Context mContext, List<CircleListSearchBeen.ListBean> circles) {
            super(mContext);
            this.circles = circles;
        }

        @Override
        public int getCount() {
            return circles.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and child views
            // are looked up through ViewFinder.findCachedView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.circle_listsearch_item, parent, false);
            }
            ImageView img_thread = (ImageView) ViewFinder.findCachedView(convertView, R.id.img_thread);
            ImageView circle_ishot = (ImageView) ViewFinder.findCachedView(convertView, R.id.circle_ishot);
            TextView circle_title = (TextView) ViewFinder.findCachedView(convertView, R.id.circle_title);
            TextView circle_desc = (TextView) ViewFinder.findCachedView(convertView, R.id.circle_desc);
            ImageButton quitButton = (ImageButton) ViewFinder.findCachedView(convertView, R.id.quitButton);
            TextView circle_status = (TextView) ViewFinder.findCachedView(convertView, R.id.circle_status);

            CircleListSearchBeen.ListBean bean = circles.get(position);

            circle_title.setText(bean.name);
            circle_desc.setText(bean.desc);
            // In picker mode the join/quit button is hidden.
            quitButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
            // A new listener is attached on every bind, so a recycled view reports the position it
            // currently shows.
            quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemActionClick(position);
                }
            });

            ImageLoader.loadRoundedOrNull(this.context, img_thread, bean.icon, -1);

            // ismygroup "1" shows the quit image; any other value, including null, shows the join
            // image.
            if ("1".equals(bean.ismygroup)) {
                quitButton.setBackgroundResource(R.drawable.btn_circle_quit);

            } else {
                quitButton.setBackgroundResource(R.drawable.btn_circle_join_new);
            }

            circle_status.setVisibility(View.GONE);
            circle_ishot.setVisibility("1".equals(bean.ishot) ? View.VISIBLE : View.GONE);

            return convertView;
        }

        /**
         * Called with the row position when its button is tapped; it does nothing in this class.
         */
        public void onItemActionClick(int position){
        }

    }

    /**
     * Shows the loading dialog, then posts fid, siteflag and forum name to the join endpoint. The
     * dialog is dismissed in onFinish however the request ends.
     */
    final void joinCircle(int position) {
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.circle_join);
        Map<String, Object> map = new HashMap<>();
        map.put("fid", circles.get(position).fid);
        map.put("siteflag", circles.get(position).siteflag);
        map.put("forumname", circles.get(position).name);
        BaseGsonRequest<CircleBeanResponse> request = new MMResponseRequest<CircleBeanResponse>(true, ApiUrls.groupAddUrl, CircleBeanResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleBeanResponse response) {
                super.onSuccess(response);
                handleJoinResponse(response, position);
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull CircleBeanResponse result) {
                super.onError(errorMsg, result);
                // The server's message is shown only when errno is -2 and the message is
                // non-empty. Every other error, including a null errorMsg, gets the generic
                // join-failure text.
                if (errorMsg == null || errorMsg.errno != -2 || StringUtil.isEmpty(errorMsg.msg)) {
                    ToastUtil.showText(getString(R.string.circle_join_fail));
                } else {
                    ToastUtil.showText(errorMsg.msg);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                ToastUtil.showText(getString(R.string.network_connect_fail));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        };
        request.setPostParams(map);
        request.setShowToastOnUnexpected(false);
        addQueue(request);
    }

    /**
     * Nothing changes unless the response carries data. With data, any errormsg text is still
     * toasted, the row is marked joined ("1") and redrawn, and "change_circle_status" is posted
     * with act "add" and the returned CircleBean, followed by a "mmq_recommend_topic_refresh"
     * post.
     */
    void handleJoinResponse(CircleBeanResponse response, int position) {
        if (response == null)
            return;
        CircleBean bean = response.data;
        if (bean != null){
            EventUtil.onEventWithLabel(this, "qListJoinQ", circles.get(position).name);
            ErrorMsg errorMsg = response.errormsg;

            if (errorMsg != null) {
                ToastUtil.showText(errorMsg.msg);
            }
            circles.get(position).ismygroup = "1";
            adapter.notifyDataSetChanged();
            Map<String, Object> CircleBeanMap = new HashMap<>();
            CircleBeanMap.put("circleBean", bean);
            CircleBeanMap.put("tag", 1);
            CircleBeanMap.put("fid", circles.get(position).fid);
            CircleBeanMap.put("from", "CircleListSearchActivity");
            CircleBeanMap.put("act", "add");
            EventBus.getDefault().post(CircleBeanMap, "change_circle_status");
            EventBus.getDefault().post(0, "mmq_recommend_topic_refresh");
        }
    }

    /**
     * Posts fid and siteflag to the quit endpoint. Only success changes state, through
     * onQuitSuccess; errors are left to the base request.
     */
    final void quitCircle(int position) {
        loadingDialog.show();
        loadingDialog.setMessageRes(R.string.circle_quit);
        Map<String, Object> map = new HashMap<>();
        map.put("fid", circles.get(position).fid);
        map.put("siteflag", circles.get(position).siteflag);
        BaseGsonRequest<MMResponse> request = new MMResponseRequest<MMResponse>(true, ApiUrls.groupQuitUrl, MMResponse.class) {
            @Override
            protected void onSuccess(@NonNull MMResponse mmResponse) {
                super.onSuccess(mmResponse);
                onQuitSuccess(position);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if(loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MMResponse mmResponse) {
                super.onError(errorMsg, mmResponse);
            }
        };
        request.setPostParams(map);
        addQueue(request);
    }

    /**
     * Marks the row as not joined ("0"), redraws it, and posts "change_circle_status" with act
     * "remove" and tag 0; unlike a join, no CircleBean is included.
     */
    public void onQuitSuccess(int position) {
        EventUtil.onEventWithLabel(this, "qListQuitQ", circles.get(position).name);
        circles.get(position).ismygroup = "0";
        adapter.notifyDataSetChanged();
        ToastUtil.showToast(this, "退出成功");
        Map<String, Object> CircleBeanMap = new HashMap<>();
        CircleBeanMap.put("tag", 0);
        CircleBeanMap.put("fid", circles.get(position).fid);
        CircleBeanMap.put("from", "CircleListSearchActivity");
        CircleBeanMap.put("act", "remove");
        EventBus.getDefault().post(CircleBeanMap, "change_circle_status");
    }

    /**
     * Starts a fresh search: the list is cleared and redrawn empty before the request, so old rows
     * disappear while the progress bar shows.
     */
    void searchCircles(String keyword) {
        circles.clear();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        // The list was just cleared, so this always gives 0/20+1 = 1.
        pageNo=circles.size()/pageSize+1;

        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", pageNo);
        params.put("perpage", pageSize);
        params.put("sid", 0);
        // Picker mode adds type "new_thread" to the query; paging sends the same extra parameter.
        if(mode == 1){
            params.put("type", "new_thread");
        }
        String url = UrlBuilder.buildUrl(ApiUrls.searchGroupListUrl, params);
        BaseGsonRequest<CircleListSearchResponse> request = new MMResponseRequest<CircleListSearchResponse>(url, CircleListSearchResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleListSearchResponse response) {
                super.onSuccess(response);
                // An empty page turns pulling off; the empty layout is shown only when no rows are
                // held at all.
                if (response.data.list.isEmpty()) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (circles.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing again drops anything appended between the request and this
                    // response, so the list holds exactly this page.
                    circles.clear();
                    circles.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    // A page shorter than pageSize means there is no next page. For example, 12
                    // rows on page 1 is less than 1*20, so pull-up is disabled.
                    if(circles.size()<pageNo*pageSize){
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                progressBar.setVisibility(View.GONE);
            }
        };
        addQueue(request);

    }

    /**
     * Requests the page after the rows already held and appends it to the list.
     */
    void loadMoreCircles(String keyword) {
        progressBar.setVisibility(View.VISIBLE);
        // For example, 40 rows held gives 40/20+1 = 3.
        pageNo=circles.size()/pageSize+1;

        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", pageNo);
        params.put("perpage", pageSize);
        params.put("sid", 0);
        if(mode == 1){
            params.put("type", "new_thread");
        }
        String url = UrlBuilder.buildUrl(ApiUrls.searchGroupListUrl, params);
        BaseGsonRequest<CircleListSearchResponse> request = new MMResponseRequest<CircleListSearchResponse>(true, url, CircleListSearchResponse.class) {
            @Override
            protected void onSuccess(@NonNull CircleListSearchResponse response) {
                super.onSuccess(response);
                if (response.data.list.isEmpty()) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (circles.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    circles.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    // With pageNo 3 the list must reach 60 rows to keep pull-up on; 40 held plus
                    // 15 returned gives 55, which disables it.
                    if(circles.size()<pageNo*pageSize){
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the pull indicator whether the request succeeded or failed.
                listView.onRefreshComplete();
                progressBar.setVisibility(View.GONE);
            }
        };
        addQueue(request);

    }

    @Override
    public void finish() {
        super.finish();
        // The screen closes with no transition animation, matching how start() opens it.
        overridePendingTransition(0,0);
    }

    /**
     * Opens the screen for a result with the given mode; only mode 1 sets a result, in the
     * item-click handler.
     */
    public static void start(Activity activity, int mode, int requestCode){
        Intent intent = new Intent(activity, CircleListSearchActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0,0);
    }

    /**
     * Static with a weak reference, so pending messages do not keep the activity alive; message 0
     * redraws the list.
     */
    private static class CircleHandler extends Handler {

        WeakReference<CircleListSearchActivity> activityRef;

        CircleHandler(CircleListSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                activityRef.get().adapter.notifyDataSetChanged();
            }
        }
    }

}
