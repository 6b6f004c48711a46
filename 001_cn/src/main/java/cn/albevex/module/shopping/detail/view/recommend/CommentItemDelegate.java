/*
 * Binds comment rows of the recommendation list. It matches items of object type 1212, whose
 * custom object is a DelShopRcmdCommentBean, and fills in the avatar, name, message and time. Taps
 * on the avatar or name ask the CommentCallback to show a dialog for the commenter, and the reply
 * button hands the comment back through updateComment. Visibility of the time and reply views is
 * set in both branches on every bind because holders are recycled.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.http.ImageLoader;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.util.MMApplication;
import cn.albevex.util.EventUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.CommentCallback;
import app.shopping.detail.view.DelShopRcmdView;

public class CommentItemDelegate implements ItemViewDelegate<DelShopRcmdBean> {
    private CommentCallback listener;

    public CommentItemDelegate(CommentCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shop_rcmd_comment;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1212;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final DelShopRcmdBean rcmdBean, int position) {
        // The row is stretched across all columns only when the callback is a DelShopRcmdView.
        // That path requires the list to use a StaggeredGridLayoutManager, or the cast fails.
        if (listener instanceof DelShopRcmdView) {
            View view = holder.getItemView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        final DelShopRcmdCommentBean commentBean = (DelShopRcmdCommentBean) rcmdBean.getCustomObject();
        // With a null bean, the holder keeps whatever the previous binding showed.
        if (commentBean != null) {
            ImageView headView = (ImageView) holder.getView(R.id.comment_user_head_imgview);
            TextView nameTextView = (TextView) holder.getView(R.id.comment_user_name_tv);
            final XiGuaMaMaTextView commentTextView = (XiGuaMaMaTextView) holder.getView(R.id.comment_msg_tv);
            TextView timeTv = (TextView) holder.getView(R.id.comment_time_tv);
            TextView replyTextView = (TextView) holder.getView(R.id.tv_reply);

            ImageLoader.loadRoundedRect(MMApplication.getAppContext(), commentBean.avatar, headView);
            nameTextView.setText(commentBean.username);
            /** 设置评论信息文本 */
            Object flag = commentTextView.getTag(R.id.tag_comment_msg_tv);
            if (null == flag || !flag.equals(1)) {
                int textSize = MMApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.sp14);
                commentTextView.setEmojiconSize(textSize);
                commentTextView.setFaceSize(textSize);
                commentTextView.setCopyable(false);
                commentTextView.setChangeAllSpan(true);
                commentTextView.setClickable(false);
                commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                commentTextView.setTag(R.id.tag_comment_msg_tv, 1);
            }
            commentTextView.setText(commentBean.message);

            timeTv.setText(commentBean.show_time);
            // Both the avatar and the name pass the commenter's uid and username.
            headView.setOnClickListener(v -> listener.showDialog(commentBean.uid, commentBean.username));

            nameTextView.setOnClickListener(v -> listener.showDialog(commentBean.uid, commentBean.username));
            replyTextView.setOnClickListener(v -> {
                EventUtil.onEvent(MMApplication.getAppContext(), "reply_comment");
                // Mode 1 is the value the input dialog treats as a reply to this comment.
                listener.updateComment(commentBean, 1);
            });
            /** 如果有子评论,则不显示time_tv **/
            if (StringUtil.isNotEmpty(commentBean.reply_list)) {
                timeTv.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
            }
            /**
             * 有子评论, is_audit为1, 或者评论是自己的 都不显示回复按钮
             */
            if (!StringUtil.isNotEmpty(commentBean.reply_list) && commentBean.is_audit != 1 && !UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid().equals(commentBean.uid)) {
                replyTextView.setVisibility(View.VISIBLE);
            } else {
                replyTextView.setVisibility(View.GONE);
            }
            // Comments with is_audit equal to 1 are drawn in the lighter 999999 color, others in
            // 333333.
            commentTextView.setTextColor(MMApplication.getAppContext().getResources().getColor(commentBean.is_audit == 1 ? R.color.color_999999 : R.color.color_333333));
        }
    }
}
