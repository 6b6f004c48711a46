/*
 * Shows a paged, pull-to-refresh list of users fetched for the "uid" in the intent, and opens a
 * user's profile when a row is tapped. loadFans builds the request from uid, the viewer's own uid
 * and the current page. showFans replaces the list on page 1, appends on later pages, and advances
 * the page counter. Pull-down resets to page 1, while pull-up, reaching the last row, and retry
 * all request the current page. When the list is empty, showEmptyState shows a status view from a
 * stub inflated on first use.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.bean.OtherFanBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.UserInfoUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.FanAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansList extends SwipeBackActivity implements View.OnClickListener {
    PullToRefreshListView listView;
    List<OtherFanBean> fans;
    FanAdapter adapter;
    ImageView backButton ;
    TextView titleView ;
    String uid;
    LinearLayout loadingLayout;

    private View emptyView;
    private ViewStub emptyStub;
    private StatusViewHelper refreshHelper;

    /**
     * The next page to request, 1-based; it advances only after a non-empty page is shown.
     */
    int page = 1;


    /**
     * The stub is inflated at most once, the first time the list is empty, and later calls reuse
     * emptyView. A non-empty list only hides the empty view. Callers pass 1 after a network
     * failure and 2 otherwise.
     */
    void showEmptyState(int state) {
        if (!StringUtil.isNotEmpty(this.fans)) {
            if (this.emptyStub != null && this.emptyView == null) {
                this.emptyView = this.emptyStub.inflate();
            }
            if (this.emptyView != null) {
                this.refreshHelper.showStatus(this.listView, this.loadingLayout, this.emptyView, state);
            }
        } else {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /** The list this screen shows: the fans of the user in "uid". */
    protected String listUrl() {
        return ApiUrls.otherFriendsListUrl;
    }

    /**
     * When isRefresh is false the full-screen loading layout is shown; refreshes rely on the pull
     * indicator instead. Page and page size are sent as strings.
     */
    public void loadFans(boolean isRefresh){
        if(!isRefresh){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("myuid", UserInfoUtil.getUserInfo(this).getUid());
        map.put("page", page + "");
        map.put("perpage", "20");
        String urlString = UrlBuilder.buildUrl(listUrl(), map);
        HttpRequest<List<OtherFanBean>> request = new HttpRequest<>(urlString,
                OtherFanBean.class, new HttpCallback2<List<OtherFanBean>>(this) {
            @Override
            public void onPtSucc(String s, List<OtherFanBean> otherFanBeen) {
                // Rows are applied before the base callback runs.
                showFans(otherFanBeen);
                super.onPtSucc(s, otherFanBeen);
            }

            @Override
            public void onNetworkComplete() {
                // Whatever the outcome, the loading layout is hidden, any pull indicator is
                // stopped, and the list is made visible.
                loadingLayout.setVisibility(View.GONE);
                listView.onRefreshComplete();
                listView.setVisibility(View.VISIBLE);
                super.onNetworkComplete();
            }

            @Override
            public void onPtError(String s, Result.ErrorMsg errorMsg) {
                // After a server error only pull-down stays enabled, which reloads from page 1.
                showEmptyState(2);
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            @Override
            public void onFail(int i, String s) {
                showEmptyState(1);
            }
        });
        addQueue(request);
    }

    public void showFans(List<OtherFanBean> otherFans){
        // Each non-empty page turns both pull directions back on. For example, 20 rows loaded on
        // page 1 are shown and page becomes 2.
        if (StringUtil.isNotEmpty(otherFans)) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            if(page == 1){
                fans.clear();
            }
            fans.addAll(otherFans);
            adapter.notifyDataSetChanged();
            page++;
        } else {
            // An empty later page means the end was reached, so pull-up is turned off and a toast
            // is shown; an empty first page is left to showEmptyState.
            if(page != 1){
                ToastUtil.show(R.string.no_more_data);
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        // This runs on every result, so the empty view shows or hides to match the list.
        showEmptyState(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendslist);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 500 with RESULT_OK reloads, starting again from page 1.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            page = 1;
            loadFans(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void init() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        titleView = (TextView) findViewById(R.id.mytitle);
        titleView.setText("粉丝");
        emptyStub = (ViewStub) findViewById(R.id.empty_stub);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        backButton = (ImageView) findViewById(R.id.back_img);
        backButton.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.friends_listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFans(true);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so showFans replaces the list rather than
                // appending to it.
                page = 1;
                loadFans(true);
            }
        });
        // Reaching the last row requests the current page, the same as pull-up.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadFans(true);
            }
        });

        refreshHelper = new StatusViewHelper(this);
        refreshHelper.setRetryListener(new StatusViewHelper.RetryListener() {
            @Override
            public void onRetry() {
                loadFans(true);
            }
        });

        // uid is read before the first loadFans, which sends it as a query parameter.
        uid = getIntent().getStringExtra("uid");
        fans = new ArrayList<>();
        adapter = new FanAdapter(this,fans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadFans(false);
    }
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count header rows and are shifted to index into fans.
            position = position - listView.getRefreshableView().getHeaderViewsCount();
            OtherFanBean bean = fans.get(position);
            EventUtil.onEvent(FansList.this, "my_followdetail");
            final Intent intent = new Intent(FansList.this, UserInfoActivity.class);
            intent.putExtra("onesuid", bean.getUid());
            intent.putExtra("onesname", bean.getMy_name());
            // The profile screen is started only from checkExpert's onDone callback, with this
            // screen's volley tag passed in.
            ActivityStack.getInstance().checkExpert(FansList.this, intent, getVolleyTag(), new ActivityStack.CheckExpertListener() {
                @Override
                public void onDone() {
                    ActivityStack.getInstance().startActivityNoResult(FansList.this, intent);
                }
            });
        }
    };
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener.
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        }
    }

}
