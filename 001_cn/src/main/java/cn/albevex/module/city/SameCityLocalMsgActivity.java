/*
 * Shows a paged, pull-to-refresh list of local posts for one city site. The shared pageNo drives
 * every request: load-more increments it first, and an error steps it back so the same page is
 * asked for again. handleResponse clears the data on page 1 and appends on later pages, then
 * copies dataList into displayList, which the adapter renders. The first load runs only when the
 * user has a uid; pull-to-refresh resets to page 1 after a short delay and does not check the uid.
 */
package cn.albevex.module.city;
import cn.albevex.activity.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.SameCityPostListBean;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.city.bean.SameCityBaseBean;
import cn.albevex.module.city.bean.SameCityLocalMsgBean;
import cn.albevex.module.city.bean.SameCityLocalMsgRespsonse;
import cn.albevex.module.city.item.PostItemHolder;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;

import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameCityLocalMsgActivity extends SwipeBackActivity {

    /**
     * Backing list held by the adapter. It is refilled from dataList in refreshAdapter and never
     * edited directly.
     */
    private List<SameCityBaseBean> displayList = new ArrayList<>();
    /**
     * Accumulates the loaded pages. Item clicks read it by position, which matches displayList
     * after each refresh.
     */
    private List<SameCityBaseBean> dataList = new ArrayList<>();

    private String siteFlag; // 城市标识

    private HeaderFooterAdapter adapter; // 适配器
    private PtrFrameLayout refreshLayout; // 下拉刷新
    private RecyclerView recyclerView; // 列表视图
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private LoadingDialog progressDialog;

    /**
     * 1-based page number. It goes up before each load-more request and back down on failure, but
     * never below 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Copies the data into the list the adapter holds and redraws. Calling it before initData is
     * harmless because adapter is null then.
     */
    private void refreshAdapter() {
        displayList.clear();
        displayList.addAll(dataList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void clearDataList() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * The siteflag extra, as set by start(), takes priority. Without it, the user's stored city
     * site is used.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("siteflag")) {
            siteFlag = getIntent().getStringExtra("siteflag");
        } else {
            siteFlag = mUserInfoUtil.getCitySite();
        }
    }

    /**
     * Requests pageNo with pageSize items for siteFlag, with all values carried in the URL. Both
     * error callbacks undo the page increment so that the next load-more retries the same page,
     * and they mark the footer as failed.
     */
    private void requestList() {
        Map<String, Object> extraOptions = new HashMap<>();
        extraOptions.put("siteflag", siteFlag);
        extraOptions.put("page", "" + pageNo);
        extraOptions.put("perpage", "" + pageSize);
        String url = UrlBuilder.buildUrl(ApiUrls.cityLocalNewsListUrl, extraOptions, true);
        addQueue(new MMResponseRequest<SameCityLocalMsgRespsonse>(url, SameCityLocalMsgRespsonse.class) {
            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull SameCityLocalMsgRespsonse response) {
                super.onError(errorMsg, response);
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                if(adapter != null){
                    adapter.setStateLoadFailed();
                }
            }

            @Override
            protected void onSuccess(@NonNull SameCityLocalMsgRespsonse response) {
                super.onSuccess(response);
                if(response.data != null){
                    handleResponse(response.data);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                if(adapter != null){
                    adapter.setStateLoadFailed();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                recyclerView.setVisibility(View.VISIBLE);
                if(adapter != null){
                    adapter.setStateClickToLoad();
                }
                finishRefresh();
            }
        });
    }

    /**
     * Builds the adapter on displayList with a single post item type. A click opens the detail
     * screen only for object type 1800, which handleResponse stamps on every loaded bean, so the
     * cast is always to a post bean. The site flag is attached before the bean is passed on.
     */
    private void initData() {
        BaseRecyclerAdapter2 baseAdapter = new BaseRecyclerAdapter2<SameCityBaseBean>(this, displayList);
        baseAdapter.addItemViewDelegate(new PostItemHolder(this));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder recyclerViewHolder, int position) {
                BaseSortBean baseSortBean = dataList.get(position);
                if(baseSortBean != null){
                    if(baseSortBean.getObject_type() == 1800){
                        SameCityPostListBean snsForumBeen = (SameCityPostListBean) baseSortBean;
                        snsForumBeen.setSiteflag(siteFlag);
                        LocalInfoDetailActivity.start(SameCityLocalMsgActivity.this, snsForumBeen);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                return false;
            }
        });
        adapter = new HeaderFooterAdapter<>(baseAdapter);
        adapter.attachRecyclerView(recyclerView, R.layout.layout_footer_loadmore);
        // onRetry reports the event as handled without starting a request. Load-more advances the
        // page and passes true so that no blocking dialog appears.
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onRetry() {
                return true;
            }
            @Override
            public boolean onLoadMore() {
                pageNo = pageNo + 1;
                loadPage(true);
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The empty click listener makes the empty layout clickable, so taps on it do not reach the
     * views underneath.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.local_info_list);
        emptyLayout = (LinearLayout) findViewById(R.id.llLoading);
        emptyText = (TextView) findViewById(R.id.tvGoLogin);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        progressDialog = new LoadingDialog(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Refresh waits 800 ms before reloading page 1. A pull is allowed only when the content can be
     * pulled down, that is, when the list is at its top.
     */
    private void setupRefresh() {
        final PullHeaderLayout header = new PullHeaderLayout(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadFirstPage();
                    }
                }, 800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void reloadFirstPage() {
        pageNo = 1;
        requestList();
    }

    /**
     * Only the site flag is passed; the screen fetches everything else itself.
     */
    public static void start(Context content, String siteFlag){
        Intent intent = new Intent(content, SameCityLocalMsgActivity.class);
        intent.putExtra("siteflag", siteFlag);
        content.startActivity(intent);

    }

    /**
     * Ends the pull-to-refresh animation after 1200 ms, so it stays visible briefly even when the
     * response is fast.
     */
    private void finishRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 1200);
    }

    /**
     * Stamps each bean with type 1800 so that item clicks recognise it. On page 1 it replaces the
     * data and hides the empty view, or shows the empty text when no items arrive. On later pages
     * an empty result shows a toast, hides the load-more footer and keeps pageNo at the empty
     * page. For example, if page 3 comes back empty, pageNo stays 3.
     */
    public void handleResponse(SameCityLocalMsgBean data) {
        if (data == null) return;
        if (StringUtil.isNotEmpty(data.list)) {
            for (SameCityPostListBean bean : data.list) {
                bean.setObject_type(1800);
            }
            emptyLayout.setVisibility(View.GONE);
            if (pageNo == 1) {
                clearDataList();
            }
            dataList.addAll(data.list);
        } else {
            if (pageNo == 1) {
                clearDataList();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("暂时没有数据哦～");
            } else {
                ToastUtil.show("没有更多数据");
                adapter.hideLoadMore();
            }
        }
        refreshAdapter();
    }

    /**
     * Does nothing for a user without a uid. The show flag works inversely: false shows the
     * blocking dialog (used for the first load), and true skips it (used for load-more).
     */
    public void loadPage(boolean show) {
        if (StringUtil.isEmpty(mUserInfoUtil.getUid())) {
            return;
        }
        if (progressDialog != null && !show) {
            progressDialog.show();
        }
        requestList();
    }

    /**
     * Views must exist before initData attaches the adapter to the RecyclerView, and siteFlag must
     * be set before the first page is requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_info_list);
        getIntentData();
        initView();
        setupRefresh();
        initData();
        loadPage(false);
    }
}
