/*
 * Shows a paged, pull-to-refresh feed of followed activity, built from several source lists. Each
 * page request fetches ads and a feed page side by side. Feed responses go through handleResponse,
 * which keeps the paging cursors, maps items to attention_type codes and caches page one. Ad
 * responses become ad items with target positions. refreshDataList merges followed items, ads, an
 * optional micro-class entry and an end marker into dataList, the list the adapter draws. EventBus
 * subscriptions let other screens trigger a refresh or remove the opened item, so the registration
 * in onCreate is paired with the unregister in onDestroy.
 */
package app.circle.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.adsdk.ADUtils;
import cn.albevex.ad.banner.VerticalViewPager;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.bean.MyAttentionListBean;
import cn.albevex.bean.MyAttentionListResponse;
import cn.albevex.home.itemView.AdItemView;
import cn.albevex.home.itemView.AttentionEmptyDelegate;
import cn.albevex.home.itemView.AttentionItemHolder;
import cn.albevex.home.itemView.AttentionMicroClassItemView;
import cn.albevex.home.itemView.AttentionOneProductItemView;
import cn.albevex.home.itemView.AttentionThreeProductItemView;
import cn.albevex.home.itemView.HomeAttentionItemView;
import cn.albevex.home.itemView.HomeAttentionItem;
import cn.albevex.home.itemView.RecommendAttentionHolder;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.http.response.ErrorMsg;
import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;
import cn.albevex.module.shopping.bean.ShoppingExpertBean;
import cn.albevex.post.activity.PostArticleWebActivity;
import cn.albevex.post.bean.PostWebEntry;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StatusViewHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.preference.HomeDymamicItemPreference;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.banner.SuspendView;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.ads.SortBeanInserter;
import app.active.ui.LazyVolleyFragment;
import app.shopping.reporting.ShoppingExposureReporter;

import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoRelativeLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Lifecycle order matters here: onCreate builds the cache key and turns on initial loading,
 * onCreateView builds the views and adapter, and onActivityCreated marks the view ready and starts
 * the first load.
 */
public class FriendFeedFragment extends LazyVolleyFragment {
      /**
       * Last ad response that had items and a list setting; refreshAds reports it again on resume
       * and before each later feed page is added.
       */
      private ListAdsResponse adsResponse;
      private HeaderFooterAdapter adapter;
      private AutoRelativeLayout filterLayout;
      private TextView titleText;
      private LoadingDialog loadingDialog;
      private PtrFrameLayout refreshLayout;
      private RecyclerView recyclerView;
      private SuspendView suspendView;

    /**
     * Adds one marker item of the given view type with attention_type 2505, but only while
     * footerList is non-null and still empty, so repeat calls never stack markers. It also hides
     * the filter bar, though handleResponse may show the bar again for the view types it knows.
     */
    private void addEndMarker(String viewType) {
    if (footerList != null && !StringUtil.isNotEmpty(footerList)) {
        HomeAttentionListBean item = new HomeAttentionListBean();
        item.view_type = viewType;
        item.attention_type = 2505;
        footerList.add(item);
        filterLayout.setVisibility(View.GONE);
    }
}
    /**
     * Built from the user id in onCreate, so each account's cached first page is stored under its
     * own key.
     */
    private String cacheKey;
    /**
     * Number of the next page to request, where 1 means the first page; handleResponse only
     * advances it when a response carried list or micro-class data.
     */
    public int page=1;
    /**
     * These three cursors are taken from each non-null response and are sent back only with
     * requests past the first page.
     */
    private String dateline;//分页
    private String lastoneDateline;     //lastone_dateline
    private String lastoneAtid;     //lastone_atid

    /**
     * Sent as view_type on every feed request; it picks the filter title, whether the micro-class
     * entry is kept, and whether baby parameters are added.
     */
    private String viewType="thread";

    /**
     * Backing list of the adapter, rebuilt from scratch by refreshDataList; click positions and
     * delete handling index into this list, not into attentionList.
     */
    private List<HomeAttentionListBean> dataList=new ArrayList<>();
    /**
     * Feed items gathered across all loaded pages, after classifyAndAdd has set their
     * attention_type.
     */
    private List<HomeAttentionListBean> attentionList=new ArrayList<>(); //关注
    private List<HomeAttentionListBean> adsList=new ArrayList<>();//广告列表,需要控制位置
    private List<HomeAttentionListBean> microClassList=new ArrayList<>();//微课

