/*
 * Drives a product-recommendation article page: a presenter loads the article, its comments and
 * extra data, then calls back through the DelShopRcmdView methods here, which fill a two-column
 * staggered list and a bottom bar for sharing, matched products, collecting and comments. Each
 * scroll feeds getScrollDistance, which fades an author header in past 150 pixels and shows a
 * scroll-to-top button past backTopThreshold. Collecting plays an animation, and a handler message
 * clears collectPending so showFavorite may repaint the icon again. The comment list screen is
 * opened for a result with request code 110, and a successful return reloads the comments.
 */
package cn.albevex.module.shopping.detail.activity;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdData;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdExtendData;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.module.shopping.detail.view.ProductPopupWindow;
import cn.albevex.module.shopping.detail.view.recommend.AlignedTextDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ArticleCardDelegate;
import cn.albevex.module.shopping.detail.view.recommend.CommentEntryDelegate;
import cn.albevex.module.shopping.detail.view.recommend.CommentItemDelegate;
import cn.albevex.module.shopping.detail.view.recommend.CommentItemDelegate2;
import cn.albevex.module.shopping.detail.view.recommend.FullSpanDelegate;
import cn.albevex.module.shopping.detail.view.recommend.FullSpanTextDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ImageItemDelegate;
import cn.albevex.module.shopping.detail.view.recommend.LinkItemDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ProductPairDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ProductRowDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ReplyButtonDelegate;
import cn.albevex.module.shopping.detail.view.recommend.SectionHeaderDelegate;
import cn.albevex.module.shopping.detail.view.recommend.SingleProductDelegate;
import cn.albevex.module.shopping.detail.view.recommend.TitleItemDelegate;
import cn.albevex.module.shopping.detail.view.recommend.UserRecommendDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ViewAllCommentsDelegate;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;

import app.mvp.presenter.CreatePresenter;
import app.shopping.detail.presenter.DelShopRcmdPresenter;
import app.shopping.detail.view.DelShopRcmdView;

import shopping.exposure.ExposureManager;
import shopping.exposure.SpacingDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every load and toggle below goes through getPresenter(), typed as DelShopRcmdPresenter by the
 * generic arguments.
 */
@CreatePresenter(DelShopRcmdPresenter.class)
public class DelShopRcmdAty extends ShopRcmdBaseActivity<DelShopRcmdView, DelShopRcmdPresenter> implements DelShopRcmdView {

    /**
     * These fields are filled by ButterKnife.bind in init through DelShopRcmdAty_ViewBinding, so
     * they are null before that call.
     */
    @BindView(R.id.top_layout) RelativeLayout topLayout;
    @BindView(R.id.cl_author_top) ConstraintLayout clAuthorTop;
    @BindView(R.id.iv_top_back) ImageView ivTopBack;

    @BindView(R.id.tv_match_text) TextView tvMatchText;
    @BindView(R.id.iv_matcht_icon) ImageView ivMatchtIcon;
    @BindView(R.id.iv_match_count) TextView ivMatchCount;

    @BindView(R.id.tv_comment_count) TextView tvCommentCount;

    @BindView(R.id.author_icon) ImageView authorIcon;
    @BindView(R.id.author_name) TextView authorName;
    @BindView(R.id.author_title) ImageView authorTitle;
    @BindView(R.id.author_attention) TextView authorAttention;

    @BindView(R.id.collection_text) TextView collectionText;
    @BindView(R.id.colllection_layout) LinearLayout colllectionLayout;
    @BindView(R.id.collection_icon) ImageView collectionIcon;

    /**
     * Set to the screen height in initArticleConfig; the scroll-to-top button shows only once the
     * estimated scroll distance exceeds it.
     */
    private int backTopThreshold;
    /**
     * True only while the author header's fade-out runs; the animation's end callback clears it.
     */
    private boolean authorTopHiding;
    /**
     * True only while the author header's fade-in runs; it is also cleared when that animation
     * ends, so it marks an animation in flight, not the header's final state.
     */
    private boolean authorTopShown;

    /**
     * Set when a collect animation starts; while it is true, showFavorite leaves the icon alone so
     * the animation is not replaced, until resetCollectState clears it.
     */
    private boolean collectPending;

    private ShareHelper shareHelper;
    /**
     * Created in initArticleConfig and handed to the image loader in onCollect.
     */
    private ActivityHandler handler;

    /**
     * Stays null until showShareInfo supplies a value, and onShare does nothing until then.
     */
    private DelShopRcmdData.ShareInfo shareInfo;
    /**
     * Set by showExposeDetail and reported when the share popup is opened.
     */
    public DelShopRcmdData.ExposeBean shareExpose;
    /**
     * Set by showExpose and reported when an uncollected article is collected.
     */
    public DelShopRcmdData.ExposeBean collectExpose;

