/*
 * Shows one category's recommended shopping guides in a pull-to-refresh list with paged loading.
 * initViews wires the views, the scroll listener and the refresh header, then builds an adapter
 * with GuideItemHolder and ExpertItemHolder over items, wrapped in a header/footer adapter for
 * load-more. Lazy loading starts an automatic refresh, which asks ExpertPresenter for the first
 * page; reaching the footer asks for the next page. The presenter answers through showExperts,
 * which replaces or extends items, and through showProgress and showLoading, which end the refresh
 * and switch the empty view and the footer.
 */
package shopping.recommend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.mvp.presenter.CreatePresenter;
import app.shopping.category.view.ShoppingRecommendView;
import app.shopping.presenter.ExpertPresenter;

import cn.albevex.R;
import cn.albevex.home.view.CustomPtrFrameLayout;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.module.shopping.detail.activity.DelShopRcmdAty;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.util.EventUtil;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import shopping.holder.ExpertItemHolder;
import shopping.holder.GuideItemHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(ExpertPresenter.class)
public class ShoppingRecommendFragment extends BaseFragment<ShoppingRecommendView, ExpertPresenter> implements ShoppingRecommendView, View.OnClickListener{

    RecyclerView recyclerView;
    CustomPtrFrameLayout refreshLayout;
    public HeaderFooterAdapter adapter;
    /**
     * The same list object handed to the inner adapter in initData; showExperts changes it in
     * place.
     */
    List<ShoppingExpertBean> items;
    ImageView backToTopButton;

    private String categoryId;
    /**
     * Updated on every scroll event and 0 until the first scroll.
     */
    private int lastVisiblePosition = 0;
    private int firstVisiblePosition;

    View emptyView;

    private void findViews(){
        emptyView = findViewById(R.id.emptyView);

        backToTopButton = (ImageView) findViewById(R.id.backToTopButton);
        backToTopButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // These casts require the LinearLayoutManager that initData sets.
                firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The back-to-top button appears once position 13 or later is on screen, counted
                // in the wrapping adapter's positions.
                if(lastVisiblePosition >= 13){
                    backToTopButton.setVisibility(View.VISIBLE);
                }else{
                    backToTopButton.setVisibility(View.GONE);
                }
            }
        });
        initRefreshLayout();
    }

    /**
     * The id travels in the arguments bundle so it is restored with the fragment; initData reads
     * it back.
     */
    public static ShoppingRecommendFragment newInstance(String categoryId){
        ShoppingRecommendFragment fragment = new ShoppingRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        // When loading stops, the pull header closes and the footer returns to its tap-to-load
        // state.
        if(!show){
            refreshLayout.refreshComplete();
            adapter.setStateClickToLoad();
        }
    }

    @Override
    protected void initViews() {
        // Order matters: initData uses recyclerView, which findViews assigns.
        findViews();
        initData();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first data load happens here, through the refresh handler's onRefreshBegin.
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void showLoading(boolean show) {
        if(show){
            // The empty view shows only while no items are loaded; showExperts hides it once data
            // arrives.
            if(items.size() == 0){
                adapter.hideLoadMore();
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            adapter.hideLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_recommend;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            categoryId = bundle.getString("category_id");
        }
        // A new list is made on each initViews and shared with the adapter below.
        items = new ArrayList<>();
        BaseRecyclerAdapter2 customAdapter = new BaseRecyclerAdapter2<>(activity,items);
        // Delegates are registered in this order. For ShoppingExpertBean items their count ranges
        // do not overlap, so exactly one of them matches.
        customAdapter.addItemViewDelegate(new GuideItemHolder(getActivity()));
        customAdapter.addItemViewDelegate(new ExpertItemHolder(getActivity()));
        customAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Negative positions are ignored before the list lookup.
                if(position < 0){
                    return;
                }
                ShoppingExpertBean shoppingExpertBean = items.get(position);
                // The label follows the holder split: 2 or fewer products is the single-image row,
                // and more is the multi-image row.
                if(shoppingExpertBean.getTotal_product() <= 2){
                    EventUtil.onEventWithType(context, "recommend_click", "单图");
                }else {
                    EventUtil.onEventWithType(context, "recommend_click", "多图");
                }
                String openType = shoppingExpertBean.getOpen_type();
                if(!TextUtils.isEmpty(openType)){
                    // "native" opens the in-app detail screen by guide id. Any other non-empty
                    // type opens the link, but only if a link is present. An empty open type does
                    // nothing.
                    if("native".equals(openType)){
                        DelShopRcmdConfig config = new DelShopRcmdConfig.Builder(shoppingExpertBean.getId()).build();
                        DelShopRcmdAty.start(context, config);
                    }else if(!TextUtils.isEmpty(shoppingExpertBean.getLink())){
                        UrlRouter.openLink(context, shoppingExpertBean.getLink(), shoppingExpertBean.getLink(), openType);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The wrapper adds the load-more footer; the inner adapter sees only items.
        adapter = new HeaderFooterAdapter<>(customAdapter);
        recyclerView.setAdapter(adapter);

        adapter.attachRecyclerView(recyclerView,R.layout.view_load_more);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {

            @Override
            public boolean onLoadMore() {
                // false tells the presenter to append the next page for the same category; the
                // refresh handler passes true.
                getPresenter().loadExperts(false, categoryId);
                return true;
            }

            @Override
            public boolean onRetry() {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backToTopButton) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void initRefreshLayout(){
        refreshLayout = (CustomPtrFrameLayout)findViewById(R.id.refresh_layout);
        PullHeaderLayout header = new PullHeaderLayout(getContext());
        header.clearHeaderBackground();
        refreshLayout.refreshComplete();
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true tells the presenter to start again from the first page, and showExperts
                // then clears items.
                getPresenter().loadExperts(true, categoryId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down only starts when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public void showExperts(List<ShoppingExpertBean> items, boolean refresh) {
        // A refresh drops the old rows before appending; otherwise the new page goes at the end.
        if(refresh){
            this.items.clear();
        }
        this.items.addAll(items);

        // A full notify, because a refresh can change every row.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

}
