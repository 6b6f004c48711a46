/*
 * Binds object-type 1213 items as child replies in a comment thread. convert reads a
 * DelShopRcmdCommentBean and fills the name, time and content. It shows a reply action unless the
 * comment is the current user's own or has is_audit equal to 1, and sends reply taps to the
 * CommentCallback with mode 2. The content is the plain message or, when show_at is non-zero, a
 * prefix naming the replied-to user coloured with R.color.dim.
 */
package cn.albevex.module.shopping.detail.view.recommend;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdBean;
import cn.albevex.module.shopping.detail.bean.DelShopRcmdCommentBean;
import cn.albevex.util.EventUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.XiGuaMaMaTextView;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

import app.shopping.detail.view.CommentCallback;
import app.shopping.detail.view.DelShopRcmdView;

public class CommentItemDelegate2 implements ItemViewDelegate<DelShopRcmdBean> {
    private CommentCallback callback;

    public CommentItemDelegate2(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.reply_normal_item;
    }

    @Override
    public boolean isForViewType(DelShopRcmdBean item, int position) {
        return item.getObject_type() == 1213;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DelShopRcmdBean o, int position) {
        // Full span is set only when the callback is a DelShopRcmdView; other hosts keep their
        // layout params untouched. The cast here requires StaggeredGridLayoutManager params.
        if (callback instanceof DelShopRcmdView){
            View view = holder.getItemView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }

        // 子评论回复
        final DelShopRcmdCommentBean comment = (DelShopRcmdCommentBean) o.getCustomObject();
        if(comment==null) return;
        final TextView tvTime = holder.getView(R.id.tv_reply_time);
        final TextView tvReply = holder.getView(R.id.tv_reply_action);
        XiGuaMaMaTextView tvContent = holder.getView(R.id.tv_content);
        final TextView tvName = holder.getView(R.id.tv_name);

        tvName.setText(comment.username);

        tvTime.setText(comment.show_time);
        String uid = comment.uid;
        // equals is called on the stored user id, so that id must be non-null; a null comment uid
        // simply compares unequal.
        String userId = UserInfoUtil.getUserInfo(MMApplication.getAppContext()).getUid();

        // Hiding with GONE rather than INVISIBLE means the reply action takes no space in the row.
        if (userId.equals(uid) || comment.is_audit == 1) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            // The lambda captures this bind's comment. Because the listener is set again on each
            // visible bind, a recycled row never replies to an earlier comment.
            tvReply.setOnClickListener(v1 -> {
                EventUtil.onEvent(MMApplication.getAppContext(),"reply_comment");
                // 回复详情中的回复评论
                callback.updateComment(comment, 2);
            });
        }
        // the content view is configured only once; the tag marks it as done
        Object initTag = tvContent.getTag(R.id.emojizer_is_init);
        // The tag is stored on the view rather than the item, so a recycled view keeps it.
        // equals(1) matches the Integer 1 set at the end of this block.
        if (initTag == null || !initTag.equals(1)) {
            tvContent.setEmojiconSize(MMApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_middle2));
            tvContent.setFaceSize(MMApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_middle2));
            tvContent.setCopyable(false);
            tvContent.setChangeAllSpan(false);
            tvContent.setClickable(false);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setTag(R.id.emojizer_is_init, 1);
        }
        if(comment.show_at==0){
            tvContent.setText(comment.message);
        }else {
            // The colour span runs from 0 to 4 + name length, which covers the three-character
            // prefix, the name and the colon after it. For the name "ab" that is indices 0 to 5,
            // leaving the spaces and message uncoloured.
            String all = "回复@" + comment.to_username + ":  " + comment.message;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(all);

            stringBuilder.setSpan(new ForegroundColorSpan(
                            MMApplication.getAppContext().getResources().getColor(R.color.dim)),
                    0,
                    4 + comment.to_username.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContent.setText(stringBuilder);
        }
    }
}
