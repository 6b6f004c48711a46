/*
 * Shows one forum thread as a single RecyclerView of typed rows and acts as the view for
 * PostDetailPresenter. The presenter loads pages and calls back through PostDetailView methods
 * such as showDetailList, updateCount and onScrollTypeChanged. This activity routes taps, replies,
 * sharing, voting, filtering and page jumps back to the presenter or to its older loader. A load
 * starts with refreshList, which pulls the refresh header and, after short delays, resets the
 * presenter page and calls loadData. postList is the one row store shared with the adapter, and
 * the read position tracked while scrolling is saved on destroy and restored on the next visit.
 */
package cn.albevex.post.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.MessageInfo;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.PostRecommendActivity;
import cn.albevex.activity.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.bean.FansEntrance;
import cn.albevex.bean.GoldCoinDataBean;
import cn.albevex.bean.MessageListBean;
import cn.albevex.bean.PmsSkipBean;
import cn.albevex.bean.PostDetailAdsBean;
import cn.albevex.bean.PostDetailBannerADBean;
import cn.albevex.bean.PostLikeBean;
import cn.albevex.bean.PostShareBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.bean.VoteDetailBean;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.ModifyUserName;
import cn.albevex.post.bean.PostDetailResponse;
import cn.albevex.post.detail.bean.AuditMsgBean;
import cn.albevex.post.detail.bean.DetailEntry;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.bean.NewPostDetailImageBean;
import cn.albevex.post.detail.bean.PostFilterType;
import cn.albevex.post.detail.callback.PostDetailItemListener;
import cn.albevex.post.detail.callback.PostDetailView;
import cn.albevex.post.detail.popup.VotePopup;
import cn.albevex.post.detail.item.AdImageItem;
import cn.albevex.post.detail.item.ArticleLinkItem;
import cn.albevex.post.detail.item.BannerAdItem;
import cn.albevex.post.detail.item.ImageItem;
import cn.albevex.post.detail.item.PostAuthorItem;
import cn.albevex.post.detail.item.PostContentItem;
import cn.albevex.post.detail.item.PostHeaderItem;
import cn.albevex.post.detail.item.PostHideTipItem;
import cn.albevex.post.detail.item.PostIconItem;
import cn.albevex.post.detail.item.PostImageItem;
import cn.albevex.post.detail.item.PostLikeAvatarItem;
import cn.albevex.post.detail.item.PostRecommendItem;
import cn.albevex.post.detail.item.PostRedPersonItem;
import cn.albevex.post.detail.item.PostTextItem;
import cn.albevex.post.detail.item.PostTimeInfoItem;
import cn.albevex.post.detail.item.PostWebContentItem;
import cn.albevex.post.detail.item.ProductCardItem;
import cn.albevex.post.detail.item.QuoteReplyItem;
import cn.albevex.post.detail.item.ReplyActionItem;
import cn.albevex.post.detail.item.TextItem;
import cn.albevex.post.detail.item.VoteItem;
import cn.albevex.post.detail.item.VoteListEntryItem;
import cn.albevex.post.detail.presenter2.PostDetailPresenter;
import cn.albevex.post.postslist.TopicListEntry;
import cn.albevex.post.postslist.activity.TopicListActivity;
import cn.albevex.post.write.PostsActivity;
import cn.albevex.post.write.PostsEntry;
import cn.albevex.util.AdActionHelper;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AdClickHandler;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.AutofitTextView;
import cn.albevex.view.DialogHelper;
import cn.albevex.view.banner.SuspendView;
import cn.albevex.view.floweranim.FlowerClickCallback;
import cn.albevex.view.floweranim.SentFlowerView;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.view.recycleview.utils.ScrollType;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.adapter.NumberAdapter;
import app.ads.FrequencyLimiter;
import app.callback.ProgressListener;
import app.post.mvp.PresenterActivity;
import app.social.ReadRecordCache;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Besides PostDetailView, it takes row callbacks from the item delegates and adapter clicks, and
 * serves as host and action callback for ShareHelper. Of the request codes it starts activities
 * with, onActivityResult handles 10000, 10001 and 10002 in its switch.
 */
