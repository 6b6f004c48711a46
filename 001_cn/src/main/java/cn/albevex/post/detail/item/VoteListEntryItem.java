/*
 * Shows the voter summary text for a post and, only when the logged-in user wrote the post, a link
 * that opens VoteListActivity for it. The UserInfoUtil is obtained once at construction, and its
 * uid is compared with the post's author id on each bind. Entries of type TYPE_POST_TIP use the
 * item_voters_list layout.
 */
package cn.albevex.post.detail.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.jssdk.R;
import cn.albevex.post.detail.VoteListActivity;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;

/**
 * 投票功能：投票人查看入口
 */
public class VoteListEntryItem implements ItemViewDelegate<NewPostDetailBean> {
    protected Context context;
    private final UserInfoUtil userInfo;

    public VoteListEntryItem(Context context) {
        this.context = context;
        userInfo = UserInfoUtil.getUserInfo(context);
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, final NewPostDetailBean item, final int position) {
        if (item == null || item.getCustomObject() == null) {
            return;
        }

        TextView textView;
        textView = viewHolder.getView(R.id.voteerList);
        // The custom object is shown through its string form, whatever its type.
        textView.setText("" + item.getCustomObject());

        TextView voteList;
        voteList = viewHolder.getView(R.id.item_vote_list);
        final PostsDetaiBean postsDetail = item.getPostsDetail();
        // A missing post, a null author id or a different uid hides the link.
        if (postsDetail != null && (postsDetail.getAuthorid() != null && postsDetail.getAuthorid().equals(userInfo.getUid()))) {
            voteList.setVisibility(View.VISIBLE);
            voteList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new screen receives siteflag, fid and tid from the post; the cast below
                    // needs the constructor's context to be an Activity.
                    Intent intent = new Intent(context, VoteListActivity.class);
                    intent.putExtra("siteflag", postsDetail.getSiteflag());
                    intent.putExtra("fid", postsDetail.getFid());
                    intent.putExtra("tid", postsDetail.getTid());
                    ActivityStack.getInstance().startActivityNoResult((Activity) context, intent);
                }
            });
        } else {
            voteList.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_TIP;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_voters_list;
    }

}
