/*
 * Base screen for a recommended shopping article's detail page, which also handles writing
 * comments and replies. init runs three steps in order: the subclass builds its views, the article
 * config is read from the launching Intent, and a full-width comment dialog is created. The
 * presenter drives the screen through the CommentCallback methods. showRecommends fills the shared
 * dataList and notifies the adapter. The reply callbacks pass the text, its target and the article
 * id to the presenter, and the dialog is reset or has its loading hidden as each reply finishes.
 */
package cn.albevex.module.shopping.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import cn.albevex.R;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.module.shopping.detail.bean.config.DelShopRcmdConfig;
import cn.albevex.module.shopping.detail.view.CommentInputDialog;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.view.recycleview.HeaderFooterAdapter;

import app.shopping.detail.view.CommentCallback;
import app.shopping.detail.view.CommentReplyContract;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * V and P are bound to the comment contract so that getPresenter can be cast to
 * CommentReplyContract in the reply callbacks.
 */
public abstract class ShopRcmdBaseActivity<V extends CommentCallback, P extends CommentReplyContract<V>> extends BaseActivity<V, P> implements CommentCallback {

    /**
     * The pull-to-refresh container: refreshDelayed starts a refresh and hideLoading ends it.
     */
    protected PtrFrameLayout refreshLayout;

    /**
     * None of these views is assigned here, so initContentView must set them before showContent,
     * showMessage, finishRefresh or showRecommends runs.
     */
    protected RecyclerView recyclerView;
    protected RelativeLayout loadingLayout;
    protected ImageView ivBack;
    protected ImageView ivEmptyIcon;
    protected TextView tvMessage;
    protected RelativeLayout errorLayout;
    /**
     * The adapter may stay null; showRecommends then updates dataList without notifying anything.
     */
    protected HeaderFooterAdapter adapter;

