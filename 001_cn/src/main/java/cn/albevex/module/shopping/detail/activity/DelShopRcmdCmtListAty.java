/*
 * Shows one article's comment thread as a vertical list, loaded through
 * DelShopRcmdCmtListPresenter. Pull-to-refresh asks for replies from the first loaded comment's
 * cmid with "0", and the footer asks from the last one's with "1". setHasMore and showLoadMore
 * switch the footer between click-to-load and hidden. Leaving through the back key or back button
 * sets RESULT_OK, which DelShopRcmdAty uses to reload its comments, and first reopens that detail
 * page when the list came from a message tip.
 */
package cn.albevex.module.shopping.detail.activity;
import cn.albevex.activity.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.module.shopping.detail.view.recommend.CommentItemDelegate;
import cn.albevex.module.shopping.detail.view.recommend.CommentItemDelegate2;
import cn.albevex.module.shopping.detail.view.recommend.ExpandQuoteDelegate;
import cn.albevex.module.shopping.detail.view.recommend.ReplyButtonDelegate;
import cn.albevex.util.EventUtil;
import cn.albevex.view.ptrFrameLayout.PullHeaderLayout;
import cn.albevex.view.recycleview.HeaderFooterAdapter;
import cn.albevex.view.recycleview.adapter.BaseRecyclerAdapter2;

import app.mvp.presenter.CreatePresenter;
import app.shopping.detail.presenter.DelShopRcmdCmtListPresenter;
import app.shopping.detail.view.DelShopRcmdCmtListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@CreatePresenter(DelShopRcmdCmtListPresenter.class)
public class DelShopRcmdCmtListAty extends ShopRcmdBaseActivity<DelShopRcmdCmtListView, DelShopRcmdCmtListPresenter>
        implements DelShopRcmdCmtListView {

    /**
     * Bound in initContentView; shows the count delivered by showCommentCount.
     */
    private TextView commentCountView;

    /**
     * Plain launch with no result expected; a null config is ignored.
     */
    public static void start(Context context, DelShopRcmdConfig config) {
        if (config == null) return;
        Intent intent = new Intent(context, DelShopRcmdCmtListAty.class);
        intent.putExtra("type_config", config);
        context.startActivity(intent);
    }

    /**
     * Request code 110 is the code DelShopRcmdAty.onActivityResult checks before it reloads its
     * comments.
     */
    public static void startForResult(Activity act, DelShopRcmdConfig config) {
        if (config == null) return;
        Intent intent = new Intent(act, DelShopRcmdCmtListAty.class);
        intent.putExtra("type_config", config);
        act.startActivityForResult(intent, 110);
    }

    @Override
    protected int getLayoutId() {
        return 2131427432;
    }

    @Override
    protected void initContentView() {
        commentCountView = findViewById(R.id.tv_comment_num);
        tvMessage = findViewById(R.id.tv_message);
        ivEmptyIcon = findViewById(R.id.iv_empty_icon);
        recyclerView = findViewById(R.id.recyclerview);
        errorLayout = findViewById(R.id.error_layout);
        refreshLayout = findViewById(R.id.ly_ptr);
        loadingLayout = findViewById(R.id.loading_layout);
        ivBack = findViewById(R.id.iv_back);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initPullRefresh();
        initRecycler();
        refreshDelayed();
    }

    private void initPullRefresh() {
        PullHeaderLayout pullHeader = new PullHeaderLayout(this);
        refreshLayout.setHeaderView(pullHeader);
        refreshLayout.addPtrUIHandler(pullHeader);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                refreshLayout.postDelayed(() -> {
                    // With nothing loaded yet, the first page is fetched for the config's article
                    // and cmid; otherwise replies are requested from the first comment's cmid.
                    DelShopRcmdCommentBean latest = getPresenter().getFirstComment();
                    if (latest == null) {
                        getPresenter().loadComments(config.aritcleId, config.cmid);
                    } else {
                        getPresenter().loadReplyPage(config.aritcleId, latest.cmid, "0");
                    }
                }, 200L);
            }
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void initRecycler() {
        BaseRecyclerAdapter2 rv = new BaseRecyclerAdapter2<>(this, dataList);
        rv.addDelegate(new CommentItemDelegate(this));
        rv.addDelegate(new CommentItemDelegate2(this));
        rv.addDelegate(new ReplyButtonDelegate(this));
        rv.addDelegate(new ExpandQuoteDelegate(this));

        adapter = new HeaderFooterAdapter<>(rv);
        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView, 2131427820);
        adapter.setLoadMoreListener(new HeaderFooterAdapter.LoadMoreListener() {
            // Load-more and retry both request from the last loaded comment's cmid; with an empty
            // list nothing is requested, yet true is still returned.
            @Override public boolean onLoadMore() {
                DelShopRcmdCommentBean last = getPresenter().getLastComment();
                if (last != null) {
                    getPresenter().loadReplyPage(config.aritcleId, last.cmid, "1");
                }
                return true;
            }
            @Override public boolean onRetry() {
                DelShopRcmdCommentBean last = getPresenter().getLastComment();
                if (last != null) {
                    getPresenter().loadReplyPage(config.aritcleId, last.cmid, "1");
                }
                return true;
            }
        });

        adapter.notifyDataSetChanged();

        // Unlike the detail page, comments use a single vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Past 150 pixels of scroll the base back button is shown, and it is hidden again
                // below that.
                int distance = getScrollDistance();
                if (distance > 150) {
                    showBackTop();
                } else {
                    hideBackTop();
                }
            }
        });
    }

    public void finishWithResult() {
        // When opened from a message tip, from and cmid are blanked on the shared config object
        // before the detail page starts, so that page opens with neither value set.
        if ("from_message_tip".equals(config.from)) {
            config.from = "";
            config.cmid = "";
            DelShopRcmdAty.start(this, config);
        }
        // Set on every exit through this method, so the caller reloads its comment list whether or
        // not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key exits through finishWithResult, and the event is still passed on to the
            // superclass.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack(View v) {
        finishWithResult();
    }

    public void onCommentImport(View v) {
        // Logs the comment-entry event with its source label, then calls showEmpty.
        EventUtil.onEventWithType(this, "recommend_comment", "评论列表页入口");
        showEmpty();
    }


    @Override
    public void showCommentCount(String count) {
        commentCountView.setText(count);
    }

    @Override
    public void resetList() {
        // Hands the list reset to the presenter's refreshReplies.
        getPresenter().refreshReplies();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // true shows the click-to-load footer; false hides it.
        if (hasMore) {
            adapter.setStateClickToLoad();
        } else {
            adapter.hideLoadMore();
        }
    }

    @Override
    public void showLoadMore(boolean hasMore) {
        // Ignored until initRecycler creates the adapter; otherwise the footer goes to
        // click-to-load and is hidden again when no more pages exist.
        if (adapter != null) {
            adapter.setStateClickToLoad();
            if (!hasMore) {
                adapter.hideLoadMore();
            }
        }
    }

    public void showBackTop() {
        ivBack.setVisibility(View.VISIBLE);
    }

    public void hideBackTop() {
        ivBack.setVisibility(View.GONE);
    }
}
