/*
 * Binds object-type 1215 items as the reply bar under a top-level comment. It shows the comment's
 * time and a reply action that calls the CommentCallback with mode 1, whereas child-reply rows use
 * mode 2. The action is hidden for comments with is_audit equal to 1 and for the current user's
 * own comments.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.CommentCallback;
import app.shopping.detail.view.DelShopRcmdView;

public class ReplyButtonDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private CommentCallback callback;

    public ReplyButtonDelegate(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.reply_button;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1215;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean item, int position) {
        // This is the same conditional full span as the child-reply rows: only a DelShopRcmdView
        // host gets it.
        if (callback instanceof DelShopRcmdView){
            View view = holder.getItemView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }

        final DelShopRcmdCommentBean info = (DelShopRcmdCommentBean) item.getCustomObject();
        if (info != null) {

            final TextView tvTime = holder.getView(R.id.tv_time);
            final TextView tvReply = holder.getView(R.id.tv_reply);

            tvTime.setText(info.show_time);

            // The listener is set before the visibility check, so even a hidden button holds a
            // listener for the current comment.
            tvReply.setOnClickListener(v -> {
                EventUtil.onEvent(MMApplication.getAppContext(),"reply_comment");
                // 回复父评论
                callback.updateComment(info, 1);
            });

            // is_audit is checked first; the uid comparison calls equals on the stored user id, so
            // that id must be non-null.
            if (info.is_audit == 1 || UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid().equals(info.uid)) {
                tvReply.setVisibility(View.GONE);
            } else {
                tvReply.setVisibility(View.VISIBLE);
            }

        }
    }
}
