/*
 * Runs a browse-history screen: a calendar, a type selector and a pull-to-refresh list of records,
 * all fed by WelroMexPresenter through WelroMexView callbacks. Each reload goes through
 * loadRecords, which stores a refresh mode in RefreshHandler and starts ptrLayout's refresh. The
 * handler then asks the presenter for dates and/or records, using the shared browseType and
 * queryTime. appendRecords refills the records list that the adapter holds, and paging asks for
 * older records from the presenter's current BrowseBean dateline.
 */
package cn.albevex.module.welromex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexDateBean;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.module.welromex.view.WelroMexCalendarView;
import cn.albevex.module.welromex.view.WelroMexTypeView;
import cn.albevex.module.welromex.view.delegate.WelroMexItemDelegate;
import cn.albevex.module.welromex.view.delegate.BlankItemDelegate;
import cn.albevex.module.welromex.view.delegate.ShoppingGuideDelegate;
import cn.albevex.module.welromex.view.delegate.MaiGoodsDelegate;
import cn.albevex.module.welromex.view.delegate.TextItemDelegate;
import cn.albevex.module.welromex.view.delegate.ShoppingGuideSimpleDelegate;
import cn.albevex.module.live.views.customviews.CommonTipDialog;
import cn.albevex.util.EventUtil;
import cn.albevex.util.CommonUtil;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.scrollablelayout.ScrollableHelper;
import cn.albevex.view.scrollablelayout.ScrollableLayout;

import app.base.BaseActivity;
import app.mvp.presenter.CreatePresenter;
import app.welromex.presenter.WelroMexPresenter;
import welromex.view.WelroMexView;
import app.util.TimeUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(WelroMexPresenter.class)
public class BrowsingRecordActivity extends BaseActivity<WelroMexView, WelroMexPresenter> implements WelroMexView, ScrollableHelper.ScrollableContainer {

    private ScrollableLayout scrollableLayout;
    private WelroMexCalendarView calendarView;
    private WelroMexTypeView typeView;
    private RecyclerView recyclerView;
    private PtrFrameLayout ptrLayout;
    private RefreshHandler refreshHandler;
    private HeaderFooterAdapter adapter;

    private ImageView backTopButton;

    private LoadingDialog dialog;

    /**
     * Same list instance the adapter was built with; appendRecords changes it in place, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<WelroMexBean> records = new ArrayList<>();
    private String browseType = "topic";
    /**
     * Set from CommonUtil.getScreenHeight; the back-to-top button shows only once the estimated
     * scroll offset passes this value.
     */
    private int scrollThreshold;

    /**
     * Query bound in seconds since the epoch. It is reset to now on a plain pull and set to the
     * last second of a picked day by showMessage.
     */
    private long queryTime = System.currentTimeMillis() / 1000;


    /**
     * Puts the caller's value under "browse_from", which readIntentExtras reads back as
     * browseType.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, BrowsingRecordActivity.class);
        intent.putExtra("browse_from", from);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_record;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initRecycler and initHeader use views found in initView, and initData
        // calls loadRecords, which needs refreshHandler from initHeader.
        readIntentExtras();
        initView();
        initRecycler();
        initHeader();
        initData();
    }

    private void readIntentExtras() {
        // getStringExtra gives null when the extra is absent, and that replaces the "topic"
        // default.
        browseType = getIntent().getStringExtra("browse_from");
        scrollThreshold = CommonUtil.getScreenHeight(this);
    }

    private void initHeader() {
        PullHeaderLayout headerLayout = new PullHeaderLayout(this);
        headerLayout.setHeaderBackgroundColor(R.color.bg_grey);

        refreshHandler = new RefreshHandler();

        // The header is both the header view and a UI handler so it follows pull progress, while
        // refreshHandler decides what to load.
        ptrLayout.setHeaderView(headerLayout);
        ptrLayout.addPtrUIHandler(headerLayout);
        ptrLayout.setPtrHandler(refreshHandler);

    }

    private void initRecycler() {
        BaseRecyclerAdapter2<WelroMexBean> recordBeanAdapter = new BaseRecyclerAdapter2<>(this, records);
        recordBeanAdapter.addItemViewDelegate(new TextItemDelegate());
        recordBeanAdapter.addItemViewDelegate(new BlankItemDelegate());
        recordBeanAdapter.addItemViewDelegate(new WelroMexItemDelegate(this));
        recordBeanAdapter.addItemViewDelegate(new ShoppingGuideSimpleDelegate(this));
        recordBeanAdapter.addItemViewDelegate(new MaiGoodsDelegate(this));
        recordBeanAdapter.addItemViewDelegate(new ShoppingGuideDelegate(this));
        // Wraps the record adapter to add a footer using view_loading for load-more and retry
        // states.
        adapter = new HeaderFooterAdapter<>(recordBeanAdapter);
        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView, R.layout.view_loading);
        // Retry and load-more both ask for the "get_old" page from the presenter's current
        // BrowseBean dateline. If there is no bean, nothing is requested, but true is still
        // returned.
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onRetry() {
                WelroMexListBean.BrowseBean browseBean = getPresenter().getBrowseBean();
                if (browseBean != null) {
                    getPresenter().loadRecordsPage(browseType, "get_old", browseBean.dateline);
                }
                return true;
            }

            @Override
            public boolean onLoadMore() {
                WelroMexListBean.BrowseBean browseBean = getPresenter().getBrowseBean();
                if (browseBean != null) {
                    getPresenter().loadRecordsPage(browseType, "get_old", browseBean.dateline);
                }
                return true;
            }
        });
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the estimated offset on every scroll event to toggle the back-to-top
                // button.
                int offset = getScrollOffset();
                backTopButton.setVisibility(offset > scrollThreshold ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void initData() {
        typeView.setCurrentType(browseType);
        loadRecords("refresh_init");
    }


    @Override
    public void setLoadingMore(boolean loadingMore) {
        // true puts the footer in click-to-load state, false hides it.
        if (loadingMore) {
            adapter.setStateClickToLoad();
        } else {
            adapter.hideLoadMore();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Skips everything while adapter is still null. Otherwise click-to-load is set first and
        // then hidden again when not refreshing.
        if (adapter != null) {
            adapter.setStateClickToLoad();
            if (!refreshing) {
                adapter.hideLoadMore();
            }
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backTopButton = (ImageView) findViewById(R.id.iv_back_top);
        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptrLayout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scroll_layout);
        // Registers this activity so ScrollableLayout uses the RecyclerView from getScrollableView
        // as its inner scrolling child.
        scrollableLayout.getHelper().setCurrentScrollableContainer(this);
        calendarView = (WelroMexCalendarView) findViewById(R.id.calendarView);
        calendarView.setAtyView(this);
        typeView = (WelroMexTypeView) findViewById(R.id.typeView);
        typeView.setAtyView(this);
        dialog = new LoadingDialog(this);
    }


    /**
     * 清空浏览记录
     */
    public void onClear(View view) {
        showClearDialog();
    }