    /**
     * Null until showFavorite runs; onCollect ignores taps until then.
     */
    private DelShopRcmdExtendData.FavInfoBean favInfo;
    /**
     * Built by showProducts; onMatching ignores taps while it is null.
     */
    private ProductPopupWindow matchPopup;

    /**
     * Does nothing for a null config; otherwise the config travels as the "type_config" extra, the
     * same key DelShopRcmdCmtListAty uses.
     */
    public static void start(Context context, DelShopRcmdConfig config) {
        if (config == null) {
            return;
        }
        Intent intent = new Intent(context, DelShopRcmdAty.class);
        intent.putExtra("type_config", config);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131427433;
    }

    @Override
    protected void initContentView() {
        // Fills the base-class view fields directly with findViewById; the ButterKnife fields are
        // bound separately in init.
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        tvMessage = findViewById(R.id.tv_message);

        recyclerView = findViewById(R.id.recyclerview);

        errorLayout = findViewById(R.id.error_layout);
        refreshLayout = findViewById(R.id.ly_ptr);
        loadingLayout = findViewById(R.id.loading_layout);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: views must be bound before initTopBar touches clAuthorTop and ivTopBack,
        // and the share helper, threshold and handler must exist before the list scrolls or
        // collect is tapped; the first load is requested last, once refresh and list are wired.
        super.init(savedInstanceState);
        ButterKnife.bind(this);
        initArticleConfig();
        initTopBar();
        initPullRefresh();
        initRecycler();
        refreshDelayed();
    }

    private void initArticleConfig() {
        // "postDetail" and 4 are passed as given; the share content itself is set later in
        // showShareInfo.
        shareHelper = new ShareHelper(this, getWindow().getDecorView(), "postDetail", 4);
        backTopThreshold = CommonUtil.getScreenHeight(this);
        handler = new ActivityHandler(this);
    }

    private void initTopBar() {
        clAuthorTop.setPadding(0, 0, 0, 0);
        // Tapping the scroll-to-top button animates the list back to its first item.
        ivTopBack.setOnClickListener(view -> recyclerView.smoothScrollToPosition(0));
    }

