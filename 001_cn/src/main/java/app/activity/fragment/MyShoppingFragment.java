/*
 * Shows the user's saved shopping items in a RecyclerView with pull-down refresh and a load-more
 * footer, leaving fetching and removal to ShoppingGuidePresenter. initViews finds the views and
 * sets up the refresh header, then builds the adapter and triggers an automatic refresh, whose
 * handler asks the presenter for page 1. Results arrive through the ActivityListCallback methods.
 * onListLoaded clears the list on page 1 and advances the shared page counter, while
 * setRefreshing, showProgress and onPageChanged end the loading states and show the empty or error
 * view. Only AiShoppingInformationItemBean rows react to a click (for reporting) or a long press
 * (for removal).
 */
package app.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.activity.callback.ActivityListCallback;
import app.shopping.guide.item.AiGoodsItemDelegate;
import app.shopping.guide.presenter.ShoppingGuidePresenter;
import shopping.holder.ExpertItemHolder;
import shopping.holder.GuideItemHolder;
import app.shopping.reporting.ShoppingExposureReporter;
import app.base.BaseFragment;
import app.mvp.presenter.CreatePresenter;
import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.home.view.CustomPtrFrameLayout;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.BaseShoppingBean;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的购物
 */
@CreatePresenter(ShoppingGuidePresenter.class)
public class MyShoppingFragment extends BaseFragment<ActivityListCallback, ShoppingGuidePresenter> implements ActivityListCallback {
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    /**
     * Next page to request; pull-down refresh resets it to 1, and each onListLoaded call
     * increments it.
     */
    private int page = 1;
    /**
     * Created in initData and passed to the inner adapter; it is changed in place, followed by
     * notifyDataSetChanged on the outer adapter.
     */
    private List<BaseShoppingBean> items;
    private View emptyView;
    private StatusViewHelper errorMessageUtil;
    private CustomPtrFrameLayout refreshLayout;
    /**
     * Shown while a removal request runs; onLoadFailed or onPageChanged dismisses it.
     */
    private LoadingDialog progressDialog;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_shopping;
    }

    @Override
    protected void initViews() {
        // The views must be found first, because initData attaches the adapter to recyclerView and
        // calls autoRefresh on refreshLayout.
        initViews7();
        initData();
    }

    private void initData() {
        progressDialog = new LoadingDialog(getActivity());
        errorMessageUtil = new StatusViewHelper(getActivity());
        items = new ArrayList<>();
        final BaseRecyclerAdapter2 <BaseShoppingBean> baseAdapter = new BaseRecyclerAdapter2<>(activity, items);
        // Each delegate renders its own row type from the shared list.
        baseAdapter.addItemDelegate(new GuideItemHolder(getActivity()));
        baseAdapter.addItemDelegate(new ExpertItemHolder(getActivity()));
        baseAdapter.addItemDelegate(new AiGoodsItemDelegate(getActivity()));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                // The bounds and type checks skip positions outside items and rows of other bean
                // types.
                if (position >= 0 && position < items.size() && items.get(position) instanceof AiShoppingInformationItemBean) {
                    AiShoppingInformationItemBean bean = (AiShoppingInformationItemBean) items.get(position);
                    showDeleteConfirm(position,bean);
                }
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                if (position >= 0 && position < items.size() && items.get(position) instanceof AiShoppingInformationItemBean){
                    AiShoppingInformationItemBean bean = (AiShoppingInformationItemBean) items.get(position);
                    ShoppingExposureReporter.getInstance(getContext()).onItemClick(bean,"from_myshoppingfragment");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list adapter is wrapped so a footer built from item_loading_more can show while the
        // next page loads.
        adapter = new HeaderFooterAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView, R.layout.item_loading_more);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Requests the page field, which the previous onListLoaded has already advanced.
                getPresenter().loadShoppingPage(page, getContext());
                return true;
            }

            @Override
            public boolean onRetry() {
                // A failed page is asked for again. The end of the list is marked by
                // adapter.hideLoadMore() in setRefreshing(false) and when the last item is removed.
                getPresenter().loadShoppingPage(page, getContext());
                return true;
            }

        });
        // Starts the first load through the pull-down handler, which sets page to 1.
        refreshLayout.autoRefresh(true);
    }
    private void showDeleteConfirm(final int position, final AiShoppingInformationItemBean bean) {
        DialogHelper dialogHelper = new DialogHelper(getActivity(), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The row position and bean go to the presenter; onLoadFailed later removes that
                // position from items.
                getPresenter().collectItem(position,bean);
            }

            @Override
            public void onCancel() {

            }
        });
        dialogHelper.createMessageDialog(getString(R.string.app_name),
                getString(R.string.confirm_delete_favorite),
                null, null, false, true);
    }

    private void initRefresh() {
        refreshLayout = (CustomPtrFrameLayout) findViewById(R.id.refresh_layout);
        // 刷新下拉样式的头部
        final PullHeaderLayout pullHeader = new PullHeaderLayout(getContext());
        // 更改下拉刷新样式可用此方法重设一个header 并传到header
        refreshLayout.refreshComplete();
        // The same header object serves as the header view and as a UI handler, so it can update
        // itself as the pull progresses.
        refreshLayout.setHeaderView(pullHeader);
        refreshLayout.addPtrUIHandler(pullHeader);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getPresenter().loadShoppingPage(page, getContext());
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }
    /**
     * 显示加载数据出现的错误
     */
    private void showError(int type) {
        // With no items, the refresh layout is hidden and the empty view shown through the status
        // helper. Once items exist, the list is shown again and the empty view hidden.
        if (!StringUtil.isNotEmpty(items)) {
            if(emptyView != null) {
                refreshLayout.setVisibility(View.GONE);
                errorMessageUtil.showStatus(refreshLayout, null, emptyView, type);
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews7() {
        emptyView = findViewById(R.id.ll_no);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.shopping_recyclerview);
        initRefresh();
    }


    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        // When progress ends, the pull header closes and the footer switches to its click-to-load
        // state.
        if(!show) {
            refreshLayout.refreshComplete();
            adapter.setStateClickToLoad();
        }
    }

    @Override
    public void onPageChanged(int page) {
        // A page value of 0 is treated as a load error; the progress dialog is dismissed in every
        // case.
        if(page==0){
            showError(1);
        }
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // When loading finishes, the footer is hidden and showError either shows the empty view or
        // keeps the list visible.
        if (!isRefreshing) {
            adapter.hideLoadMore();
            showError(30);
        }
    }


    @Override
    public void onLoadFailed(int position) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        // Removes the row at position and shows a removal toast; an out-of-range position only
        // closes the dialog.
        if(position>=0&&position<items.size()){
            items.remove(position);
            adapter.notifyDataSetChanged();
            ToastUtil.showText("取消收藏成功");
            // Removing the last row hides the load-more footer and shows the empty view.
            if( items.size() == 0){
                adapter.hideLoadMore();
                showError(30);
            }

        }
    }

    @Override
    public void onListLoaded(int page, List<AiShoppingInformationItemBean> list) {
        // The page argument, not the field, decides whether to clear. The field is then
        // incremented no matter which page arrived, so a page-1 refresh leaves it at 2.
        if(page == 1){
            items.clear();
        }
        this.page++;
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
