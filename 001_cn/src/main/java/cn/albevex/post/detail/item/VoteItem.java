/*
 * Binds a post's vote options into a VoteView, passing the post, its vote info, whether the viewer
 * has voted and a flag kept on this delegate. Because that flag changes as rows are bound, the
 * order in which vote rows are bound affects what each one receives.
 */
package cn.albevex.post.detail.item;

import android.content.Context;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.VoteDetailBean;
import cn.albevex.jssdk.R;
import cn.albevex.post.detail.bean.NewPostDetailBean;
import cn.albevex.post.detail.callback.PostDetailActionCallback;
import cn.albevex.view.recycleview.base.ItemViewDelegate;
import cn.albevex.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.view.vote.VoteView;

public class VoteItem implements ItemViewDelegate<NewPostDetailBean> {
    private PostDetailActionCallback voteListener;


    // 默认初始值为第一个投票项，
    private boolean firstVoteItem = true;

    public VoteItem(Context context, PostDetailActionCallback voteListener) {
        this.voteListener = voteListener;
    }


    @Override
    public void convert(RecyclerViewHolder viewHolder, final NewPostDetailBean item, final int position) {
        if (item == null||item.getPostsDetail()==null) {
            return;
        }
        final PostsDetaiBean postsDetail = item.getPostsDetail();
        if (item.getCustomObject() != null) {
            VoteView votes;
            votes = viewHolder.getView(R.id.votes);
            votes.setVoteReqListener(voteListener);

            // The custom object must be a VoteDetailBean; any other non-null type throws
            // ClassCastException.
            final VoteDetailBean voteDetailBean = (VoteDetailBean) item.getCustomObject();

            votes.setDetailEntry(postsDetail);
            votes.bindVotes(voteDetailBean.getVote_info(), voteDetailBean.isVote(), firstVoteItem);

            if(!voteDetailBean.isVote()){
                firstVoteItem = false;
            }
        }

    }


    @Override
    public boolean isForViewType(NewPostDetailBean item, int position) {
        return item.getObject_type() == NewPostDetailBean.TYPE_POST_VOTE_LIST;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vote;
    }

}