    /**
     * Holds at most the single end marker that addEndMarker adds.
     */
    private List<HomeAttentionListBean> footerList = new ArrayList<>();//页尾列表

    public static FriendFeedFragment newInstance(){
        FriendFeedFragment fragment=new FriendFeedFragment();
        return fragment;
    }


    /**
     * True from onActivityCreated until onDestroyView; getData only sends a request while it is
     * true.
     */
    private boolean isViewReady=false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
        // A view type saved in preferences replaces the default "thread", and a saved display name
        // replaces the filter title.
        String type = HomeDymamicItemPreference.getInstance().getViewType();
        if(!StringUtil.isEmpty(type)){
            this.viewType = type;
            String typeName = HomeDymamicItemPreference.getInstance().getViewTypeName();
            if(!StringUtil.isEmpty(typeName)){
                titleText.setText(typeName);
            }
        }
        getData();
    }

    @Override
    public void getData() {
        super.getData();
        //视图就绪且需要初始化加载时才请求
        if (isViewReady && isInitLoad()){
            // With no user id nothing is requested, and the loading dialog is never shown.
            if(StringUtil.isBlank(mUserInfoUtil.getUid())){
                return;
            }
            // A fresh initial load always starts again from page one.
            page=1;
            if(loadingDialog!=null){
                loadingDialog.show();
            }
            loadInitial();
        }else{
            if(null!=adapter){
                // When no load is due, the adapter footer is left in its click-to-load state
                // instead.
                adapter.setStateClickToLoad();
            }
        }
    }


    private Context mContext;
    private int clickedPosition;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any load, since loadFromCache and saveCache both depend on this key.
        cacheKey = CacheUtil2.buildKey("cache_friend",mUserInfoUtil.getUid());
        mContext = getActivity();
        // Needed for the @Subscriber methods below to receive posted events.
        EventBus.getDefault().register(this);
        // Makes the first getData after the view is ready perform a real load.
        setInitLoad(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops getData from touching views that no longer exist.
        isViewReady = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the kept ad response again each time the fragment comes back to the foreground.
        refreshAds();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mmq_frag_recycler_view, container, false);
        initView(view);
        initRefreshLayout(view);
        initData();
        return view;
    }


      public void refreshAds(){
          if(adsResponse != null){
              AdTracker.trackListAds(mActivity, adsResponse,mUserInfoUtil.getUid());
          }
      }

    private void clearMicroClassList(){
        if(StringUtil.isNotEmpty(microClassList)){
            microClassList.clear();
        }
    }

    /**
     * 切换动态类型并重新加载第一页
     * @param type
     */
    public void setViewType(String type) {
        // Turns initial loading back on, so getData requests page one even after an earlier load
        // has cleared the flag.
        this.viewType = type;
        setInitLoad(true);
        page=1;
        getData();

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false before the view is created, so callers see the list as not scrollable.
        if(recyclerView == null){
            return false;
        }
        return recyclerView.canScrollVertically(direction);
    }

     private void initView(View view) {
         recyclerView =(RecyclerView)view.findViewById(R.id.mRecyclerView);
         vs_error=(ViewStub)view.findViewById(R.id.vs_error);
         suspendView = (SuspendView)view.findViewById(R.id.lottiefix_suspendview);
         suspendView.show(2,false);
         loadingDialog = new LoadingDialog(mContext);
         erroeMessageUtil =new StatusViewHelper(mContext);
         // The retry button on the error view reloads page one.
         erroeMessageUtil.setRetryListener(new StatusViewHelper.RetryListener() {
             @Override
             public void onRetry() {
                 refreshData();
             }
         });

         filterLayout = (AutoRelativeLayout)view.findViewById(R.id.mmq_recommend_filter_layout);
         titleText = (TextView)view.findViewById(R.id.mmq_recommend_filter_layout_textView);
         recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
             @Override
             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                 super.onScrollStateChanged(recyclerView, newState);
                 // Calls restoreState on the floating view whenever the user drags the list or it
                 // is still settling.
                 if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
                     if(suspendView != null){
                         suspendView.restoreState();
                     }
                 }
             }
         });
    }

    /**
     * Handles one feed page: it stores the cursors, merges or replaces items depending on page,
     * advances page, sets the filter title and redraws. A null body is ignored.
     */
    public void handleResponse(MyAttentionListBean data) {
        if(data==null){
            return;
        }
        // Cursors are replaced even when the page turns out to be empty.
        this.dateline =data.dateline;
        this.lastoneDateline= data.lastone_dateline;
        this.lastoneAtid=data.lastone_atid;
        if ("1".equals(data.isrecommend)) {
            EventBus.getDefault().post(0, "mmq_recommend_topic");
        }

        // A page counts as having content if it has feed items, a micro class, or both.
        if(StringUtil.isNotEmpty(data.list)|| StringUtil.isNotEmpty(data.micro_class)){

            // A first page replaces everything that was shown before, including cached items, and
            // scrolls back to the top.
            if(page==1){
                clearAllLists();
                recyclerView.scrollToPosition(0);
            }

            if(StringUtil.isNotEmpty(data.list)){
                List<HomeAttentionListBean> homeDatas =data.list;
                if (page == 1) {//缓存只缓存第一页的
                    //保存缓存
                    saveCache(homeDatas);
                } else {//获取list前刷新广告
                    refreshAds();
                }
                // Later pages are appended to the items already in attentionList.
                classifyAndAdd(homeDatas);
            }

            if(StringUtil.isNotEmpty(data.micro_class)){
               addMicroClassEntry(data);
               //只有微课没有列表数据，不再加载更多
                if(!StringUtil.isNotEmpty(data.list)){
                    if(adapter!=null){
                        adapter.hideLoadMore();
                    }
                    if(page > 1){
                        ToastUtil.show("没有更多数据");
                    }
                }
            }

            // Only pages that had content move the cursor forward, so an empty reply leaves page
            // unchanged for a later retry.
            page+=1;
        }else{
            // An empty first page shows only the end marker, while an empty later page just shows
            // the toast; in both cases load-more is hidden.
            if (page == 1) {
                clearAllLists();
                addEndMarker(viewType);
            } else {
                ToastUtil.show("没有更多数据");
            }
            if(adapter!=null){
                adapter.hideLoadMore();
            }

        }

        // "all" and "feed" remove the micro-class entry that was just added, so only "thread" and
        // unknown view types can show it.
        if("all".equals(viewType)) {
            filterLayout.setVisibility(View.VISIBLE);
            titleText.setText("全部动态");
            clearMicroClassList();
        }else if("feed".equals(viewType)){
            filterLayout.setVisibility(View.VISIBLE);
            titleText.setText("朋友动态");
            clearMicroClassList();
        }else if("thread".equals(viewType)){
            filterLayout.setVisibility(View.VISIBLE);
            titleText.setText("圈子动态");

        }else{
            filterLayout.setVisibility(View.GONE);
        }

        refreshDataList();

    }

    /**
     * Wraps only the first micro class as an item with object_type 2503, replacing any earlier one
     * so at most one is ever shown.
     */
    private void addMicroClassEntry(MyAttentionListBean data) {
        if(StringUtil.isNotEmpty(data.micro_class)){
            BaseSortBean microClassItem=new HomeAttentionListBean();
            microClassItem.setObject_type(2503);
            microClassItem.setCustomObject(data.micro_class.get(0));
            microClassList.clear();
            microClassList.add((HomeAttentionListBean) microClassItem);
        }

    }


    /**
     * Stores only the first page, so a cold start draws at most one page from cache.
     */
    private void saveCache(List<HomeAttentionListBean> list){
        CacheUtil2.save(cacheKey,(Serializable)list);
    }


    /**
     * Requests the ad list for this screen; every successful callback rebuilds adsList and redraws
     * the feed.
     */
    private void requestAds(){
            Map<String, Object> optionMap = new HashMap<>();
            optionMap.put("trackType", "trackType");
            ADUtils.INSTANCE.getListAds(mActivity,"friend","friend_stream",
                                mUserInfoUtil.getCityId(),
                                mUserInfoUtil. getBb_brithday(),
                                mUserInfoUtil.getUid(),
                                optionMap,
                                new AdCallback() {
                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onAdLoaded(VerticalViewPager bannerAdView, ListAdsResponse response, String adSource) {
                    super.onAdLoaded(bannerAdView, response, adSource);
                    // The list is cleared before checking the response, so an empty or incomplete
                    // reply removes all ads from the feed.
                    adsList.clear();
                    if(response != null && response.data!=null && response.data.list!=null
                            && StringUtil.isNotEmpty(response.data.list)
                             && response.data.list_setting != null){
                        adsResponse = response;
                        ListAdsModel.ListSetting setting = response.data.list_setting;
                        for (int i = 0;i < response.data.list.size();i++){
                            BaseSortBean bean = new HomeAttentionListBean();
                            bean.setObject_type(BaseSortBean.TYPE_AD_SDK_NORMAL);
                            ListAdsModel.ListBean itemBean = response.data.list.get(i);
                            bean.setCustomObject(itemBean);
                            // Target positions are spaced evenly from the configured start: with
                            // min_position 3 and position_spacing 5, the three ads get 3, 8 and
                            // 13.
                            itemBean.min_position = setting.min_position + i * setting.position_spacing;
                            adsList.add((HomeAttentionListBean) bean);
                        }

                    }
                    refreshDataList();
                }
            });
        }

    /**
     * Removes the followed item with the same feed_id from attentionList and redraws. If there is
     * no match, such as an ad or an item without an id, nothing happens and no toast is shown.
     */
    private void removeFeed(HomeAttentionListBean data) {

        HomeAttentionListBean bean = findFeedById(attentionList,data.feed_id);
        if(bean == null){
            return;
        }
        ToastUtil.showRes(R.string.sharesuccess);
        attentionList.remove(bean);
        refreshDataList();
    }



    /**
     * Returns the first item whose feed_id equals feedId, or null for an empty id or no match.
     */
    private HomeAttentionListBean findFeedById(List<HomeAttentionListBean> homeAttentionList,String feedId){
        if(StringUtil.isEmpty(feedId)){
            return null;
        }
        HomeAttentionListBean  resultBean = null;
        for(HomeAttentionListBean bean:homeAttentionList){
             if(feedId.equals(bean.feed_id)){
                 resultBean = bean;
                 break;
             }
        }
        return resultBean;
    }

    /**
     * Relies on clickedPosition from the last click on a thread or user item (it starts at 0). The
     * position is read from dataList, which includes ads and the micro-class entry, and is then
     * matched by feed_id.
     */
    @Subscriber(tag = "detail_delete")
    public void onDetailDelete(int code) {
        if (clickedPosition >= 0) {
            if(clickedPosition >= dataList.size()){
                return;
            }
            removeFeed(dataList.get(clickedPosition));
        }
    }

    /**
     * Ends the pull-to-refresh animation 1200 ms after a request finishes.
     */
    private void stopRefreshDelayed() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 1200);

    }


     /**
      * Uses a custom pull header that also acts as a UI handler, so it can follow the pull and
      * refresh states.
      */
     private void initRefreshLayout(View view) {
            refreshLayout = (PtrFrameLayout)view.findViewById(R.id.fragment_home_ptrframe);
            final PullHeaderLayout header = new PullHeaderLayout(getContext());
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(final PtrFrameLayout frame) {
                    // The reload starts 800 ms after the pull is released.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    },800);
               }
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull only starts a refresh when the content is already scrolled to its
                    // top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
    }


    /**
     * Cached items are shown only when nothing is on screen yet, and the network request always
     * follows.
     */
    private void loadInitial() {
        EventUtil.onEvent(getActivity(), "GF_refresh");
        if(!StringUtil.isNotEmpty(dataList)){
            loadFromCache();
        }
        requestPage(page);
    }

    private void loadFromCache() {
        try{
            // Lists are cleared first so cached items never mix with older ones; the redraw runs
            // even when the cache is empty.
            clearAllLists();
            List list = (List) CacheUtil2.getCache(cacheKey);//临时缓存
            if (StringUtil.isNotEmpty(list)) {
                classifyAndAdd((List<HomeAttentionListBean>) list);
            }
            refreshDataList();//包括全部刷新+广告等操作
        }catch (Exception e){
            //读取缓存失败时忽略
        }


    }






    /**
     * adsList is left alone, so ads stay in place across a reload until the next ad response
     * replaces them.
     */
    private void clearAllLists(){
        if(attentionList != null){
            attentionList.clear();
        }
        if(dataList != null){
            dataList.clear();
        }
        if(footerList!=null){
            footerList.clear();
        }
        clearMicroClassList();

    }

    @Subscriber(tag = "mmq_attention_people_refresh")
    public void onAttentionUserRefresh(int code) {
        if(recyclerView != null && "feed".equals(viewType)){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(refreshLayout!=null){
                        if(loadingDialog!=null){
                            loadingDialog.show();
                        }
                        refreshLayout.autoRefresh(true);
                    }

                }
            },200);
        }

    }

    @Subscriber(tag="mmq_recommend_topic_refresh")
    public void onRecommendRefresh(final int type) {
        if(recyclerView == null){
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(refreshLayout!=null){
                    if(loadingDialog!=null && type!=99){
                        loadingDialog.show();
                    }
                    refreshLayout.autoRefresh(true);
                }

            }
        },200);

    }

    /**
     * Builds the adapter over dataList with one delegate per item kind, wraps it for the load-more
     * footer, and wires click handling to open each kind of item.
     */
    private void initData() {
        BaseRecyclerAdapter2 baseRecyclerAdapter = new BaseRecyclerAdapter2<>(getActivity(), dataList);
        baseRecyclerAdapter.addItemViewDelegate(new AttentionItemHolder());
        baseRecyclerAdapter.addItemViewDelegate(new HomeAttentionItem(getActivity()));
        baseRecyclerAdapter.addItemViewDelegate(new RecommendAttentionHolder());
        baseRecyclerAdapter.addItemViewDelegate(new AttentionMicroClassItemView(getActivity()));

        // Ad views get removeItemAt, so an ad can remove its own row.
        baseRecyclerAdapter.addItemViewDelegate(new AdItemView(getActivity(), this::removeItemAt));
        baseRecyclerAdapter.addItemViewDelegate(new HomeAttentionItemView(getActivity()));
        baseRecyclerAdapter.addItemViewDelegate(new AttentionEmptyDelegate(getActivity()));
        baseRecyclerAdapter.addItemViewDelegate(new AttentionOneProductItemView(getActivity()));
        baseRecyclerAdapter.addItemViewDelegate(new AttentionThreeProductItemView(getActivity()));

        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewholder, int position) {
                // The object_type checks for ads and micro classes come first, then the
                // attention_type set by classifyAndAdd picks the target screen.
                HomeAttentionListBean bean = dataList.get(position);
                final int type = bean.attention_type;
                if (bean.getObject_type() == BaseSortBean.TYPE_AD_SDK_NORMAL) {
                    if (bean.getCustomObject() != null && bean.getCustomObject() instanceof ListAdsModel.ListBean) {
                        ListAdsModel.ListBean item = (ListAdsModel.ListBean) bean.getCustomObject();
                        if (item != null) {
                            AdTracker.trackUrlsWithType(mActivity, item.click_code,mUserInfoUtil.getUid());
                            AdClickHandler.handleAdClick(mActivity, item.getAdControlBean());
                        }
                    }
                } else if (bean.getObject_type() == 2503) {
                    if (bean.getCustomObject() != null && bean.getCustomObject() instanceof MyAttentionListBean.MicroClassBean) {
                        EventUtil.onEvent(mContext, "dynamicsmamaclass_click");
                        MyAttentionListBean.MicroClassBean item = (MyAttentionListBean.MicroClassBean) bean.getCustomObject();
                        if (item != null) {
                            MMWebActivity.toStartActivity(getActivity(), "", item.detail_url);
                        }
                    }
                } else if (type == 2502 || type==2501) {
                    // Stored so a later "detail_delete" event knows which item to remove.
                    clickedPosition = position;
                    if (bean.ext!=null) {
                        EventUtil.onEvent(mContext,"followdetail_click");
                        DetailEntry detailEntry =new DetailEntry(bean.ext.siteflag);
                        if (bean.attachment!=null && bean.attachment.size()>0) {
                            detailEntry.hasPic=true;
                        }
                        detailEntry.setAuthorid(bean.author_id);
                        detailEntry.setFid(bean.ext.fid);
                        detailEntry.setTid(bean.object_id);
                        detailEntry.setSite(bean.ext.siteflag);
                        detailEntry.setTitle(bean.content);
                        // Request code 100 identifies this detail screen's result.
                        DetailActivity.startForResult(getActivity(), detailEntry, 100);
                    }

                } else if (type == 2500) {
                    // Recorded here too, so a "detail_delete" event after this screen uses this
                    // position.
                    clickedPosition = position;
                    Intent intent =new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("onesuid",bean.object_id);
                    intent.putExtra("onesname",bean.ext.to_uname);
                    // The profile screen opens only after the expert check calls onDone, with
                    // request code 500.
                    ActivityStack.getInstance().checkExpert((Activity) mContext,intent,getVolleyTag(), new ActivityStack.CheckExpertListener() {
                        @Override
                        public void onDone() {
                            ActivityStack.getInstance().startFragmentActivityForResult(FriendFeedFragment.this,getActivity(),intent,500,0);
                        }
                    });
                } else if (type == 2504) {//文章
                    // Articles with open_type 2 open in the article web screen, and all others
                    // open in the normal detail screen.
                    if (bean.open_type == 2) {
                        PostWebEntry e = PostWebEntry.copyFrom(bean);
                        PostArticleWebActivity.start(mActivity, e);
                    } else {
                        DetailEntry detailEntry = DetailEntry.copyFrom(bean);
                        DetailActivity.start(mActivity, detailEntry);
                    }
                }else if(type == 2507 || type == 2506){
                    //专家动态
                    AiShoppingInformationItemBean item = new AiShoppingInformationItemBean();
                    // Builds a shopping-guide item from the feed item's id, open type and link,
                    // and passes it to the exposure reporter's click handler.
                    ShoppingExpertBean shoppingExpert = new ShoppingExpertBean();
                    shoppingExpert.setId(bean.object_id);
                    shoppingExpert.setOpen_type(bean.shopping_guide_open_type);
                    shoppingExpert.setLink(bean.link);
                    item.setType("shopping_guide");
                    item.setShopping_guide(shoppingExpert);
                    ShoppingExposureReporter.getInstance(getContext()).onItemClick(item, "");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewholder, int position) {
                return false;
            }
        });
        // The footer wrapper adds the load-more row around the delegate adapter.
        adapter =new HeaderFooterAdapter(baseRecyclerAdapter);
        recyclerView.setAdapter(adapter);
        // Removing the item animator means full redraws from notifyDataSetChanged do not animate.
        recyclerView.setItemAnimator(null);

        adapter.attachRecyclerView(recyclerView, R.layout.mmq_list_loadmore);
        // Load-more and retry both fetch the page held in page, which only moves forward after a
        // successful page with content.
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                loadMore();
                return true;
            }
            @Override
            public boolean onRetry() {
                loadMore();
                return true;
            }
        });
        adapter.notifyDataSetChanged();
        // The layout manager is set last, after the adapter and load-more hookup.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Ignores positions outside dataList before asking the adapter to remove the row.
     */
    private void removeItemAt(int position){

        if(position < 0 || position >= dataList.size()){
            return;
        }
        adapter.removeItem(position);
    }

    private void loadMore(){
        EventUtil.onEvent(getActivity(), "GF_more");
        requestPage(page);
    }

    /**
     * Resets paging so the reply replaces the whole feed.
     */
    private void refreshData(){
        page = 1;
        requestPage(1);
    }

    /**
     * Each page load also asks for ads again, and both replies redraw the feed on their own.
     */
    private void requestPage(int page){
        FriendFeedFragment.this.requestAds();
        requestFeedPage(page);
    }

    /**
     * Asks for 20 items per page. Cursor fields are sent only when the field page is past 1, and
     * lastone_atid is "0" on the first page.
     */
    private void requestFeedPage(int pageNum) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", pageNum+"");
        params.put("perpage","20");
        params.put("uid", UserInfoUtil.getUserInfo(mContext).getUid());
        if(page > 1){
            params.put("dateline",dateline);
            params.put("lastone_dateline",lastoneDateline);
        }
        params.put("lastone_atid",page > 1 ? lastoneAtid : "0");
        params.put("view_type",viewType);
        // Only the "thread" view sends the baby type and birthday.
        if("thread".equals(viewType))  {
            params.put("bb_type", mUserInfoUtil.getBB_type());
            params.put("bb_message", mUserInfoUtil.getBb_brithday());
        }
        // The parameters are added to the follow-feed URL, and the request is queued with the
        // fragment's Volley tag.
        String url = UrlBuilder.build(ApiUrls.followTopicThreadsUrl,params,true);
        addQueue(new MMResponseRequest<MyAttentionListResponse>(url, MyAttentionListResponse.class) {

            @Override
            protected void onError(@Nullable ErrorMsg errorMsg, @NonNull MyAttentionListResponse errorObject) {
                super.onError(errorMsg, errorObject);
                if (adapter != null) {
                    adapter.setStateLoadFailed();
                }
            }

            @Override
            protected void onSuccess(@NonNull MyAttentionListResponse response) {
                super.onSuccess(response);
                // initLoad is turned off only when data arrives, so a failed first load is tried
                // again on the next getData.
                if(response.data != null){
                    setInitLoad(false);
                    handleResponse(response.data);
                }
            }

            @Override
            protected void onFailure (VolleyError error){
                super.onFailure(error);
                if (adapter != null) {
                    adapter.setStateLoadFailed();
                }
            }

            @Override
            protected void onFinish(){
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                recyclerView.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    adapter.setStateClickToLoad();
                }

                stopRefreshDelayed();
                // Tells the home screen that its refresh button can go back to normal.
                EventBus.getDefault().post("", "change_home_btn_refresh_normal");
            }
        });
    }

    /**
     * Sets attention_type from object_type before appending. 16 becomes 2504; 17 becomes 2507 with
     * three or more products, else 2506; 1–3 become 2502, 6–8 become 2501 and 9 becomes 2500. Any
     * other type keeps the value it already had.
     */
    private void classifyAndAdd(List<HomeAttentionListBean> newList){
        for (int i = 0, size = newList.size(); i < size; i++) {
            HomeAttentionListBean item = newList.get(i);
            final int state = item.getObject_type();
            if(state == 16){
                item.attention_type = 2504;
            }if(state == 17){
                List<ShoppingExpertBean.Product> product = item.product;
                if (product != null && product.size()>=3) {
                    item.attention_type = 2507;
                }else {
                    item.attention_type = 2506;
                }
            } else {
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                            item.attention_type = 2502;
                        break;
                    case 6:
                    case 7:
                    case 8:
                            item.attention_type = 2501;

                        break;
                    case 9:
                        item.attention_type = 2500;
                        break;

                }
            }
        }
        // Items are appended in server order.
        attentionList.addAll(newList);
    }

    /**
     * The order of steps matters: ads are placed into the followed items first, the micro class is
     * placed after them so its position counts the ads, and the footer goes last.
     */
    private void refreshDataList(){

        dataList.clear();
        //关注的数据
        dataList.addAll(attentionList);
        //增加广告--size变化广告位置改变
        applyAdsPositions(adsList);
        //微课放到dataList中
        insertMicroClass(microClassList);
        //页尾
        appendFooterData(footerList);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The micro-class position is 1-based. With 5 items and position 3 it is inserted at index 2;
     * with 2 items it is appended; position 0 or less goes to the front.
     */
    private void insertMicroClass(List<HomeAttentionListBean> list) {
        if(dataList != null && StringUtil.isNotEmpty(list)){
            HomeAttentionListBean clazzBean = list.get(0);
            if(clazzBean != null && clazzBean.getCustomObject()!= null){
                MyAttentionListBean.MicroClassBean microClassBean =(MyAttentionListBean.MicroClassBean) clazzBean.getCustomObject();
                if(microClassBean != null){
                    if(dataList.size() <  microClassBean.position ){
                        dataList.add(clazzBean);
                    }else{
                        int index = microClassBean.position - 1;
                        index = index >= 0 ? index : 0;
                        dataList.add(index,clazzBean);

                    }

                }
            }
        }
    }

    /**
     * The end marker is added only when there are no followed items and the marker is not already
     * in the list.
     */
    private void appendFooterData(List<HomeAttentionListBean> list) {

        if(StringUtil.isNotEmpty(list) && !StringUtil.isNotEmpty(attentionList)){
           if(!dataList.containsAll(list)){
               dataList.addAll(list);
           }
        }
    }


    /**
     * Each ad is placed using its computed min_position and the server's max_position; items with
     * no custom object are skipped.
     */
    private void applyAdsPositions(List<HomeAttentionListBean> adsList) {
        if(dataList == null || !StringUtil.isNotEmpty(adsList)){
            return;
        }
        for(int index = 0; index < adsList.size(); index++){
            HomeAttentionListBean item = adsList.get(index);
            if(item != null && item.getCustomObject() != null){
                ListAdsModel.ListBean objectBean = (ListAdsModel.ListBean)item.getCustomObject();
                SortBeanInserter.insertWithFallback(dataList, item, objectBean.min_position, objectBean.max_position);
            }

        }

    }


}