    private void initPullRefresh() {
        PullHeaderLayout pullHeader = new PullHeaderLayout(this);
        refreshLayout.setHeaderView(pullHeader);
        refreshLayout.addPtrUIHandler(pullHeader);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After a 200 ms delay, the detail, the comment list and further comments are all
                // requested for the same article id; each result comes back through the view
                // callbacks below.
                refreshLayout.postDelayed(() -> {
                    getPresenter().loadDetail(config.aritcleId);
                    getPresenter().loadCommentList(config.aritcleId);
                    getPresenter().loadMoreComments(config.aritcleId);
                }, 200L);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the content cannot scroll further up, so pulling
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void initRecycler() {
        // Each delegate renders its own kind of entry from the shared dataList; the combined
        // adapter is then wrapped so headers and footers can sit around it.
        BaseRecyclerAdapter2 rv = new BaseRecyclerAdapter2<>(this, dataList);
        rv.addDelegate(new UserRecommendDelegate(this));
        rv.addDelegate(new FullSpanTextDelegate());
        rv.addDelegate(new TitleItemDelegate(this));
        rv.addDelegate(new SectionHeaderDelegate());
        rv.addDelegate(new ImageItemDelegate(this));
        rv.addDelegate(new AlignedTextDelegate(this));
        rv.addDelegate(new LinkItemDelegate(this));
        rv.addDelegate(new SingleProductDelegate(this));
        rv.addDelegate(new ProductPairDelegate(this));
        rv.addDelegate(new ProductRowDelegate(this));
        rv.addDelegate(new ArticleCardDelegate(this));
        rv.addDelegate(new FullSpanDelegate());
        rv.addDelegate(new CommentEntryDelegate(this));
        rv.addDelegate(new CommentItemDelegate(this));
        rv.addDelegate(new CommentItemDelegate2(this));
        rv.addDelegate(new ReplyButtonDelegate(this));
        rv.addDelegate(new ViewAllCommentsDelegate(this));

        adapter = new HeaderFooterAdapter<>(rv);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between spans to close gaps.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(20));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Example: a distance of 100 hides the author header and 400 shows it; the top
                // button appears only while the distance is above backTopThreshold.
                int distance = getScrollDistance();
                if (distance > 150) {
                    showAuthorTop();
                } else {
                    hideAuthorTop();
                }
                ivTopBack.setVisibility(distance > backTopThreshold ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Resets the collect icon when message 0 arrives.
    static class ActivityHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep a finished activity alive; a cleared
         * reference turns the message into a no-op.
         */
        WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final DelShopRcmdAty act = (DelShopRcmdAty) activityRef.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    act.resetCollectState();
                    break;
                default:
                    break;
            }
        }
    }

    public void resetCollectState() {
        collectPending = false;
        // This is the same icon that showFavorite uses for an article already collected.
        collectionIcon.setImageResource(2131230858);
    }


    /**
     * Requires share content from showShareInfo; it logs the event and reports shareExpose before
     * it shows the share popup.
     */
    public void onShare(View v) {
        if (shareInfo == null) {
            return;
        }
        EventUtil.onEvent(this, "recommend_share");
        ExposureManager.getInstance().reportShareExposure(shareExpose);
        shareHelper.showPopup();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * With more comments available it opens the comment list through hideFavoriteLoading;
     * otherwise it falls back to showEmpty.
     */
    public void onComment(View v) {
        if (getPresenter().hasMoreComments()) {
            hideFavoriteLoading();
        } else {
            showEmpty();
        }
    }

    public void onMatching(View v) {
        if (matchPopup == null) {
            return;
        }
        EventUtil.onEvent(this, "recommend_matchedgoods");
        // Tints the match entry as active; the dismiss listener set in showProducts restores the
        // idle colour and icon.
        tvMatchText.setTextColor(getResources().getColor(2131099782));
        ivMatchtIcon.setImageResource(2131230862);
        matchPopup.showAt(loadingLayout);
    }

    public void onCollect(View v) {
        if (favInfo == null) {
            return;
        }
        // Only the not-yet-collected state (is_fav 0) logs the event, reports collectExpose and
        // starts the gif with the handler; toggleFavorite runs in both states, so un-collecting
        // skips the animation.
        if (favInfo.is_fav == 0) {
            EventUtil.onEvent(this, "recommend_collect");
            ExposureManager.getInstance().reportExposure(this, collectExpose);
            collectPending = true;
            ImageLoader.loadGifAndNotify(this, collectionIcon, 2131230859, handler);
        }
        getPresenter().toggleFavorite(favInfo);
    }

    @Override
    public void hideFavoriteLoading() {
        EventUtil.onEvent(MMApplication.getAppContext(), "viewallcomment_click");
        DelShopRcmdCmtListAty.startForResult(this, config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that request reloads the comment list; any other result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 110) {
            getPresenter().loadCommentList(config.aritcleId);
        }
    }


    public void hideAuthorTop() {
        // Skips while a fade-out is already running, and when the header is gone with no fade-in
        // in flight, so repeated scroll events start at most one fade.
        if (authorTopHiding) {
            return;
        }
        if (clAuthorTop.getVisibility() == View.GONE && !authorTopShown) {
            return;
        }
        // The base back button disappears at once, while the header fades out over 200 ms.
        ivBack.setVisibility(View.GONE);
        authorTopHiding = true;
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(200);
        // fillAfter keeps the header transparent until the end callback sets it GONE;
        // clearAnimation cancels any running fade-in first.
        anim.setFillAfter(true);
        clAuthorTop.clearAnimation();
        clAuthorTop.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation a) { }
            @Override public void onAnimationRepeat(Animation a) { }
            @Override
            public void onAnimationEnd(Animation a) {
                clAuthorTop.setVisibility(View.GONE);
                authorTopHiding = false;
            }
        });
    }

    public void showAuthorTop() {
        // Mirrors hideAuthorTop: skips while a fade-in runs, and when the header is already
        // visible with no fade-out in progress.
        if (authorTopShown) {
            return;
        }
        if (clAuthorTop.getVisibility() == View.VISIBLE && !authorTopHiding) {
            return;
        }
        ivBack.setVisibility(View.VISIBLE);
        authorTopShown = true;
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(200);
        anim.setFillAfter(true);
        clAuthorTop.clearAnimation();
        clAuthorTop.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation a) { }
            @Override public void onAnimationRepeat(Animation a) { }
            @Override
            public void onAnimationEnd(Animation a) {
                // Clearing authorTopShown here lets a later show start again once the header has
                // been hidden.
                clAuthorTop.setVisibility(View.VISIBLE);
                authorTopShown = false;
            }
        });
    }


    @Override
    public void showDetailError() {
        errorLayout.setVisibility(View.VISIBLE);
        // Shows the deleted-or-missing article message and icon in the shared error layout.
        tvMessage.setText("很抱歉，文章已经\n被删除或不存在了。");
        ivEmptyIcon.setImageResource(2131231108);
    }

    @Override
    public void showUserInfo(DelShopRcmdData.UserInfoBean value) {
        ImageLoader.loadRoundedRect(this, value.avatar, authorIcon);
        // The badge is loaded only for a non-empty star_icon; otherwise the previous image stays.
        if (!StringUtil.isEmpty(value.star_icon)) {
            ImageLoader.loadCrossFade(MMApplication.getAppContext(), authorTitle, value.star_icon);
        }
        authorName.setText(value.username);
        // is_attention 0 selects the follow text, colour and background; any other value selects
        // the followed set.
        authorAttention.setText(value.is_attention == 0 ? "关注" : "已关注");
        authorAttention.setTextColor(getResources().getColor(value.is_attention == 0 ? 2131099995 : 2131099832));
        authorAttention.setBackgroundResource(value.is_attention == 0 ? 2131233429 : 2131233428);
        // Re-binds adapter position 0 so that it picks up the new user info.
        adapter.notifyItemChanged(0);

        // These listeners capture this call's bean, so each new showUserInfo call replaces them
        // with the latest user.
        authorAttention.setOnClickListener(view -> getPresenter().toggleAttention(value));
        authorIcon.setOnClickListener(view -> showDialog(value.uid, value.username));
        authorName.setOnClickListener(view -> showDialog(value.uid, value.username));
    }

    @Override
    public void showCommentCount(String count) {
        tvCommentCount.setText(count);
    }

    @Override
    public void showFavorite(DelShopRcmdExtendData.FavInfoBean value) {
        favInfo = value;
        collectionText.setText(value.title);
        // While a collect animation is pending, only favInfo and the text update; the icon waits
        // for resetCollectState.
        if (!collectPending) {
            collectionIcon.setImageResource(value.is_fav == 0 ? 2131230857 : 2131230858);
        }
    }

    @Override
    public void showProducts(List<DelShopRcmdData.ProductInfo> products) {
        // Builds a fresh popup on every call; showNoProducts leaves any earlier popup in place, so
        // the match button can still open it.
        matchPopup = new ProductPopupWindow(this);
        matchPopup.bindProducts(products);
        matchPopup.setOnDismissListener(() -> {
            tvMatchText.setTextColor(getResources().getColor(2131099790));
            ivMatchtIcon.setImageResource(2131230860);
        });
        ivMatchCount.setVisibility(View.VISIBLE);
        // Shows the product count, for example "3" for three products.
        ivMatchCount.setText(String.valueOf(products.size()));
    }

    @Override
    public void showNoProducts() {
        tvMatchText.setTextColor(getResources().getColor(2131099883));
        ivMatchtIcon.setImageResource(2131230861);
        ivMatchCount.setVisibility(View.GONE);
    }

    @Override
    public void showShareInfo(DelShopRcmdData.ShareInfo value) {
        shareInfo = value;
        // A null value clears shareInfo, which disables onShare, but leaves any earlier content in
        // the share helper.
        if (shareInfo != null) {
            shareHelper.setShareContent(shareInfo.mshareTitle,
                    shareInfo.mshareDesc, shareInfo.mshareUrl, "", "3", shareInfo.mshareImage);
            // All six menu options are passed as false.
            shareHelper.setMenuOptions(false, false, false, false, false, false);
        }
    }

    @Override
    public void showExpose(DelShopRcmdData.ExposeBean value) {
        collectExpose = value;
    }

    @Override
    public void showExposeDetail(DelShopRcmdData.ExposeBean value) {
        shareExpose = value;
    }

    @Override
    public void showFollowState(DelShopRcmdData.UserInfoBean value) {
        // Hands the given user straight to the presenter's attention toggle.
        getPresenter().toggleAttention(value);
    }

    // Estimates the scroll offset from the first visible item's position and height.
    @Override
    public int getScrollDistance() {
        // Returns 0 while no layout manager is set or the first visible item has no view.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        int[] positions = layoutManager.findFirstVisibleItemPositions(null);
        View firstView = layoutManager.findViewByPosition(positions[0]);
        if (firstView == null) {
            return 0;
        }
        int itemHeight = firstView.getHeight();
        // Treats each earlier position as an item as tall as the first visible one: position 3,
        // height 200 and top -50 give 3*200+50 = 650.
        return positions[0] * itemHeight - firstView.getTop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends any queued exposure reports whenever the page leaves the foreground.
        ExposureManager.getInstance().flushReports(this);
    }
}