public class DetailActivity
extends PresenterActivity<PostDetailView, PostDetailPresenter>
implements View.OnClickListener, PostDetailView, PostDetailItemListener, BaseRecyclerAdapter2.OnItemClickListener,
ShareHelper.ShareHost, ShareHelper.ToggleListener, ShareHelper.ActionCallback {
    private RelativeLayout emptyView;
    /**
     * Passed by reference to the BaseRecyclerAdapter2 in initRecyclerView, so any change to it
     * must be followed by a notify call on adapter, which wraps that adapter.
     */
    private List<NewPostDetailBean> postList;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private ImageView backToTopButton;
    /**
     * Saved read position for this thread, restored in initFromIntent unless the entry is a
     * remind. Its threadId becomes the entry pid that onScrollTypeChanged scrolls back to, and its
     * page value is added to the scroll offset in scrollToIndex.
     */
    private ReadRecordCache.ReadPosition draft;
    private PtrFrameLayout refreshLayout;
    private AutofitTextView pageCountText;
    private RelativeLayout pageSelectLayout;
    private PostAuthorItem headerDelegate;
    private SentFlowerView likeFlower;
    private ImageView moreButton;
    /**
     * Delivers the delayed scroll message that onScrollTypeChanged posts for article pages.
     */
    private ActivityHandler handler;
    AdapterView.OnItemClickListener pageItemClickListener;
    protected NumberAdapter pageAdapter;
    DetailEntry entry;
    private RelativeLayout pagePanel;
    private Gallery pageGallery;
    private TextView replyHintView;
    private PostWebContentItem itemHelper;
    private SentFlowerView favoriteFlower;
    private TextView titleView;
    private View titleShadowView;
    /**
     * True while a title fade runs; fadeViews ignores new requests until the running fade reaches
     * onAnimationEnd.
     */
    private boolean fadeAnimating;
    private PopupWindow optionsPopup;
    private Button filterAllButton;
    private Button filterOwnerButton;
    private Button filterNewestButton;
    private Button filterPicButton;
    private ImageView shareButton;
    private ShareHelper shareDialog;
    private LoadingDialog mLoadingDialog;
    private ImageView voteButton;
    private SuspendView suspendView;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the first attached child and, below, its top edge; updateScrollPosition
     * refreshes both on each scroll, and reportReadPosition saves them on destroy.
     */
    private int firstVisibleItem;
    private int scrollY;
    /**
     * Reply target remembered across the login or rename screen, so that onActivityResult can
     * reopen the editor for it on request 10000.
     */
    private PostsDetaiBean replyBeanToStartDialog;

    /**
     * Sets up the fields that need this: the row list, the weakly bound handler and the page
     * gallery listener, which reads the presenter only at click time.
     */
    public DetailActivity() {
        this.postList = new ArrayList<NewPostDetailBean>();
        this.handler = new ActivityHandler(this);
        this.pageItemClickListener = new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DetailActivity.this.presenter == null) {
                    return;
                }
                // A pageNum of 1 keeps page 1. Otherwise the tapped cell gives page position + 1,
                // wrapped when it exceeds pageNum: with 5 pages, position 6 gives 7 % 5 = 2, and
                // position 9 gives 10 % 5 = 0, which becomes 5. With 0 pages the page is 0.
                int pageNum = DetailActivity.this.presenter.getPageSize();
                int page = 1;
                if (pageNum != 1) {
                    page = position + 1;
                    if (page > pageNum) {
                        page = pageNum == 0 ? 0 : page % pageNum != 0 ? page % pageNum : pageNum;
                    }
                }
                // The presenter takes a zero-based page index, hence page - 1; the adapter's
                // current marker keeps the one-based number.
                DetailActivity.this.presenter.loadPosts(ScrollType.SCROLL_TYPE_POSITION_BY_PG_UP_OR_DN, page - 1);
                DetailActivity.this.pageAdapter.setCurrent(page);
                // Only the cells currently laid out are touched: the one whose text equals the
                // page number gets the selected background and white text, and every other cell is
                // cleared.
                for (int i = 0; i < parent.getChildCount(); ++i) {
                    TextView gallery = (TextView) parent.getChildAt(i);
                    if (gallery.getText().toString().equals("" + page)) {
                        gallery.setBackgroundResource(R.drawable.bg_gallery_text_selected);
                        gallery.setTextColor(DetailActivity.this.getResources().getColor(R.color.white));
                        continue;
                    }
                    gallery.setBackgroundDrawable(null);
                    gallery.setTextColor(-16);
                }
            }
        };
    }

    /**
     * Called from onReplyClick for ad rows. It sets the frequency counter, keyed by the prefix,
     * the user id and the ad's fid, to the ad's max_show, then clears the presenter's banner ad
     * before onReplyClick calls refreshView. Rows without a custom object are left alone.
     */
    private void reportAdImpression(NewPostDetailBean bean, String from) {
        if(bean.getCustomObject() == null){
            return;
        }
        PostDetailBannerADBean mPostDetailBannerADBean = (PostDetailBannerADBean) bean.getCustomObject();
        FrequencyLimiter.getInstance(this).setCount(
                from + this.mUserInfoUtil.getUid()
                        + mPostDetailBannerADBean.getFid(),
                mPostDetailBannerADBean.max_show);
        presenter.setBannerAd(null);
    }

    /**
     * Records the first attached child's adapter position and top edge. It is called from
     * onScrolled, so the values reportReadPosition saves are those of the last scroll; with no
     * child attached, the earlier values stay.
     */
    private void updateScrollPosition() {
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild != null) {
            this.scrollY = firstChild.getTop();
            this.firstVisibleItem = layoutManager.getPosition(firstChild);
        }
    }

    /**
     * Gates the reply editor. Without a uid it opens Login, and for a user whose IsRand is "1" it
     * opens ModifyUserName, both with request 10000 and with replyBean kept for the retry. It then
     * stops on a null thread or a closed one and builds a PostsEntry from the thread plus the
     * target's uid and pid.
     */
    private void openReplyEditor(PostsDetaiBean postsDetaiBean, PostsDetaiBean replyBean) {
        // Cleared first, so a target left from an earlier attempt is never reused by a later login
        // result.
        this.replyBeanToStartDialog = null;
        if (StringUtil.isEmpty(this.mUserInfoUtil.getUid())) {
            this.replyBeanToStartDialog = replyBean;
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "2");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 10000);
            return;
        }
        if ("1".equals(this.mUserInfoUtil.IsRand())) {
            this.replyBeanToStartDialog = replyBean;
            Intent intent = new Intent(this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 10000);
            return;
        }
        if (postsDetaiBean == null) return;
        if ("1".equals(this.presenter.getClosed())) {
            ToastUtil.showToast(this, "该贴已关闭回复...");
            return;
        }
        PostsEntry postsEntry = new PostsEntry(PostsEntry.MODE_CIRCLE_REPLY_POSTS);
        // Circle reply mode applies only to siteflag "mmq"; every other site switches to plain
        // reply mode.
        if (!"mmq".equals(postsDetaiBean.getSiteflag())) {
            postsEntry.setMode(PostsEntry.MODE_REPLY_POSTS);
        }
        postsEntry.setFid(postsDetaiBean.getFid());
        postsEntry.setTid(postsDetaiBean.getTid());
        if (replyBean != null) {
            if (replyBean.getUserinfo() != null) {
                postsEntry.setReplyId(replyBean.getUserinfo().getUid());
            }
            // A target at position "1" is the thread itself, so no reppost pid is sent for it.
            if (!"1".equals(replyBean.getPosition())) {
                postsEntry.setReppost(replyBean.getPid());
            }
        }
        postsEntry.setTitle(postsDetaiBean.getSubject());
        postsEntry.setFidName(postsDetaiBean.getfName());
        postsEntry.setSite(postsDetaiBean.getSiteflag());
        postsEntry.setAuthorid(postsDetaiBean.getAuthorid());
        postsEntry.setAuthor(postsDetaiBean.getAuthor());
        postsEntry.setArticle_id(postsDetaiBean.article_id);
        postsEntry.setService_id(postsDetaiBean.service_id);
        postsEntry.setIs_article(postsDetaiBean.is_article);

        // The request code decides how onActivityResult reloads afterwards: 10002 when the
        // presenter reports replies aren't allowed, 10001 otherwise or when there is no presenter.
        if (this.presenter != null && !this.presenter.isReplyAllowed()) {
            PostsActivity.launchForResult(this, postsEntry, 10002);
        } else {
            PostsActivity.launchForResult(this, postsEntry, 10001);
        }
    }

    /**
     * Builds the filter popup shown from moreButton. Each of its four buttons dismisses it, writes
     * filter values into entry through setFilterParams and reloads with refreshList. It needs
     * recyclerView and presenter in place, since updateFilterButtons uses both.
     */
    private void initPopupMenu() {
        View content = this.getLayoutInflater().inflate(R.layout.view_select_filter, null);
        // The popup is focusable.
        this.optionsPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.optionsPopup.setTouchable(true);
        this.optionsPopup.setOutsideTouchable(true);
        // A background drawable, even one without a bitmap, is set so that touches outside the
        // outside-touchable popup dismiss it.
        this.optionsPopup.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap)null));
        this.filterAllButton = (Button)content.findViewById(R.id.item_filter_all);
        this.filterAllButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                DetailActivity.this.optionsPopup.dismiss();
                // All posts: owner "no"; order and picture fall back to "asc" and "".
                DetailActivity.this.setFilterParams("no", null, null);
                DetailActivity.this.refreshList();
            }
        });
        this.filterOwnerButton = (Button)content.findViewById(R.id.item_filter_owner);
        this.filterOwnerButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                DetailActivity.this.optionsPopup.dismiss();
                // Owner's posts only: owner "yes", default order and picture.
                DetailActivity.this.setFilterParams("yes", null, null);
                DetailActivity.this.refreshList();
            }
        });
        this.filterNewestButton = (Button)content.findViewById(R.id.item_filter_newest);
        this.filterNewestButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                DetailActivity.this.optionsPopup.dismiss();
                // Newest first: order "desc" with owner "no".
                DetailActivity.this.setFilterParams("no", "desc", null);
                DetailActivity.this.refreshList();
            }
        });
        this.filterPicButton = (Button)content.findViewById(R.id.item_filter_picture);
        this.filterPicButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                DetailActivity.this.optionsPopup.dismiss();
                // Pictures only: only_pic "1" with owner "no" and ascending order.
                DetailActivity.this.setFilterParams("no", null, "1");
                DetailActivity.this.refreshList();
            }
        });
        this.updateFilterButtons();
    }

    /**
     * Runs after a presenter exists and before initView. It marks the tid as read, applies the
     * saved read position unless the entry is a remind, shows any coin reward, and registers for
     * EventBus events such as share_back; onDestroy unregisters.
     */
    private void initFromIntent(Intent intent) {
        if (this.entry == null) return;
        // key_from is present only when startFrom got a non-blank key.
        this.presenter.setFilter(intent.getStringExtra("key_from"));
        this.shareDialog = new ShareHelper(this, this.getWindow().getDecorView(), "postDetail");
        DetailActivity.removeDraft(this.entry);
        if (!"yes".equals(this.entry.getIsRemind())) {
            // A remind entry already names its target pid, so the saved position is not applied to
            // it.
            this.draft = ReadRecordCache.getInstance().getPosition(this.entry.getTid());
            if (this.draft != null) {
                this.entry.setPid(this.draft.threadId);
            }
        }
        if (this.entry.getGoldCoinDataBean() != null) {
            this.showGoldCoinReward(this.entry.getGoldCoinDataBean());
            // Clearing the audit message here means initData shows no audit dialog once a coin
            // reward has been shown.
            this.entry.setAuditMsg(null);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Pull-to-refresh restarts from the first page: 1000 ms after the pull begins, the presenter
     * page is set to 0 and loadData runs. refreshList reaches the same path without a touch.
     */
    private void initRefreshLayout() {
        this.refreshLayout = (PtrFrameLayout)this.findViewById(R.id.widget_ptr);
        PullHeaderLayout pullHeaderLayout = new PullHeaderLayout(this);
        this.refreshLayout.setHeaderView(pullHeaderLayout);
        this.refreshLayout.addPtrUIHandler(pullHeaderLayout);
        this.refreshLayout.setPtrHandler(new PtrHandler(){

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.postDelayed(new Runnable(){

                    public void run() {
                        DetailActivity.this.presenter.setPage(0);
                        DetailActivity.this.presenter.loadData();
                    }
                }, 1000L);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only while the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * Registers one item delegate per row type on an adapter over postList, wraps it in a
     * header/footer adapter with a load-more footer, and installs a vertical layout manager plus a
     * scroll listener. The listener drives the back-to-top button, the title fade and the read
     * position. pl is the presenter's older loader, which some delegates are given directly.
     */
    private void initRecyclerView() {
        cn.albevex.post.detail.presenter.PostDetailPresenter pl = this.presenter.getLoader();
        BaseRecyclerAdapter2<NewPostDetailBean> bindAdapter = new BaseRecyclerAdapter2<NewPostDetailBean>(this, this.postList);
        // headerDelegate and itemHelper are kept in fields; itemHelper is released in onDestroy.
        this.headerDelegate = new PostAuthorItem(this, this.presenter);
        this.itemHelper = new PostWebContentItem(this);
        bindAdapter.addItemViewDelegate(this.headerDelegate);
        bindAdapter.addItemViewDelegate(new PostTimeInfoItem(this, this.presenter));
        bindAdapter.addItemViewDelegate(new TextItem(this));
        bindAdapter.addItemViewDelegate(new ImageItem(this));
        bindAdapter.addItemViewDelegate(new PostHeaderItem(this, this.presenter, pl));
        bindAdapter.addItemViewDelegate(new ReplyActionItem(this, this.presenter));
        bindAdapter.addItemViewDelegate(new PostTextItem(this));
        bindAdapter.addItemViewDelegate(new PostImageItem(this));
        bindAdapter.addItemViewDelegate(new QuoteReplyItem(this));
        bindAdapter.addItemViewDelegate(new QuoteReplyItem(this));
        bindAdapter.addItemViewDelegate(new PostHideTipItem(this, this.presenter));
        bindAdapter.addItemViewDelegate(new PostIconItem());
        bindAdapter.addItemViewDelegate(new PostContentItem());
        bindAdapter.addItemViewDelegate(new PostRedPersonItem(this, pl));
        bindAdapter.addItemViewDelegate(new PostLikeAvatarItem(this));
        bindAdapter.addItemViewDelegate(new VoteItem(this,pl));
        bindAdapter.addItemViewDelegate(new PostRecommendItem(this, pl));
        bindAdapter.addItemViewDelegate(new BannerAdItem(this));
        bindAdapter.addItemViewDelegate(new ProductCardItem(this));
        // The delegate reports a row index through onProgress, and that row is removed from
        // postList before the adapter is told to redraw.
        bindAdapter.addItemViewDelegate(new AdImageItem(this, new ProgressListener(){

            @Override
            public void onProgress(int progress) {
                DetailActivity.this.postList.remove(progress);
                DetailActivity.this.adapter.notifyDataSetChanged();
            }
        }));
        bindAdapter.addItemViewDelegate(new VoteListEntryItem(this));
        bindAdapter.addItemViewDelegate(this.itemHelper);
        bindAdapter.addItemViewDelegate(new ArticleLinkItem(this, this.presenter));
        bindAdapter.setOnItemClickListener(this);
        this.adapter = new HeaderFooterAdapter(bindAdapter);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.attachRecyclerView(this.recyclerView, R.layout.load_more_footer);
        // Both the end-of-list trigger and the retry footer ask the presenter for the next data
        // with loadData.
        this.adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener(){
            public boolean onLoadMore() {
                presenter.loadData();
                return true;
            }

            public boolean onRetry() {
                presenter.loadData();
                return true;
            }
        });
        this.adapter.notifyDataSetChanged();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.layoutManager = new LinearLayoutManager(this, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Minimum vertical scroll, in pixels per event, before the back-to-top button is
            // toggled.
            int maxDelta = 50;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // restoreState runs on every scroll state change, idle included.
                if (DetailActivity.this.suspendView != null) {
                    DetailActivity.this.suspendView.restoreState();
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: dy = 80 hides the button, dy = -80 shows it, and dy = 30 leaves it as
                // it is.
                boolean needHide = Math.abs(dy) > this.maxDelta;
                if (needHide) {
                    if (dy > 0) {
                        CommonUtil.hideView(DetailActivity.this, backToTopButton);
                    } else {
                        CommonUtil.showView(DetailActivity.this, backToTopButton);
                    }
                }

                // Past 150 px, as estimated by getScrollDistance, the title fades in; otherwise it
                // fades out. fadeViews drops the call when the title already has the target
                // visibility or a fade is running.
                if (DetailActivity.this.getScrollDistance() > 150) {
                    DetailActivity.this.fadeViews(titleView, titleShadowView, 0.0f, 1.0f, 500);
                } else {
                    DetailActivity.this.fadeViews(titleView, titleShadowView, 1.0f, 0.0f, 500);
                }
                updateScrollPosition();
            }
        });
    }

    /**
     * Saves tid, pid, adapter position and top offset of the first visible row, so a later visit
     * can return there. Only rows holding a PostsDetaiBean count, and positions outside postList
     * are ignored.
     */
    private void reportReadPosition() {
        if (this.firstVisibleItem < 0 || this.firstVisibleItem >= this.postList.size()) {
            return;
        }
        NewPostDetailBean detail = this.postList.get(this.firstVisibleItem);
        if (detail == null || detail.getCustomObject() == null) {
            return;
        }
        if (!(detail.getCustomObject() instanceof PostsDetaiBean)) return;
        PostsDetaiBean postItem = (PostsDetaiBean)detail.getCustomObject();
        if (postItem.getPid() != null) {
            ReadRecordCache.getInstance().saveReadPosition(postItem.getTid(), postItem.getPid(), this.firstVisibleItem, this.scrollY);
            return;
        }
        // A post header row without a pid on a page other than 1 moves the check one row down and
        // tries again, so the row saved is the first post below the header. The recursion ends at
        // the list end or at a row that doesn't qualify.
        if (detail.getObject_type() == NewPostDetailBean.TYPE_POST_HEADER && this.presenter.getCurrentPage() != 1) {
            ++this.firstVisibleItem;
            this.reportReadPosition();
        }
    }

    /**
     * Re-enables all four buttons, scrolls the list back to its top, and then disables the button
     * of the active filter so it can't be chosen again.
     */
    private void updateFilterButtons() {
        this.filterAllButton.setEnabled(true);
        this.filterOwnerButton.setEnabled(true);
        this.filterNewestButton.setEnabled(true);
        this.filterPicButton.setEnabled(true);
        recyclerView.scrollToPosition(0);
        final PostFilterType type = this.presenter.getFilterType();
        if (type == PostFilterType.ALL && this.filterAllButton != null) {
            this.filterAllButton.setEnabled(false);
        } else if (type == PostFilterType.OWNER && this.filterOwnerButton != null) {
            this.filterOwnerButton.setEnabled(false);
        } else if (type == PostFilterType.NEWEST && this.filterNewestButton != null) {
            this.filterNewestButton.setEnabled(false);
        } else if (type == PostFilterType.ONLY_PIC && this.filterPicButton != null) {
            this.filterPicButton.setEnabled(false);
        }
    }

    /**
     * Writes the filter into entry, the same object passed to PostDetailPresenter in
     * createPresenter. Null arguments default to owner "no", order "asc" and only_pic "". Callers
     * follow with refreshList so the next load uses these values.
     */
    private void setFilterParams(String owner, String order, String picture) {
        if (owner == null) {
            owner = "no";
        }
        if (order == null) {
            order = "asc";
        }
        if (picture == null) {
            picture = "";
        }
        this.entry.setOwner(owner);
        this.entry.setOrder(order);
        this.entry.setOnly_pic(picture);
        this.updateFilterButtons();
    }

    /**
     * start and startFrom launch without a result, startFrom adding key_from; startFromActivity
     * and startForResult go through ActivityStack for a result. All put the entry under
     * DETAILS_ENTRY, which createPresenter reads.
     */
    public static void start(Context context, DetailEntry entry) {
        DetailActivity.startFrom(context, entry, null);
    }

    public static void startFrom(Context context, DetailEntry entry, String key) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("DETAILS_ENTRY", entry);
        if (!StringUtil.isBlank(key)) {
            intent.putExtra("key_from", key);
        }
        context.startActivity(intent);
    }

    public static void startFromActivity(Activity activity, DetailEntry entry) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("DETAILS_ENTRY", entry);
        ActivityStack.getInstance().startActivityForResultDefault(activity, intent);
    }


    public static void startForResult(Activity activity, DetailEntry entry, int requestCode) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("DETAILS_ENTRY", entry);
        ActivityStack.getInstance().startActivityForResultWithCode(activity, intent, requestCode);
    }

    /**
     * Adds the entry's tid to ReadRecordCache through addReadTid; a null entry is skipped.
     */
    private static void removeDraft(DetailEntry entry) {
        if (entry != null) {
            ReadRecordCache.getInstance().addReadTid(entry.getTid());
        }
    }

    private void showGoldCoinReward(GoldCoinDataBean goldCoinDataBean) {
        GoldCoinHelper.getInstance().showCoinReward(this, goldCoinDataBean);
    }

    /**
     * Asks before calling removeThread on the loader; only the confirm button acts, and cancel
     * does nothing. shareToPlatform uses it from the share dialog's dismiss listener when
     * canAttend is false.
     */
    private void confirmDeletePost() {
        new DialogHelper(this, new DialogHelper.DialogCallback(){

            public void onConfirm() {
                presenter.getLoader().removeThread();
                EventUtil.onEvent(DetailActivity.this, "detail_delete");
            }

            public void onCancel() {
            }
        }).createMessageDialog("", this.getString(R.string.detail_delete_warning), "我再想想", "彻底删除", false, true);
    }

    /**
     * Same confirmation flow for deleteThread on the loader, used when canAttend is true.
     */
    private void confirmDeletePage() {
        new DialogHelper(this, new DialogHelper.DialogCallback(){

            public void onConfirm() {
                DetailActivity.this.presenter.getLoader().deleteThread();
                EventUtil.onEvent(DetailActivity.this, "DetailPages_del");
            }

            public void onCancel() {
            }
        }).createMessageDialog("", this.getString(R.string.delete_item_warning), "取消", "确定", false, true);
    }

    /**
     * Reacts to audit codes from the entry or from a returned intent: "-2001" opens the complaint
     * dialog with type as its id, "-2002" shows the message as a toast, and blank or other codes
     * do nothing.
     */
    private void handleAuditResult(String code, String message, String type) {
        if (!StringUtil.isBlank(code)) {
            if ("-2001".equals(code)) {
                this.showReportDialog(type, message);
            } else if ("-2002".equals(code)) {
                ToastUtil.showToast(this, message);
            }
        }
    }

    /**
     * Runs one alpha animation on the first view and, when it ends, sets the title text to the
     * post subject and gives both views the final visibility. finalVisibility is View.GONE (8)
     * when fading to 0 and View.VISIBLE (0) otherwise; if titleView already has it, nothing
     * starts. fadeAnimating blocks overlapping fades and is reset only in onAnimationEnd.
     */
    private void fadeViews(final View viewTitleFirst, final View viewTitleSecond, float from, float to, int duration) {
        if (this.fadeAnimating || viewTitleFirst == null || viewTitleSecond == null || duration < 0) {
            return;
        }
        final int finalVisibility = to == 0.0f ? 8 : 0;
        if (this.titleView.getVisibility() == finalVisibility) {
            return;
        }
        this.fadeAnimating = true;
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration((long)duration);
        // fillAfter keeps the end alpha on the animated view after the animation stops.
        alphaAnimation.setFillAfter(true);
        viewTitleFirst.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (DetailActivity.this.presenter != null && DetailActivity.this.presenter.getPostDetail() != null) {
                    DetailActivity.this.titleView.setText(DetailActivity.this.presenter.getPostDetail().getSubject());
                }
                viewTitleFirst.setVisibility(finalVisibility);
                viewTitleSecond.setVisibility(finalVisibility);
                DetailActivity.this.fadeAnimating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * With vote details present, isVote true opens the vote popup bound to the loader, and false
     * shows a toast that the user has already voted; without details nothing happens.
     */
    private void showVoteDialog() {
        VoteDetailBean vote_info = this.presenter.getVoteDetail();
        if (vote_info != null) {
            if (vote_info.isVote()) {
                VotePopup popup = new VotePopup(this, vote_info.getVote_info(),this.presenter.getLoader());
                popup.show();
            } else {
                ToastUtil.show("你已经投票了哦～");
            }
        }
    }

    /**
     * Starts the first load and then shows any audit result the entry still carries after
     * initFromIntent.
     */
    private void initData() {
        this.refreshList();
        if (this.entry.getAuditMsg() != null) {
            AuditMsgBean bean = this.entry.getAuditMsg();
            this.handleAuditResult(bean.getAuditerrno(), bean.getAuditmsg(), bean.getType());
        }
    }

    /**
     * Finds and wires the views. initRefreshLayout, initRecyclerView and initPopupMenu come last
     * because they use recyclerView, backToTopButton and the other fields set above. Both flower
     * views stay unclickable until showLikeResult arrives.
     */
    private void initView() {
        this.mLoadingDialog = new LoadingDialog(this);
        this.findViewById(R.id.head_left).setOnClickListener(this);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycle_view);
        this.titleView = (TextView)this.findViewById(R.id.top_title);
        this.titleShadowView = this.findViewById(R.id.top_layout_shadow);
        this.pageCountText = (AutofitTextView)this.findViewById(R.id.head_right_title);
        this.pageSelectLayout = (RelativeLayout)this.findViewById(R.id.head_rel);
        this.pageSelectLayout.setOnClickListener(this);
        this.pagePanel = (RelativeLayout)this.findViewById(R.id.page_selector_layout);
        this.pagePanel.setOnClickListener(this);
        this.pagePanel.setVisibility(View.GONE);
        this.pageGallery = (Gallery)this.findViewById(R.id.preview_gallery);
        this.pageGallery.setOnItemClickListener(this.pageItemClickListener);
        this.moreButton = (ImageView)this.findViewById(R.id.head_left_title_two);
        this.moreButton.setOnClickListener(this);
        this.shareButton = (ImageView)this.findViewById(R.id.head_left_title_one);
        this.shareButton.setOnClickListener(this);
        this.voteButton = (ImageView)this.findViewById(R.id.vote_icon);
        this.voteButton.setOnClickListener(this);
        this.replyHintView = (TextView)this.findViewById(R.id.tv_reply_hint);
        this.replyHintView.setOnClickListener(this);
        this.favoriteFlower = (SentFlowerView)this.findViewById(R.id.select_favorite);
        this.favoriteFlower.setClickable(false);
        this.likeFlower = (SentFlowerView)this.findViewById(R.id.select_like);
        this.likeFlower.setClickable(false);
        this.suspendView = (SuspendView)this.findViewById(R.id.suspend_view);
        this.emptyView = (RelativeLayout)this.findViewById(R.id.rl_empty);
        this.emptyView.setOnClickListener(this);
        this.backToTopButton = (ImageView)this.findViewById(R.id.iv_back_to_top);
        this.backToTopButton.setOnClickListener(this);
        this.initRefreshLayout();
        this.initRecyclerView();
        this.initPopupMenu();
    }

    @Override
    public void onPostItemClick(View view, PostsDetaiBean post, int position) {
        if (post == null) {
            return;
        }
        String fid = post.getFid();
        EventUtil.onEventWithLabel(this, "list_backQuan", post.getfName());
        if (fid != null && this.entry != null && fid.equals(this.entry.getPreviousFid())) {
            this.finish();
            return;
        }
        TopicListActivity.start(this, new TopicListEntry(post.getFid(), post.getfName(), post.getSiteflag(), post.getIstopic(), post.getIscity()));
    }

    @Override
    public void showLikeResult(final PostLikeBean likeBean) {
        if (likeBean != null) {
            this.favoriteFlower.setClickable(true);
            this.favoriteFlower.setImageSelect("1".equals(likeBean.getIs_favorit()));
            this.favoriteFlower.setFlowerClickCallback(new FlowerClickCallback(){

                public void onFlowerClick(boolean selected) {
                    if ("1".equals(likeBean.getIs_favorit())) {
                        EventUtil.onEvent(DetailActivity.this, "detail_uncollection");
                        presenter.getLoader().removeFavorite();
                    } else {
                        if(presenter.getPostDetail() != null && presenter.getPostDetail().is_article == 1) {
                            //文章详情收藏点击事件
                            EventUtil.onEvent(DetailActivity.this, "article_addtofavourtites");
                        }else{
                            EventUtil.onEvent(DetailActivity.this, "detail_collect");
                        }
                        presenter.getLoader().addFavorite();
                    }
                }
            });
            boolean isSelect = false;
            if (likeBean.getLike() != null && "1".equals(likeBean.getLike().getIs_like())) {
                isSelect = true;
            }
            this.likeFlower.setClickable(true);
            this.likeFlower.setImageSelect(isSelect);
            this.likeFlower.setFlowerClickCallback(new FlowerClickCallback(){

                public void onFlowerClick(boolean selected) {
                    if (likeBean.getLike() == null) {
                        DetailActivity.this.hideContent();
                        return;
                    }
                    // praise receives whether the post is currently marked as liked in the
                    // captured bean.
                    presenter.getLoader().praise("1".equals(likeBean.getLike().getIs_like()));
                }
            });
            return;
        }
        this.favoriteFlower.setClickable(false);
    }

    @Override
    public void showLoading() {
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onScrollTypeChanged(ScrollType type, String pid) {
        if (StringUtil.isBlank(pid)) {
            return;
        }
        PostsDetaiBean post = null;
        int index = -1;
        if (this.postList != null && this.postList.size() > 0) {
            int t = 0;
            while ( t < this.postList.size()) {
                NewPostDetailBean item = this.postList.get(t);
                if (item != null && item.getCustomObject() != null && item.getCustomObject() instanceof PostsDetaiBean) {
                    post = (PostsDetaiBean)item.getCustomObject();
                    if (post != null && pid.equals(post.getPid())) {
                        index = t;
                        break;
                    }
                }
                ++t;
            }
            // Not found: the toast saying the reply was deleted shows only when the entry named a
            // pid other than "0" that differs from the thread's own pid.
            if (index == -1) {
                PostsDetaiBean currentPost = this.presenter.getPostDetail();
                if (currentPost != null && currentPost.getPid() != null && this.entry != null && !"0".equals(this.entry.getPid()) && !currentPost.getPid().equals(this.entry.getPid())) {
                    ToastUtil.showToast(this, "该回复因违规已被删除");
                }
            } else {
                // Article pages scroll 350 ms later through message 101 on the handler; other
                // pages scroll at once.
                if (this.presenter.isArticle()) {
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = index;
                    this.handler.sendMessageDelayed(msg, 350L);
                } else {
                    this.scrollToIndex(index);
                }
                // A remind entry points the reply hint at the found post and then clears the flag.
                // Otherwise a "last read here" toast shows for SCROLL_TYPE_POSITION when the found
                // row isn't the first.
                if ("yes".equals(this.entry.getIsRemind())) {
                    this.updateReplyHint(post);
                    this.entry.setIsRemind("");
                } else if (index != 0 && type == ScrollType.SCROLL_TYPE_POSITION) {
                    ToastUtil.show("上次看到这里了");
                }
            }
            // The pid is used once, so later loads won't jump back to it.
            if (this.entry != null) {
                this.entry.setPid(null);
            }
            return;
        }
    }

    @Override
    public void showDetailList(List<NewPostDetailBean> list) {
        this.emptyView.setVisibility(View.GONE);
        this.postList.clear();
        if (list != null) {
            this.postList.addAll(list);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Triggers the refresh header after 200 ms, which calls onRefreshBegin and, 1000 ms later,
     * reloads from page 0, so the load starts about 1.2 s after this call.
     */
    public void refreshList() {
        this.recyclerView.postDelayed(new Runnable(){

            @Override
            public void run() {
                refreshLayout.autoRefresh(true);

            }
        }, 200L);
    }

    @Override
    protected PostDetailPresenter createPresenter() {
        this.entry = (DetailEntry)getIntent().getSerializableExtra("DETAILS_ENTRY");
        if (entry != null && entry.getMode() != DetailEntry.MODE_UNKNOWN_DETAILS) {
            return new PostDetailPresenter(this, entry);
        }
        return null;
    }

    @Override
    public void showVoteIcon() {
        this.voteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Estimates scrolled pixels by assuming every row above has the first visible row's height.
     * Example: first visible position 3, height 200, top -50 gives 3 * 200 - (-50) = 650. Returns
     * 0 without a layout manager or a visible child.
     */
    public int getScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(firstVisibleItem);
        if (firstVisiableChildView == null) {
            return 0;
        }
        return firstVisibleItem * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
    }

    @Override
    public void onHostClose() {
        if (this.presenter.getPostDetail() == null) {
            return;
        }
        PostsDetaiBean bean = this.presenter.getPostDetail();
        if ("1".equals(this.mUserInfoUtil.IsRand())) {
            Intent intent = new Intent(this, ModifyUserName.class);
            intent.putExtra("show_type", "1");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 600);
        } else {
            Intent intent = new Intent(this, PostRecommendActivity.class);
            intent.putExtra("post_title", bean.getSubject());
            intent.putExtra("fid", bean.getFid());
            intent.putExtra("tid", bean.getTid());
            intent.putExtra("siteflag", bean.getSiteflag());
            ActivityStack.getInstance().startActivityNoResult(this, intent);
            EventUtil.onEvent(this, "DetailPages_recommend");
        }
    }

    @Override
    public void onImageClick(View image, NewPostDetailImageBean imageBean) {
        if (imageBean == null) {
            return;
        }
        int index = 0;
        ArrayList<String> imageList = new ArrayList<String>();
        for (NewPostDetailBean item : this.postList) {
            if (item.getObject_type() != NewPostDetailBean.TYPE_POST_CONTENT_IMAGE && item.getObject_type() != NewPostDetailBean.TYPE_REPLY_CONTENT_IMAGE) continue;
            NewPostDetailImageBean bean = item.getImage();
            if (bean != null) {
                imageList.add(bean.getUrl());
            }
            if (!imageBean.equals(bean)) continue;
            index = imageList.size() - 1;
        }
        PhotoViewActivity.launch(this, imageList, index);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.favoriteFlower.setImageSelect(refreshing);
    }

    /**
     * Scrolls to the row with an offset of the nav bar height, plus the draft's page value when a
     * read position was restored in initFromIntent.
     */
    public void scrollToIndex(int index) {
        int offset = this.getResources().getDimensionPixelSize(R.dimen.nav_bar_height);
        if (this.draft != null) {
            offset += this.draft.page;
        }
        HeaderFooterAdapter.scrollToPositionSafely(this.layoutManager, index, offset);
    }

    @Override
    public void onPostItemAction(View item, PostsDetaiBean post, int position) {
        EventUtil.onEvent(this, "detail_replysomebody");
        if (post == null) {
            return;
        }
        this.openReplyEditor(this.presenter.getPostDetail(), post);
    }

    @Override
    public void onStart2() {
        this.showLoadingDialog(true);
    }

    /**
     * Shows a reply prefix with the target's author, or the default hint for null, and stores the
     * target in the view's tag, where the tv_reply_hint case in onClick reads it back.
     */
    public void updateReplyHint(PostsDetaiBean replyBean) {
        String hint = this.getResources().getString(R.string.reply_default_hint);
        if (replyBean != null) {
            hint = "回复" + replyBean.getAuthor() + " :";
        }
        this.replyHintView.setTag(replyBean);
        this.replyHintView.setText(hint);
    }

    @Override
    public void onReplyClick(View view, NewPostDetailBean bean, int position) {
        //点击广告框以后的逻辑
        if (bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD) {
            this.reportAdImpression(bean, "mmq_ad_conut");
        } else if (bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD_AGE) {
            this.reportAdImpression(bean, "tlq_ad_conut");
        } else if (bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD_CITY) {
            this.reportAdImpression(bean, "city_ad_conut");
        }
        presenter.refreshView();
    }

    /**
     * Needs the thread detail, a share bean and a non-empty share url; otherwise nothing opens. It
     * fills the share dialog's content, sets listeners and flags from the viewer's relation to the
     * thread, and derives the menu options from those flags before showing the popup.
     */
    protected void shareToPlatform() {
        final PostsDetaiBean details = this.presenter.getPostDetail();
        final PostShareBean shareBean = this.presenter.getShareBean();
        if (details == null) return;
        if (shareBean == null) return;
        if (StringUtil.isEmpty(shareBean.getUrl())) return;
        {
            //文章详情分享点击事件
            if(this.presenter.getPostDetail() != null && this.presenter.getPostDetail().is_article == 1){
                EventUtil.onEvent(this, "article_share");
            }else{
                EventUtil.onEvent(this, "detail_share");
            }

            this.shareDialog.setShareContent(shareBean.getTitle(), shareBean.getContent(), shareBean.getUrl(), shareBean.getSite(), "1", shareBean.getImgUrl());
            this.shareDialog.setAnonymousMode(true);
            // The finish listener, which reports the thread through the loader, is set only when
            // the page isn't ready, the viewer isn't the author and the thread isn't an article.
            if (this.presenter.isPageReady() || details.getAuthorid().equals(this.mUserInfoUtil.getUid()) || details.is_article == 1) {
                this.shareDialog.clearFinishListener();
            } else {
                this.shareDialog.setFinishListener(new ShareHelper.FinishListener(){

                    @Override
                    public void onFinish() {
                        presenter.getLoader().reportPost(1000, details);
                    }
                });
            }
            // The author of a thread with a displayOrder of at least 0 gets the busy flag, the
            // forum ids and this activity as action callback; all others have the busy flag reset.
            if (details != null && details.getAuthorid() != null && details.getAuthorid().equals(this.mUserInfoUtil.getUid()) && presenter.getDisplayOrder() >= 0) {
                this.shareDialog.markBusy();
                this.shareDialog.setForumInfo(details.getFid(), details.getTid(), details.getSiteid());
                this.shareDialog.setPopupFlag("1".equals(presenter.getAnonymous()));
                this.shareDialog.setActionCallback(this);
            } else {
                this.shareDialog.resetBusy();
            }
            // Only a manageable thread gets the dismiss listener that asks for deletion.
            if (!this.presenter.isManageable()) {
                this.shareDialog.clearDismissListener();
            } else {
                this.shareDialog.setDismissListener(new ShareHelper.DismissListener(){

                    @Override
                    public void onDismiss() {
                        if (presenter.canAttend()) {
                            DetailActivity.this.confirmDeletePage();
                        } else {
                            DetailActivity.this.confirmDeletePost();
                        }
                    }
                });
            }
            ShareHelper shareHelper = this.shareDialog;
            // This replaces the mode set earlier, so articles end with anonymous mode off and all
            // other threads with it on.
            boolean bl = details.is_article == 1 ? false : true;
            shareHelper.setAnonymousMode(bl);
            this.shareDialog.setMenuOptions(this.shareDialog.isAnonymousMode(), false, this.shareDialog.isFinishListenerSet(), this.shareDialog.isBusy(), this.presenter.isManageable(), true);
            this.shareDialog.showPopup();
        }
    }

    @Override
    public void onToggle(boolean enable) {
    }

    @Override
    public void showToast(final String message) {
        ToastUtil.show(message);
    }

    /**
     * Does nothing for an empty message. The confirm button sends complainPost with 0 and cancel
     * with 1, both for the same id.
     */
    public void showReportDialog(final String id, String message) {
        if (StringUtil.isEmpty(message)) {
            return;
        }
        new DialogHelper(this, new DialogHelper.DialogCallback(){

            public void onConfirm() {
                presenter.getLoader().complainPost(id, 0);
            }

            public void onCancel() {
                presenter.getLoader().complainPost(id, 1);
            }
        }).createMessageDialog("", message, "我要投诉", "支持小编工作", false, true);
    }

    @Override
    public void onSuccess2() {
        this.showLoadingDialog(false);
        this.recyclerView.postDelayed(new Runnable(){

            public void run() {
                DetailActivity.this.refreshList();
            }
        }, 1200L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 refreshes the view whatever the result code.
        if (requestCode == 99) {
            if (this.presenter != null) {
                this.presenter.refreshView();
            }
        }
        if (data != null && data.hasExtra("auditerrno")) {
            this.handleAuditResult(data.getStringExtra("auditerrno"), data.getStringExtra("auditmsg"), data.getStringExtra("type"));
        }
        if (data != null && data.getBooleanExtra("isDone", false)) {
            this.showGoldCoinReward((GoldCoinDataBean)data.getSerializableExtra("welfare_coin_data"));
        }
        // The audit and gold-coin extras above are handled for every request code before this
        // switch.
        switch (requestCode) {
            case 10000: {
                if (resultCode == RESULT_OK && this.presenter != null) {
                    this.openReplyEditor(this.presenter.getPostDetail(), this.replyBeanToStartDialog);
                }
                break;
            }
            case 10001: {
                if (resultCode == RESULT_OK && this.presenter != null) {
                    try {
                        // After a reply on request 10001, the list reloads toward the bottom only
                        // when the last page is shown; other pages keep their rows.
                        if (this.presenter.getCurrentPage() == this.presenter.getPageSize()) {
                            this.presenter.loadPosts(ScrollType.SCROLL_TYPE_BOTTOM, this.presenter.getCurrentPage() - 1);
                        }
                    }catch (Exception e){}
                }
                // Both reply codes reset the hint to the default, whatever the result code.
                this.updateReplyHint(null);
                break;
            }
            case 10002: {
                if (resultCode == RESULT_OK && this.presenter != null) {
                    try {
                        // Request 10002 reloads the current page scrolled to its top.
                        this.presenter.loadPosts(
                                ScrollType.SCROLL_TYPE_TOP,
                                this.presenter.getCurrentPage() - 1);
                    }catch (Exception e){}
                }
                this.updateReplyHint(null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void clearList() {
        this.adapter.setStateClickToLoad();
        this.refreshLayout.refreshComplete();
    }

    @Override
    public void refreshComplete() {
        CommonUtil.showPopupOnce(this, this.recyclerView, "huati_collect_tip");
    }

    @Override
    public void showContent() {
        this.showLoadingDialog(false);
    }

    @Override
    public void showProgress() {
        this.showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        this.showLoadingDialog(false);
    }

    @Override
    public void showError() {
        this.finish();
    }

    @Override
    public void hideFooter() {
        this.emptyView.setVisibility(this.postList.size() == 0 ? View.VISIBLE : View.GONE);
        this.adapter.setStateLoadFailed();
    }

    @Override
    public void hideContent() {
        SentFlowerView flower = this.likeFlower;
        flower.setImageSelect(flower.getClickable() ? false : true);
    }


    @Override
    public void updateCount(int count, int mPage) {
        this.pageCountText.setText(this.getString(R.string.tv_page, new Object[]{mPage, count}));
        if (this.pageAdapter == null) {
            this.pageAdapter = new NumberAdapter(this, count);
            this.pageGallery.setAdapter(this.pageAdapter);
        } else {
            this.pageAdapter.setCount(count);
        }
        this.pageAdapter.setCurrent(mPage);
        this.pageGallery.setSelection(mPage - 1, true);
        if (mPage >= count) {
            this.adapter.hideLoadMore();
        }
        if (this.pagePanel.getVisibility() == View.VISIBLE) {
            this.pagePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFansEntrance(FansEntrance fans_entrance) {
        if(fans_entrance != null){
            this.suspendView.showWithLink(fans_entrance.camp_url, fans_entrance.camp_img);
        }
    }

    @Override
    public void showMessage(String message) {
        new DialogHelper(this, new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                presenter.getLoader().loadPmsSkip();
            }

            @Override
            public void onCancel() {
            }
        }).createMessageDialog("", message, null, "联系客服", false, true);
    }

    @Subscriber(tag="share_back")
    public void shareWeixin(ShareStatusBean shareStatusBean) {
        if (shareStatusBean != null && 1 == shareStatusBean.getStatus() && shareStatusBean.isWeixin()) {
            GoldCoinHelper.getInstance().requestShareThreadCredit(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerViewHolder holder, int position) {
        NewPostDetailBean bean = this.postList.get(position);
        if (bean == null) {
            return;
        }
        if (bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD || bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD_AGE || bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD_CITY) {
            PostDetailBannerADBean adBean = (PostDetailBannerADBean)bean.getCustomObject();
            AdClickHandler.handleAdClick(this, adBean.getAdControlBean());
            AdTracker.trackUrlsWithType(this, adBean.getClick_monitor(), this.mUserInfoUtil.getUid());
        } else if (bean.getObject_type() == NewPostDetailBean.TYPE_POST_AD_BANNER) {
            if (bean.getCustomObject() == null) {
                return;
            }
            PostDetailAdsBean postDetailAdsBean = (PostDetailAdsBean)bean.getCustomObject();
            AdActionHelper.requestUrl(this, postDetailAdsBean.getClick_monitor());
            AdClickHandler.openUrl(this, postDetailAdsBean.getLink());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onLinkClick(View view, final String pid, String username, final String recommendex) {
        if (StringUtil.isEmpty(this.mUserInfoUtil.getUid())) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "14");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 500);
            return;
        }

        if (this.mUserInfoUtil.getUid().equals(pid) || "1".equals(recommendex)) {
            return;
        }

        this.showProgress();
        final Intent lz = new Intent(this, UserInfoActivity.class);
        lz.putExtra("onesuid", pid);
        lz.putExtra("onesname", username);
        ActivityStack.getInstance().checkExpertWithCallback(this, lz, null, new ActivityStack.CheckExpertCallback(){

            @Override
            public void onResult(boolean isZhuanjia) {
                DetailActivity.this.showContent();
                DetailActivity.this.startActivity(lz);
            }

            @Override
            public void onError() {
                DetailActivity.this.showContent();
                ToastUtil.show(DetailActivity.this.getString(R.string.network_request_failed));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.edgeOnly = true;
        this.setContentView(R.layout.activity_detail);
        if (this.presenter == null) {
            this.findViewById(R.id.head_left).setOnClickListener(this);
            return;
        }
        this.initFromIntent(this.getIntent());
        this.initView();
        this.initData();
    }

    @Override
    public void showPage(int i) {
        if (this.recyclerView != null) {
            recyclerView.scrollToPosition(i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left: {
                this.finish();
                break;
            }
            case R.id.head_left_title_one: {
                EventUtil.onEvent(this, "detail_detailtoprightclick");
                this.shareToPlatform();
                break;
            }
            case R.id.iv_back_to_top: {
                this.showPage(0);
                CommonUtil.hideView(this, this.backToTopButton);
                break;
            }
            case R.id.vote_icon: {
                this.showVoteDialog();
                break;
            }
            case R.id.rl_empty: {
                this.showProgress();
                this.refreshList();
                break;
            }
            case R.id.head_left_title_two: {
                // Shows the popup 8 dp higher than its default spot under the button.
                int yOffset = - CommonUtil.dpToPx(this, 8.0F);
                this.optionsPopup.showAsDropDown(this.moreButton, 0, yOffset);
                break;
            }
            case R.id.tv_reply_hint: {
                // The tag holds the reply target set by updateReplyHint, or null for a reply to
                // the thread.
                PostsDetaiBean bean = view.getTag() == null ? null : (PostsDetaiBean)view.getTag();
                this.openReplyEditor(this.presenter.getPostDetail(), bean);
                break;
            }
            case R.id.head_rel: {
                // Toggles the page panel; updateCount closes it again after a page change.
                if (this.pagePanel.getVisibility() == View.VISIBLE) {
                    this.pagePanel.setVisibility(View.GONE);
                } else {
                    this.pagePanel.setVisibility(View.VISIBLE);
                }
                EventUtil.onEvent(this, "detail_pages");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, so a scroll message still queued after the activity is gone finds
     * null and is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<DetailActivity> activityRef;

        ActivityHandler(DetailActivity activity) {
            this.activityRef = new WeakReference<DetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 101) {
                activity.scrollToIndex((Integer)msg.obj);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.presenter == null) return;
        this.presenter.refreshBanners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.itemHelper != null) {
            this.itemHelper.release();
        }
        EventBus.getDefault().unregister(this);
        reportReadPosition();
    }

    @Override
    public void addRequest(Request request) {
        this.addQueue(request);
    }

    /**
     * Does nothing before initView creates the dialog, including when onCreate returned early.
     */
    public void showLoadingDialog(boolean show) {
        if (this.mLoadingDialog == null) {
            return;
        }
        if (show) {
            this.mLoadingDialog.show();
        } else {
            this.mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showPmsSkip(final PmsSkipBean pmsSkip) {
        if (StringUtil.isEmpty(this.mUserInfoUtil.getUid())) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "4");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 500);
        } else {
            MessageListBean mMessageListBean = new MessageListBean();
            mMessageListBean.setAuthorid(mUserInfoUtil.getUid());
            mMessageListBean.setAuthor(mUserInfoUtil.getUname());
            mMessageListBean.setTouid(pmsSkip.uid);
            mMessageListBean.setTousername(pmsSkip.username);
            mMessageListBean.setMessage(pmsSkip.message);
            mMessageListBean.setPmtype("0");
            Intent intent = new Intent(this, MessageInfo.class);
            intent.putExtra("messageListBean", mMessageListBean);
            intent.putExtra("from", "PostDetail");
            ActivityStack.getInstance().startActivityNoResult(this, intent);
        }
    }

    // State and hooks of the older list-based detail page, which its split-out requests, filter
    // and listeners (DetailStrategy subclasses, FilterPopup, the paging listeners) still use.
    public Context context = this;
    /**
     * Paging state for the floor list: page and currentPage start at 1, totalPage and noMoreData
     * come from bindResponse.
     */
    public DetailStrategy strategy;
    public PostDetailAdsBean adsBean;
    public PullToRefreshListView refreshView;
    public List<PostsDetaiBean> floorList = new ArrayList<PostsDetaiBean>();
    public List<VoteBean> voteList;
    public int page = 1;
    public int currentPage = 1;
    public int totalPage;
    public int position;
    public boolean isLoadMore;
    public boolean isLoadPrevious;
    public boolean noMoreData;

    /** Back to the first page, as a fresh load of the thread starts. */
    public void resetPage() {
        currentPage = 1;
        totalPage = 0;
        isLoadMore = false;
        isLoadPrevious = false;
        floorList.clear();
    }

    /** A load-more page is appended to the floors; any other page replaces them. */
    public void bindResponse(PostDetailResponse response) {
        if (!isLoadMore) {
            floorList.clear();
        }
        if (response != null && response.data != null) {
            floorList.addAll(response.data);
            totalPage = (response.total + 19) / 20;
        }
        noMoreData = currentPage >= totalPage;
    }

    /** The vote options of the thread; the vote button shows once there are any. */
    public void bindVoteInfo(List<VoteBean> votes) {
        // voteList is replaced even with null; the vote button is never hidden here.
        voteList = votes;
        if (votes != null && !votes.isEmpty() && voteButton != null) {
            showVoteIcon();
        }
    }

    public void setAdsData(PostDetailAdsBean adsBean) {
        this.adsBean = adsBean;
    }

    /**
     * Only the all-posts button's text changes.
     */
    public void setFilterTitle(String title) {
        if (filterAllButton != null) {
            filterAllButton.setText(title);
        }
    }

    public void setLoading(boolean show) {
        showLoadingDialog(show);
    }

    public void showProgress(String message) {
        showLoadingDialog(message);
    }

    public void dismissProgress() {
        showLoadingDialog(false);
    }

    public void dismissLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * The message is set only when the dialog exists, and the dialog is then shown.
     */
    public void showLoadingDialog(String message) {
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.setMessage(message);
        }
        showLoadingDialog(true);
    }

    /** Loads the thread again through the pull-to-refresh header. */
    public void reload() {
        refreshList();
    }

    /** Drops the row at position, as when its post was deleted or its banner closed. */
    public void removeItem(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < postList.size()) {
            postList.remove(position);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
