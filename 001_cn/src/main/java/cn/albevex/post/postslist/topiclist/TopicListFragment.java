/*
 * Shows one tab of a circle's topic list, loading pages through TopicListController and receiving
 * results through the TopicListView callbacks. The host activity must implement FragmentListener,
 * because onAttach runs before onCreate, which builds the presenter from the arguments.
 * onCreateView then wires the list and web view, and onViewCreated loads tab 0 from cache and
 * network; other tabs load through loadDataIfNotLoaded. Every result goes through handleListResult
 * into the threads list. refreshAdapterData then rebuilds topicItems from threads plus recommended
 * users, video ads, stream ads and the essence label row. On tab 2, a digest link swaps the list
 * for a web page.
 */
package cn.albevex.post.postslist.topiclist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.activity.web.SingleWebActivity;
import cn.albevex.activity.web.utils.X5WebViewLoginUtils;
import cn.albevex.activity.web.view.MMX5WebView;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.BaseSortBean;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.member.activity.Login;
import cn.albevex.post.detail.DetailActivity;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.bean.EssenceLabel;
import cn.albevex.post.postslist.bean.NewTopicListBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterBean;
import cn.albevex.post.postslist.bean.TopicFirstEnterRecordBean;
import cn.albevex.post.postslist.bean.TopicListBean;
import cn.albevex.post.postslist.bean.TopicListEssenTabChildBean;
import cn.albevex.post.postslist.bean.TopicStartsBean;
import cn.albevex.post.postslist.callback.TopicListView;
import cn.albevex.post.postslist.loader.TopicListController;
import cn.albevex.post.postslist.view.EssenceTabDelegate;
import cn.albevex.post.postslist.view.EssenceTabView;
import cn.albevex.post.postslist.view.RecommendUsersDelegate;
import cn.albevex.post.postslist.view.TopicAdDelegate;
import cn.albevex.post.postslist.view.TopicItemDelegate;
import cn.albevex.post.postslist.view.TopicStickDelegate;
import cn.albevex.post.postslist.view.TopicVideoAdDelegate;
import cn.albevex.preferences.TopicFirstEnterPreferences;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CacheUtil2;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UrlRouter;
import cn.albevex.view.recycleview.FastScrollLayoutManger;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.active.ui.LazyVolleyFragment;
import app.ads.SortBeanInserter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TopicListFragment extends LazyVolleyFragment implements TopicListView {
    /**
     * Request code for the web page's file chooser; onActivityResult matches it to tell that
     * result apart from others, such as the login result.
     */
    private static int FILE_CHOOSER_REQUEST_CODE = 201;
    private TopicListController presenter;
    /**
     * {@link TopicListFragment.FragmentListener}
     */
    private FragmentListener listener;
    /**
     * Response of the most recent first page, whether cached or from the network. It supplies
     * star_position for the recommended-user row and holds ismygroup, and later pages append their
     * threads to it.
     */
    private NewTopicListBean listBean;
    private TopicListEntry entry;
    /**
     * Read from the arguments. Tab 0 also requests stream ads and loads itself on view creation;
     * tab 2 can show the digest web page and the essence label header.
     */
    private int tabIndex;
    /**
     * Set only when a network result arrives, not when a cached page is shown, so
     * loadDataIfNotLoaded and onViewCreated still request fresh data after a cache hit.
     */
    private boolean dataLoaded;
    /**
     * When true, requestData also asks the presenter for banner ads.
     */
    private boolean forceRefresh;
    /**
     * Next page to request. It starts at 1, moves up only after a network page is handled, is
     * reset by reloadFromStart and is overwritten by onEssenceLoaded.
     */
    private int pageIndex = 1;
    private MMX5WebView webView;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by ChromeClient when the page opens a file chooser; answered once and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private RelativeLayout webContainer;
    private X5WebViewLoginUtils webLoginUtils;
    /**
     * Built in loadCachedList as cache_topiclist_<fid>_<tabIndex>; onTopicListLoaded saves each
     * network first page under it.
     */
    private String cacheKey;
    private HeaderFooterAdapter adapter;
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView backToTopButton; //返回顶部按钮
    private FastScrollLayoutManger layoutManager;
    /**
     * Rows the adapter renders. It is handed to the adapter in initData and afterwards only
     * changed in place through clear, addAll and inserts, never reassigned.
     */
    private List<TopicListBean> topicItems = new ArrayList<>();
    /**
     * All plain threads loaded so far across pages; each rebuild in refreshAdapterData starts from
     * a copy of this list.
     */
    private List<TopicListBean> threads = new ArrayList<>();
    /**
     * Stream ad rows built in onAdsRefreshed, each carrying a ListAdsModel.ListBean whose min and
     * max positions decide where it lands.
     */
    private List<TopicListBean> adItems = new ArrayList<>();
    /**
     * Recommended users from the first page; all of them go into a single list row.
     */
    private List<TopicStartsBean> starItems = new ArrayList<>();
    /**
     * Video ads from the last first page that had any; clearLists leaves them in place, so they
     * survive reloads.
     */
    private List<NewTopicListBean.TopicListAdVideo> adVideos;

    private RecyclerView recyclerView;
    private LinearLayout essenceTabLayout;
    private LinearLayout emptyLayout;
    /**
     * When true, onResume re-runs ad tracking. requestData sets it for tab 0, and
     * setPendingRefresh sets it from outside.
     */
    private boolean pendingRefresh;
    /**
     * Last stream ad response that had a non-empty list and settings; showAdsIfAny reports
     * impressions for it.
     */
    private ListAdsResponse adsResponse;
    /**
     * Label set for tab 2, built by setupEssenceTab; each rebuild inserts it as a row at position
     * 1, and onEssenceLoaded updates its selected index.
     */
    private TopicListEssenTabChildBean essenceTabBean;

    public TopicListFragment() {
    }

    /**
     * Appends rather than replaces, so the caller must clear starItems first; handleListResult
     * does this through clearLists on page 1.
     */
    private void addRecommendStars(NewTopicListBean listBean) {
        if (StringUtil.isNotEmpty(listBean.getRecomend_stars())) {
            starItems.addAll(listBean.getRecomend_stars());
        }
    }

    /**
     * 标记特殊的话题
     */
    private void markSpecialThreads(List<TopicListBean> threads) {
        // Display orders 1, 3 and 5 turn a thread into a top row by changing its object type in
        // place; any other order keeps the type the server sent. This runs before the threads are
        // copied into the threads list.
        for (TopicListBean topic : threads) {
            switch (topic.getDisplayorder()) {
                case 1:
                case 3:
                case 5:
                    topic.setObject_type(BaseSortBean.TYPE_TOPIC_LIST_TOP);
                    break;
            }
        }
    }

    private void showList() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 当列表发生变化时,插入位置重置
     */
    private void updateInsertPositions() {
        // Stamps each row with its current index, so a fresh copy of threads a, b, c gets 0, 1, 2
        // before any extra rows are inserted. refreshAdapterData calls this after replaceItems and
        // before the inserts.
        BaseSortBean baseSortBean;
        for (int i = 0; i < topicItems.size(); i++) {
            baseSortBean = topicItems.get(i);
            if (baseSortBean != null) {
                baseSortBean.setInsertPos(i);
            }
        }
    }

    /**
     * 判断是否有首次进入记录
     */
    private boolean hasFirstEnterRecord(List<TopicFirstEnterRecordBean> recordListBeans) {
        // Linear scan that stops at the first record whose recordFid equals this entry's fid;
        // entry must be non-null here.
        for (TopicFirstEnterRecordBean recordBean : recordListBeans) {
            if (entry.getFid().equals(recordBean.recordFid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是不是要加载优选首页的网页
     */
    private boolean tryLoadWebDigest(NewTopicListBean bean) {
        // Applies only on tab 2 with a non-empty digest link. It hides the list, shows the web
        // container, and creates the login helper once and reuses it. Returning true makes
        // handleListResult skip all list handling for that response.
        if (tabIndex == 2 && !StringUtil.isEmpty(bean.getDigest_link())) {
            webContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (webLoginUtils == null) {
                webLoginUtils = new X5WebViewLoginUtils(getActivity(), webView, getVolleyTag());
            }
            webLoginUtils.loadUrl(bean.getDigest_link());
            return true;
        }
        return false;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TopicListFragment.
     */
    public static TopicListFragment newInstance(int tabIndex, TopicListEntry entry) {
        // These argument keys must match the ones onCreate reads back.
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic_List_entry", entry);
        args.putInt("topic_List_tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is sent as a string, "1" after following and "0" after quitting, under the
     * all_circle event tag.
     */
    private void postMyGroupEvent(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("fid", entry.getFid());
        map.put("ismygroup", i + "");
        EventBus.getDefault().post(
                map,
                "all_circle"
        );
    }

    /**
     * Logs the quit with the circle name, then posts tag 0 with the fid under
     * change_circle_status.
     */
    private void postQuitCircleEvent() {
        EventUtil.onEventWithLabel(getActivity(), "tListQuitQ", entry.getFidName());
        Map<String, Object> map = new HashMap<>();
        map.put("tag", 0);
        map.put("fid", entry.getFid());
        EventBus.getDefault().post(
                map,
                "change_circle_status"
        );
    }

    /**
     * Ignores positions outside the current rows, for example a close callback from an ad row
     * after the list has been rebuilt to a shorter size.
     */
    private void removeTopicItem(int position) {
        if (position >= 0 && position < topicItems.size()) {
            adapter.removeItem(position);
        }
    }

    /**
     * Only rows carrying a ListAdsModel.ListBean are handled. It first reports the click tracking
     * URLs with the current user id, then hands the ad's control bean to AdClickHandler for
     * navigation.
     */
    private void onAdClick(TopicListBean topicListBean) {
        if (topicListBean.getCustomObject() != null
                && topicListBean.getCustomObject() instanceof ListAdsModel.ListBean) {
            ListAdsModel.ListBean listBean = (ListAdsModel.ListBean) topicListBean.getCustomObject();

            if (listBean != null) {
                AdTracker.trackUrlsWithType(mActivity, listBean.click_code, mUserInfoUtil.getUid());
                AdClickHandler.handleAdClick(mActivity, listBean.getAdControlBean());
            }
        }
    }

    /**
     * The cast holds for rows built by insertAdVideos, which store a TopicListAdVideo. It opens
     * the video ad link with its subject as the title.
     */
    private void onAdVideoClick(TopicListBean topicListBean) {
        NewTopicListBean.TopicListAdVideo adVideo = (NewTopicListBean.TopicListAdVideo) topicListBean.getCustomObject();
        if (adVideo != null) {
            MMWebActivity.toStartActivity(getActivity(), adVideo.getSubject(), adVideo.getLink(), 1000);
        }
    }

    /**
     * Does nothing when entry is missing. It builds the detail request from the clicked thread,
     * and adds this list's fid as previousFid and this circle's name as fname. hasPic is set only
     * when the thread has at least one attached image.
     */
    private void openTopicDetail(TopicListBean topicListBean) {
        if (entry == null) {
            return;
        }
        DetailEntry detail = new DetailEntry(topicListBean.getSiteflag());
        EventUtil.onEvent(mActivity, "quan_detail");

        if (topicListBean.getAttachedimages() != null && topicListBean.getAttachedimages().size() > 0) {
            detail.hasPic = true;
        }

        detail.setSite(topicListBean.getSiteflag());
        detail.setFid(topicListBean.getFid());
        detail.setPreviousFid(String.valueOf(entry.getFid()));
        detail.setTid(topicListBean.getTid());
        detail.setFname(entry.getFidName());
        detail.setAuthor(topicListBean.getAuthor());
        detail.setAuthorid(topicListBean.getAuthorid());
        detail.setTitle(topicListBean.getSubject());
        detail.setViews(String.valueOf(topicListBean.getViews()));
        detail.setReplies(String.valueOf(topicListBean.getReplies()));
        detail.setSite(topicListBean.getSiteflag());
        detail.setDateline(topicListBean.getDateline());
        DetailActivity.start(mActivity, detail);
        EventUtil.onEventWithLabel(mActivity, "quan322_intoDetail", entry.getFidName());
    }

    /**
     * Rebuilds the whole display list from scratch: copy threads, stamp positions, then insert the
     * extra rows. It does nothing before initData has created the adapter or while no threads are
     * loaded. Ads that arrive earlier therefore appear only at the next rebuild.
     */
    private void refreshAdapterData() {
        if (adapter == null) return;
        if (!StringUtil.isNotEmpty(threads)) {
            return;
        }
        replaceItems(threads);
        updateInsertPositions();

        /**
         * ！！！插入次序很重要，因为有些插入会影响到另一些插入
         */
        insertStarItems(starItems);
        insertAdVideos(adVideos);
        insertAdItems(adItems);
        // The essence row is inserted last, with min and max position 1, so no later insert in
        // this pass shifts it away from the second slot.
        insertEssenceTab(essenceTabBean);

        // One full refresh after all changes; no per-item notifications are sent for the inserts.
        adapter.notifyDataSetChanged();
    }


    /**
     * Places each ad at its own min and max positions. Rows without a custom object are skipped,
     * and the cast assumes rows built by onAdsRefreshed.
     */
    private void insertAdItems(List<TopicListBean> adItems) {
        if (topicItems == null) return;
        if (StringUtil.isNotEmpty(adItems)) {
            TopicListBean listBean;
            ListAdsModel.ListBean bean;
            for (int i = 0; i < adItems.size(); i++) {
                listBean = adItems.get(i);
                if (listBean != null && listBean.getCustomObject() != null) {
                    bean = (ListAdsModel.ListBean) listBean.getCustomObject();
                    SortBeanInserter.insertWithFallback(topicItems, listBean, bean.min_position, bean.max_position);
                }
            }
        }
    }

    /**
     * Adds a row only when the bean has labels, wrapping the same bean in a new row on every
     * rebuild.
     */
    private void insertEssenceTab(TopicListEssenTabChildBean essenceTabBean) {
        if (topicItems == null) return;
        if (essenceTabBean != null && StringUtil.isNotEmpty(essenceTabBean.getLabelList())) {
            TopicListBean listBean = new TopicListBean();
            listBean.setObject_type(BaseSortBean.TYPE_TOPIC_LIST_ESSENCE_LABEL);
            listBean.setCustomObject(essenceTabBean);
            SortBeanInserter.insertWithFallback(topicItems, listBean, 1, 1);
        }
    }

    /**
     * Changes topicItems in place instead of assigning a new list, so the adapter keeps working on
     * the same instance.
     */
    private void replaceItems(List<TopicListBean> list) {
        topicItems.clear();
        topicItems.addAll(list);
    }

    private void initData() {
        // Registers one delegate per row kind. The ad delegate gets a callback that removes its
        // own row by adapter position.
        BaseRecyclerAdapter2<TopicListBean> baseAdapter = new BaseRecyclerAdapter2<>(getActivity(), topicItems);

        baseAdapter.addItemDelegate(new EssenceTabDelegate(getActivity(), tabIndex, presenter, this));
        baseAdapter.addItemDelegate(new TopicStickDelegate(getActivity(), entry));
        baseAdapter.addItemDelegate(new RecommendUsersDelegate(getActivity(), entry, presenter, this));
        baseAdapter.addItemDelegate(new TopicAdDelegate(getActivity(), position -> removeTopicItem(position)));
        baseAdapter.addItemDelegate(new TopicVideoAdDelegate(getActivity()));
        baseAdapter.addItemDelegate(new TopicItemDelegate(getActivity(), entry));
        baseAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                // The position indexes topicItems directly. Object type 0 opens the thread, 1011
                // the video ad and 1012 the stream ad; any other row type ignores clicks.
                TopicListBean topicListBean = topicItems.get(position);
                int type = topicListBean.getObject_type();
                switch (type) {
                    case 0:
                        openTopicDetail(topicListBean);
                        break;
                    case 1011:
                        onAdVideoClick(topicListBean);
                        break;
                    case 1012:
                        onAdClick(topicListBean);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                return false;
            }

        });
        // Wraps the adapter to add a load-more footer, which uses the load_view layout.
        adapter = new HeaderFooterAdapter<>(baseAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        adapter.attachRecyclerView(recyclerView, R.layout.load_view);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // pageIndex already points at the next page, because handleListResult advances it
                // after each network page.
                presenter.loadTopicPage(pageIndex, tabIndex, TopicListFragment.this);
                return true;
            }

            @Override
            public boolean onRetry() {
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void showBackToTop() {
                backToTopButton.setVisibility(View.VISIBLE);
            }

            public void hideBackToTop() {
                backToTopButton.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The back-to-top button appears only when the first visible row is past index 5
                // and the list moves up by more than 20 pixels. Scrolling down hides it, and so
                // does being near the top. For example, at row 8, dy -30 shows it, dy -10 leaves
                // it as it is, and dy 15 hides it.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > 5) {
                        if (dy < -20) {
                            showBackToTop();
                        } else if (dy > 0) {
                            hideBackToTop();
                        }
                    } else {
                        hideBackToTop();
                    }
                }
            }
        });
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });
        adapter.notifyDataSetChanged();
        // Set after the adapter. enableFastScroll and disableFastScroll change its scroll scale,
        // and isNotAtTop reads it.
        layoutManager = new FastScrollLayoutManger(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Enables JavaScript and wide viewport, and attaches the JS bridge with a permission requester
     * and this fragment's JsListener.
     */
    private void initWebView() {
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);
        WebViewBaseInterface wi = new WebViewBaseInterface(getActivity(), new Handler(), webView, new lib.permission.rx.PermissionRequester(getActivity()));
        wi.setBaseListener(createWebListener());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                webLoginUtils.onPageFinished();
            }

            // Checks in order: login-required URLs start the login screen; with
            // UrlRouter.useAliSdk set, URLs containing the SDK scheme go to UrlRouter; link taps
            // open a new MMWebActivity. Anything else loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //是否拦截
                if (webLoginUtils.isIntercept(s)) {
                    webLoginUtils.onIntercept(new X5WebViewLoginUtils.LoginCallback() {
                        @Override
                        public void toLogin() {
                            Intent intent = new Intent(getActivity(), Login.class);
                            TopicListFragment.this.startActivityForResult(intent, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
                        }
                    });
                    return true;
                }

                if (s.contains(ApiUrls.baichuanScheme) && UrlRouter.useAliSdk) {
                    UrlRouter.openUrl(getActivity(), s);
                    return true;
                }

                WebView.HitTestResult result = webView.getHitTestResult();
                if (result != null && result.getType() == 7) {//点击了链接
                    //在新页面中打开,拦截
                    MMWebActivity.toStartActivity(getActivity(), "", s, 1000);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * Needs the first-page response, because the row's position comes from its star_position, used
     * as both min and max. The local listBean shadows the field, so the field is read through
     * this.
     */
    private void insertStarItems(List<TopicStartsBean> starItems) {
        if (topicItems != null && listBean != null && StringUtil.isNotEmpty(starItems)) {
            TopicListBean listBean = new TopicListBean();
            listBean.setObject_type(BaseSortBean.TYPE_TOPIC_LIST_RECOMMEND);
            listBean.setCustomObject(starItems);
            SortBeanInserter.insertWithFallback(topicItems, listBean, this.listBean.getStar_position(), this.listBean.getStar_position());
        }
    }

    /**
     * adItems, adVideos and essenceTabBean are kept, so ads and labels carry over into the rebuilt
     * first page.
     */
    private void clearLists() {
        starItems.clear();
        topicItems.clear();
        threads.clear();
    }

    /**
     * Adds one row per video, each placed at the video's own position.
     */
    private void insertAdVideos(List<NewTopicListBean.TopicListAdVideo> videos) {
        if (StringUtil.isNotEmpty(videos)) {
            TopicListBean listBean;
            for (int i = 0; i < videos.size(); i++) {
                listBean = new TopicListBean();
                listBean.setObject_type(BaseSortBean.TYPE_TOPIC_LIST_VIDEO_AD);
                listBean.setCustomObject(videos.get(i));
                SortBeanInserter.insertWithFallback(topicItems, listBean, videos.get(i).getPosition(), videos.get(i).getPosition());
            }
        }
    }

    /**
     * Shared handler for cached, network and essence-label results; isAll is false only for label
     * results, and fromCache only for the cached page. Page 1 replaces listBean, informs the host
     * and may switch to the web page. A non-empty page is then merged and rebuilt. An empty page 1
     * shows the empty view; an empty later page ends load-more.
     */
    private void handleListResult(NewTopicListBean bean, boolean isAll, boolean fromCache) {
        if (bean == null) {
            return;
        }
        // Both the cached and the network first page replace listBean, so the network copy wins
        // once it arrives.
        if (pageIndex == 1) {
            this.listBean = bean;
        }
        if (listener != null && pageIndex == 1) {
            listener.onTopicListResult(tabIndex, bean, fromCache);
            //如果是优选页面并且返回的link字段不为空，就用网页显示
            if (tryLoadWebDigest(bean)) return;
        }
        if (StringUtil.isNotEmpty(bean.getThreads())) {
            //如果返回的数据条数不足20，则不会再请求
            //让加载更多不能点击
            if (bean.getThreads().size() < 20) {
                adapter.hideLoadMore();
            }
            if (pageIndex == 1) {
                clearLists();
                // The label header is built only from a fresh network first page of the full list
                // on tab 2; a cached page or a label switch keeps the current header.
                if (isAll && tabIndex == 2 && !fromCache) {
                    setupEssenceTab(bean);
                }
                markSpecialThreads(bean.getThreads());
                addRecommendStars(bean);
                saveAdVideos(bean);
                threads.clear();
                threads.addAll(bean.getThreads());
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.scrollToPosition(0);
            } else {
                if (StringUtil.isNotEmpty(bean.getThreads())) {
                    if (listBean != null) {
                        // Keeps the stored first-page response's thread list in step with the
                        // pages appended here.
                        listBean.getThreads().addAll(bean.getThreads());
                    }
                    threads.addAll(bean.getThreads());
                    refreshAdsDisplay();
                }
            }
            showList();
            refreshAdapterData();
            // Cached results leave pageIndex alone. The cache shows page 1 at pageIndex 1, the
            // network page 1 then replaces it and moves pageIndex to 2, and load-more asks for
            // page 2.
            if (!fromCache) {
                pageIndex++;
            }
        } else {
            if (pageIndex == 1) {
                showEmptyView();
            } else {
                adapter.hideLoadMore();
                ToastUtil.show(mActivity, "没有更多数据");
            }
        }
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.page_empty_default);
        emptyText.setText("这里还没有人留下内容耶～");
    }

    /**
     * Replaces the stored videos only when the response has an ad_video list, so a first page
     * without one keeps the earlier videos.
     */
    private void saveAdVideos(NewTopicListBean bean) {
        if (bean.getAd_video() != null) {
            adVideos = bean.getAd_video();
        }
    }

    /**
     * Builds a fresh label set from tag_list and shows it in the header layout; the same bean is
     * also inserted as a list row on each rebuild. When arriving from search with a tagid other
     * than -1, the matching label's index is selected; otherwise, or with no match, index 0 is
     * selected. For example, tags with ids 5, 9 and 12 and a search tagid of 9 select index 1.
     */
    private void setupEssenceTab(NewTopicListBean bean) {
        if (StringUtil.isNotEmpty(bean.getTag_list())) {
            essenceTabBean = null;
            essenceTabBean = new TopicListEssenTabChildBean();
            essenceTabBean.setLabelList(bean.getTag_list());

            if (entry.isFromSearch() && entry.getTagid() != -1) {
                int selectId = 0;
                for (int i = 0; i < bean.getTag_list().size(); i++) {
                    EssenceLabel label = bean.getTag_list().get(i);
                    if (label != null && label.getTagid() == entry.getTagid()) {
                        selectId = i;
                        break;
                    }
                }
                essenceTabBean.setSelectId(selectId);
            } else {
                essenceTabBean.setSelectId(0);
            }
            EssenceTabView essenceTabView = new EssenceTabView(mActivity, tabIndex, presenter, this);
            essenceTabLayout.removeAllViews();
            essenceTabLayout.addView(essenceTabView);
            essenceTabLayout.setVisibility(View.VISIBLE);
            essenceTabView.bindTabs(essenceTabBean);
        } else {
            essenceTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The key combines fid and tab, so fid 42 on tab 2 reads cache_topiclist_42_2. An entry that
     * fails to load is removed so later reads do not fail again. A cached hit goes through
     * handleListResult as a cached full-list result, which neither advances pageIndex nor builds
     * the label header.
     */
    private void loadCachedList() {
        if (entry != null) {
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append("cache_topiclist_")
                    .append(entry.getFid())
                    .append("_")
                    .append(tabIndex);
            cacheKey = keyBuilder.toString();
            NewTopicListBean cacheBean = null;
            try {
                cacheBean = (NewTopicListBean) CacheUtil2.getCache(cacheKey);
            } catch (Exception e) {
                e.printStackTrace();
                CacheUtil2.remove(cacheKey);
            }
            if (cacheBean != null) {
                handleListResult(cacheBean, true, true);
            }
        }
    }

    @Override
    public void onFirstEnterLoaded(TopicFirstEnterBean bean) {
        if (listener != null) {
            listener.onFirstEnterInfo(bean);
        }
    }

    public boolean isNotAtTop() {
        return layoutManager == null || layoutManager.getScrollScale() > 0.0;
    }

    /**
     * Requests the page at the current pageIndex. Banner ads are added only when forceRefresh is
     * set. Tab 0 also asks for stream ads and sets pendingRefresh, so the next resume re-tracks
     * them. Without a presenter, which onCreate creates only for an entry with a model, the host
     * gets onNoEntry instead.
     */
    public void requestData() {
        if (presenter != null) {
            presenter.loadTopicPage(pageIndex, tabIndex, this);

            if (forceRefresh) {
                presenter.loadBannerAds(this);
            }

            if (tabIndex == 0) {
                presenter.loadStreamAds(TopicListFragment.this);
                pendingRefresh = true;
            }
        } else {
            if (listener != null) {
                listener.onNoEntry();
            }
        }
    }

    public JsListener createWebListener() {
        return new JsListener();
    }

    /**
     * Handles the page's geolocation prompts and file chooser requests.
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // If the activity is gone or finishing, the request is denied at once so the page is
            // not left waiting. Cancelling the dialog also denies it, and no choice is remembered,
            // because the retain argument is always false.
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 想要使用您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
        }

        /**
         * The callback must be stored before the chooser starts, so that onActivityResult has
         * something to answer.
         */
        private void setUploadCallback(ValueCallback<Uri[]> uploadMsg) {
            uploadMessageAboveL = uploadMsg;
            launchFileChooser();
        }


        private void launchFileChooser() {

            // Accepts any MIME type but only openable content, shown through a system chooser; the
            // pick returns to this fragment with FILE_CHOOSER_REQUEST_CODE.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            TopicListFragment.this.startActivityForResult( Intent.createChooser( i, "完成操作需要使用" ), FILE_CHOOSER_REQUEST_CODE );
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            setUploadCallback(filePathCallback);
            return true;
        }


    }

    /**
     * A stored first-enter record for this fid skips the first-enter request and loads the list
     * directly, with banner ads enabled. Otherwise loadFirstEnter runs, and its result reaches the
     * host through onFirstEnterLoaded. Without a presenter, the host is told onNoEntry.
     */
    public void checkFirstEnter() {
        if (presenter != null) {
            List<TopicFirstEnterRecordBean> recordListBeans = TopicFirstEnterPreferences.getInstance().getTopicRecordListBean();
            if (StringUtil.isNotEmpty(recordListBeans) && hasFirstEnterRecord(recordListBeans)) {
                forceRefresh = true;
                requestData();
            } else {
                presenter.loadFirstEnter(this);
            }
        } else {
            if (listener != null) {
                listener.onNoEntry();
            }
        }
    }

    @Override
    public void onTopicListLoaded(NewTopicListBean bean) {
        dataLoaded = true;
        boolean firstPage = pageIndex == 1;
        handleListResult(bean, true, false);
        if (firstPage) {
            CacheUtil2.save(cacheKey, bean);
        }
        if (entry.isFromSearch()) {
            if (listener != null)
                listener.onSearchLoaded();
        }
    }

    public void setPendingRefresh(boolean needRefresh) {
        this.pendingRefresh = needRefresh;
        if (needRefresh) {
            refreshAdsDisplay();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (listener != null) {
            listener.onRefreshState(true);
        }
        if (listBean != null) {
            listBean.setIsmygroup(1);
        }
        if (entry != null && entry.isFromAll())
            postMyGroupEvent(1);
        EventBus.getDefault().post(0, "mmq_recommend_topic_refresh");
    }

    public void setForceRefresh(boolean force) {
        this.forceRefresh = force;
    }

    @Override
    public void onPageChanged(int i) {
        // Turns the footer into a tap-to-load state.
        adapter.setStateClickToLoad();
    }

    public void reloadFromStart() {
        // The next result counts as page 1, so handleListResult clears the lists before
        // rebuilding.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onAdsLoaded(ListAdsResponse response) {
        if (listener != null) {
            listener.onAdsReady(response);
        }
    }

    public void refreshAdsDisplay() {
        // At present this only reports ad impressions through showAdsIfAny.
        showAdsIfAny();
    }

    public void onFollowClick(int followState) {
        // Does nothing until a first page has been loaded. State 1 logs an unfollow event and
        // calls loadHashInfo; state 0 logs a follow event and loads circle info by name; other
        // values are ignored.
        if (listBean == null) {
            return;
        }
        if (1 == followState) {
            EventUtil.onEvent(mActivity, "unfollowtopic_click");
            presenter.loadHashInfo(this);
        } else if (followState == 0) {
            EventUtil.onEvent(mActivity, "followtopic_click");
            presenter.loadCircleInfo(entry.getFidName(), this);
        }

    }

    public void loadDataIfNotLoaded() {
        // The cached list is shown first, and the network request then replaces it; both are
        // skipped once a network result has arrived.
        if (!dataLoaded) {
            loadCachedList();
            requestData();
        }
    }

    public void showAdsIfAny() {
        // Reports the stored stream ad response with the current user id on every call; nothing
        // happens until onAdsRefreshed has stored one.
        if (adsResponse != null) {
            AdTracker.trackListAds(mActivity, adsResponse, mUserInfoUtil.getUid());
        }
    }


    protected String getFilePathFromUri(Uri contentUri) {
        // A file: URI already carries its path. Other URIs are queried for the MediaStore DATA
        // column of their first row; a null cursor gives null.
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }

        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            result = null;
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    public void enableFastScroll() {
        // Both methods do nothing until initData has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setScrollScale(1.0);
        }
    }

    public void disableFastScroll() {
        if (layoutManager != null) {
            layoutManager.setScrollScale(0.0);
        }
    }

    @Override
    public void onEssenceLoaded(int requestId, NewTopicListBean bean, EssenceLabel selectedTag) {
        // The request id becomes the page index, so label switches also drive paging. The selected
        // label index is copied from the returned tag, and the result is handled as a non-full
        // list, which keeps the current label header.
        pageIndex = requestId;
        if (essenceTabBean != null && selectedTag != null) {
            essenceTabBean.setSelectId(selectedTag.getSelectId());
        }
        handleListResult(bean, false, false);
    }

    @Override
    public void onLoadEmpty() {
        // Drops the recommended users and rebuilds from the loaded threads, which stay as they
        // are.
        starItems.clear();
        refreshAdapterData();
    }

    @Override
    public void onAdsRefreshed(ListAdsResponse response) {
        // Accepts only a response with a non-empty list and list settings; otherwise the previous
        // ads stay. Each ad's min_position is spaced from the setting, so min_position 3 with
        // spacing 5 gives 3, 8 and 13 for three ads. max_position stays as each ad sent it.
        if (response != null && response.data != null && response.data.list != null && StringUtil.isNotEmpty(response.data.list) && response.data.list_setting != null) {
            adsResponse = response;
            ListAdsModel.ListSetting setting = response.data.list_setting;
            adItems.clear();
            TopicListBean listBean;
            ListAdsModel.ListBean bean;
            for (int i = 0; i < response.data.list.size(); i++) {
                listBean = new TopicListBean();

                listBean.setObject_type(BaseSortBean.TYPE_TOPIC_LIST_STREAM_AD);

                bean = response.data.list.get(i);
                listBean.setCustomObject(bean);
                bean.min_position = setting.min_position + i * setting.position_spacing;

                adItems.add(listBean);
            }
            refreshAdapterData();
        }
    }

    public Uri resolveUri(Uri originUri) {
        if (originUri != null){
            if ("content".contains(originUri.getScheme())){
                String filePath = getFilePathFromUri(originUri);
                if (filePath == null) {
                    return originUri;
                }
                if (!filePath.contains("file://")) {
                    filePath = "file://" + filePath;
                }
                return Uri.parse(filePath);
            }
        }
        return originUri;
    }

    @Override
    public void onQuitCircleSuccess() {
        if (listener != null) {
            listener.onRefreshState(false);
        }
        if (listBean != null) {
            listBean.setIsmygroup(0);
        }
        if (entry != null) {
            postQuitCircleEvent();
        }
        if (entry != null && entry.isFromAll()) {
            postMyGroupEvent(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            Uri resultUri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                resultUri = data.getData();

            }
            if (uploadMessage != null) {  // For android version below 5.0
                resultUri = resolveUri(resultUri);
                uploadMessage.onReceiveValue(resultUri);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) { //Android version above 5.0
                Uri[] uris = resultUri == null ? new Uri[]{} : new Uri[]{resultUri};
                uploadMessageAboveL.onReceiveValue(uris);
                uploadMessageAboveL = null;
            }
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entry = (TopicListEntry) getArguments().getSerializable("topic_List_entry");
            tabIndex = getArguments().getInt("topic_List_tab_index", 0);
        }
        if (entry == null && listener != null) {
            listener.onNoEntry();
        }
        if (entry != null && !StringUtil.isBlank(entry.getModel())) {
            presenter = new TopicListController(mActivity, entry.getModel(), entry);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before initWebView and initData, because both use them.
        View view = inflater.inflate(R.layout.fragment_topic_list_new, container, false);
        webContainer = view.findViewById(R.id.web_container);
        webView = view.findViewById(R.id.web_view);
        emptyLayout = view.findViewById(R.id.view_empty);
        emptyIcon = view.findViewById(R.id.iv_empty_tag);
        emptyText = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.list);
        essenceTabLayout = view.findViewById(R.id.menu_layout);
        backToTopButton = view.findViewById(R.id.back_to_top_button);
        initWebView();
        initData();
        return view;
    }

    @Override
    public void onDetach() {
        // Clearing the listener here is why every listener call is guarded by a null check.
        super.onDetach();
        listener = null;
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the load-failed footer; this relies on initData having created the adapter.
        adapter.setStateLoadFailed();
    }

    @Override
    public void onResume() {
        // Re-reports ad impressions on every resume while pendingRefresh stays set.
        super.onResume();
        if (pendingRefresh) {
            refreshAdsDisplay();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only tab 0 starts loading here, and only once; other tabs wait for loadDataIfNotLoaded.
        if (tabIndex == 0 && !dataLoaded) {
            loadCachedList();
            checkFirstEnter();
        }
    }

    /**
     * Each callback runs the base behaviour first and then routes the request: images to the photo
     * viewer, shop pages to UrlRouter.startAliBc with a page code per method, and login and new
     * pages to their activities.
     */
    public class JsListener extends BaseListener {
        @Override
        public void onImageClick(List<String> imageList, int index) {
            super.onImageClick(imageList, index);
            // The cast requires the bridge to pass an ArrayList.
            PhotoViewActivity.launch(getActivity(), (ArrayList<String>) imageList, index);
        }

        @Override
        public void openAliCartPage() {
            super.openAliCartPage();
            UrlRouter.startAliBc(getActivity(), null, 3);
        }

        @Override
        public void openAliDetailPage(AliBCBean bean) {
            super.openAliDetailPage(bean);
            UrlRouter.startAliBc(getActivity(), bean, 1);
        }

        @Override
        public void openAliOrderPage(AliBCBean bean) {
            super.openAliOrderPage(bean);
            UrlRouter.startAliBc(getActivity(), bean, 4);
        }

        @Override
        public void openAliShopPage(AliBCBean bean) {
            super.openAliShopPage(bean);
            UrlRouter.startAliBc(getActivity(), bean, 2);
        }

        @Override
        public void openAliUrlPage(AliBCBean bean) {
            super.openAliUrlPage(bean);
            UrlRouter.startAliBc(getActivity(), bean, 5);
        }

        @Override
        public void openMamaLogin(WebLoginMethodBean methodBean) {
            super.openMamaLogin(methodBean);
            Intent intent = new Intent(getActivity(), Login.class);
            // Hands the web login request to the login screen; its result comes back with
            // WAP_LOGIN_RESULT.
            intent.putExtra("args_web_login", methodBean);
            startActivityForResult(intent, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel model) {
            super.openNewWeb(model);
            if (model != null) {
                SingleWebActivity.toStartActivity(getActivity(), model.title, model.url, model.isBackToClose);
            }
        }
    }

    /**
     * Callbacks the host activity must implement; onAttach rejects any host without them.
     */
    public interface FragmentListener {

        void onFirstEnterInfo(TopicFirstEnterBean bean);

        /**
         * Fired for every first page, both cached and from the network, before the digest web page
         * check.
         */
        void onTopicListResult(int tabIndex, NewTopicListBean listBean, boolean fromCache);

        void onNoEntry();

        void onSearchLoaded();

        void onAdsReady(ListAdsResponse response);

        /**
         * Receives true after a successful follow and false after quitting the circle.
         */
        void onRefreshState(boolean show);
    }

}