    /**
     * Set only after the validation in initArticleConfig, so aritcleId is non-empty whenever the
     * reply calls read it.
     */
    protected DelShopRcmdConfig config;
    /**
     * The same list object is kept and its contents are replaced in place, so any holder of this
     * reference sees the new rows.
     */
    protected List<DelShopRcmdBean> dataList = new ArrayList<>();
    /**
     * This field is null until init reaches initCommentDialog, which is why every dialog call here
     * checks it first.
     */
    protected CommentInputDialog commentDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views come first so they exist even if the config check that follows throws.
        initContentView();
        initArticleConfig();
        initCommentDialog();
    }

    private void initCommentDialog() {
        commentDialog = new CommentInputDialog(this, this, R.style.dialog);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        // Setting the dialog's window width to the display width makes the input span the full
        // screen.
        lp.width = display.getWidth();
        commentDialog.getWindow().setAttributes(lp);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(true);
    }

    protected abstract void initContentView();

    private void initArticleConfig() {
        DelShopRcmdConfig articleConfig = (DelShopRcmdConfig) getIntent().getSerializableExtra("type_config");
        // A missing config or an empty id throws IllegalArgumentException, which stops the screen
        // during init instead of letting it run without an article.
        if (articleConfig == null || StringUtil.isEmpty(articleConfig.aritcleId)) {
            throw new IllegalArgumentException("请检查articleId是否已赋值");
        }
        this.config = articleConfig;
    }

    @Override
    public void showContent() {
        // This only ever hides the error layout; showMessage is what makes it visible.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, boolean isFinish) {
        errorLayout.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
        ivEmptyIcon.setImageResource(R.drawable.state_nochange_list);
    }

    @Override
    public void showEmpty() {
        // Opens the comment dialog in type 0, the same call updateComment makes with a
        // caller-chosen type.
        if (commentDialog != null) {
            commentDialog.showWithType(0);
        }
    }

    @Override
    public void finishRefresh() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateComment(DelShopRcmdCommentBean commentBean, int type) {
        if (commentDialog != null) {
            // The target comment is set before the dialog is shown, so the dialog opens already
            // bound to it.
            commentDialog.setComment(commentBean);
            commentDialog.showWithType(type);
        }
    }

    @Override
    public void onReplySuccess() {
        if (commentDialog != null) {
            commentDialog.reset();
        }
    }

    @Override
    public void showtoast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 99 is handled, and only the dialog's loading state is hidden.
        if (requestCode == 99) {
            dismissDialog();
        }
    }

    @Override
    public void hideReplyLoading() {
        dismissDialog();
    }

    @Override
    public void hideLoading() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showDialog(final String commentUid, final String username) {
        // With no logged-in uid, the Login screen opens with request code 500 and the method
        // returns without showing anything.
        if (StringUtil.isBlank(UserInfoUtil.getUserInfo(this).getUid())) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("show_type", "14");
            ActivityStack.getInstance().startActivityForResultWithCode(this, intent, 500);
            return;
        }

        // A profile is opened only for someone else's uid; tapping your own uid does nothing. A
        // null commentUid also takes this branch because equals returns false.
        if (!UserInfoUtil.getUserInfo(this).getUid().equals(commentUid)) {
            hideCommentDialog();
            final Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("onesuid", commentUid);
            intent.putExtra("onesname", username);
            // The profile starts only after the expert check calls back; on error a no-network
            // toast shows instead. Both paths hide the dialog's loading state.
            ActivityStack.getInstance().checkExpertWithCallback(this, intent, null, new ActivityStack.CheckExpertCallback() {
                @Override
                public void onResult(boolean isExpert) {
                    dismissDialog();
                    startActivity(intent);
                }

                @Override
                public void onError() {
                    dismissDialog();
                    ToastUtil.show(getString(R.string.error_no_net));
                }
            });
        }
    }

    /**
     * This hides only the dialog's loading state; hideCommentDialog below resets the whole dialog.
     */
    public void dismissDialog() {
        if (commentDialog != null) {
            commentDialog.hideLoading();
        }
    }

    public void hideCommentDialog() {
        if (commentDialog != null) {
            commentDialog.reset();
        }
    }

    /**
     * Estimates pixels scrolled as if every row had the first visible row's height. For example,
     * rows 200 px tall with row 3 first and its top at -50 give 200*3 - (-50) = 650.
     */
    protected int getScrollDistance() {
        int position = 0;
        // The layout manager must be a LinearLayoutManager, or this cast throws
        // ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return position;
        }
        position = manager.findFirstVisibleItemPosition();
        View itemView = manager.findViewByPosition(position);
        // When no view is attached at that position, as with an empty list, the result is 0.
        if (itemView == null) {
            return 0;
        }
        return itemView.getHeight() * position - itemView.getTop();
    }

    @Override
    public void showRecommends(List<DelShopRcmdBean> data) {
        // Null data keeps the previous rows, but the background and adapter notify still run.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
        }
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends message as a reply to the article itself, using the id from config.
     */
    @Override
    public void showEmptyMessage(String message) {
        ((CommentReplyContract) getPresenter()).replyToRecommend(message, config.aritcleId);
    }

    @Override
    public void showCommentReplyHint(DelShopRcmdCommentBean commentBean, String message) {
        // A null target comment drops the reply silently.
        if (commentBean == null) {
            return;
        }
        ((CommentReplyContract) getPresenter()).replyToComment(commentBean, message, config.aritcleId);
    }

    @Override
    public void showReplyTarget(DelShopRcmdCommentBean replyBean, String message) {
        // A reply to a reply needs both the reply and its parent comment set through
        // setParentBean; otherwise nothing is sent.
        if (replyBean == null || replyBean.getParentBean() == null) {
            return;
        }
        ((CommentReplyContract) getPresenter()).replyToReply(replyBean.getParentBean(), replyBean, message, config.aritcleId);
    }

    public void refreshDelayed() {
        // The refresh is posted with a 100 ms delay on recyclerView's handler, so autoRefresh runs
        // later on the UI thread.
        recyclerView.postDelayed(() -> refreshLayout.autoRefresh(true), 100);
    }
}