    /**
     * 返回顶部
     */
    public void onBackTop(View view) {
        scrollableLayout.scrollToTop();
    }

    /**
     * 返回
     */
    public void onBack(View view) {
        finish();
    }


    @Override
    public void showDate(WelroMexDateBean dateBean) {
        calendarView.bind(dateBean);
    }
    /**
     * Ignores the given list and starts a "refresh_init" load, so dates and records are fetched
     * again.
     */
    @Override
    public void showRecords(List<WelroMexBean> records) {
        loadRecords("refresh_init");
    }


    @Override
    public void onLoadComplete() {
        // Shows the loading dialog; showEmpty dismisses it only if it is still showing.
        dialog.show();
    }

    @Override
    public void showLoading() {
        // After 300 ms, sets the footer to click-to-load and ends the pull-refresh animation.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setStateClickToLoad();
                ptrLayout.refreshComplete();
            }
        }, 300);
    }

    @Override
    public void showEmpty() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void showError(String type) {
        // Logs a tab event labelled by type, then switches browseType and reloads only the records
        // with the current queryTime.
        if ("topic".equals(type)) {
            EventUtil.onEventWithLabel(context, "viewrecord_Tab", "话题");
        } else {
            EventUtil.onEventWithLabel(context, "viewrecord_Tab", "购物");
        }
        browseType = type;
        loadRecords("refresh_list");
    }

    @Override
    public void hideLoading() {
        // Toggles the calendar's expanded state.
        calendarView.toggleExpand();
    }

    @Override
    public void appendRecords(List<WelroMexBean> records) {
        // Shows the calendar and type views, then replaces the whole list contents rather than
        // adding to them.
        calendarView.setVisibility(View.VISIBLE);
        typeView.setVisibility(View.VISIBLE);
        this.records.clear();
        this.records.addAll(records);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadRecords(String refreshType) {
        // The mode must be stored before autoRefresh fires, because onRefreshBegin reads it. The
        // 100 ms post delays the refresh start.
        refreshHandler.setRefreshType(refreshType);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        }, 100);
    }

    private void showClearDialog() {
        final CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setDialogType("11");
        // On confirm, closes the dialog and then calls the presenter's loadRecommend.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPresenter().loadRecommend();
            }
        });
        dialog.show();
    }


    @Override
    public void showMessage(String date) {
        // Expects a "yyyy-MM-dd" string and appends 23:59:59, so queryTime becomes the last second
        // of that day in seconds. The "refresh_date" mode keeps this value instead of resetting it
        // to now.
        queryTime = TimeUtils.parseDate(date + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime() / 1000;
        typeView.reset();
        loadRecords("refresh_date");
    }

    /**
     * Estimates the offset on the assumption that every row is as tall as the first visible one.
     * Example: index 3, height 200 and top -50 give 3*200 - (-50) = 650. It returns 0 with no
     * layout manager or no view at that position.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        int index = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(index);
        if (view == null) return 0;
        int top = view.getTop();
        return index * view.getHeight() - top;
    }


    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    /**
     * Holds the pending refresh mode. "refresh_init" loads dates and records; "refresh_date" and
     * "refresh_list" load records only; any other value, including the cleared "" or null, resets
     * queryTime to now and loads both.
     */
    class RefreshHandler implements PtrHandler {

        String refreshType;

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Lets a pull start only when PtrDefaultHandler reports the content can be pulled
            // down.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(final PtrFrameLayout frame) {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("refresh_init".equals(refreshType)) {
                        getPresenter().loadDates(browseType);
                        getPresenter().loadRecords(browseType, queryTime);
                        // Clearing the mode makes the next manual pull take the final branch,
                        // which refreshes queryTime.
                        refreshType = "";
                    } else if ("refresh_date".equals(refreshType) || "refresh_list".equals(refreshType)) {
                        getPresenter().loadRecords(browseType, queryTime);
                        refreshType = "";
                    } else {
                        // This branch leaves refreshType unchanged, so later plain pulls keep
                        // landing here.
                        queryTime = System.currentTimeMillis() / 1000;
                        getPresenter().loadDates(browseType);
                        getPresenter().loadRecords(browseType, queryTime);
                    }
                }
            }, 300);
        }

        public void setRefreshType(String type) {
            this.refreshType = type;
        }
    }

}
