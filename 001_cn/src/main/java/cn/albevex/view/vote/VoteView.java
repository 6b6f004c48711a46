/*
 * A vertical list of VoteItemView rows, one per poll option. bindVotes reuses child views by
 * position, creates only the missing ones, rebinds every row and hides rows beyond the new list.
 * The detail entry and vote listener are handed to a row only when that row is created, so
 * setDetailEntry and setVoteReqListener must be called before the first bindVotes.
 */
package cn.albevex.view.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.post.detail.callback.PostDetailActionCallback;
import cn.albevex.util.CommonUtil;

import java.util.List;

public class VoteView extends LinearLayout   {

	private Context context;
	private PostDetailActionCallback voteReqListener;
	PostsDetaiBean detailEntry;
	private boolean canVote = true;
	public VoteView(Context context,AttributeSet attr){
		super(context, attr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}

	public void bindVotes(List<VoteBean> votes,boolean canVote,boolean hasVoted) {
		this.canVote = canVote;
		int marginV = CommonUtil.dpToPx(context,7);
		if (votes != null && votes.size() > 0) {
			for (int i = 0; i < votes.size(); i++) {
				VoteBean vote = votes.get(i);
				VoteItemView itemView;
				// On a rebind with 5 options after an earlier list of 3, rows 0–2 are reused and
				// rows 3–4 are created.
				if (i < getChildCount()) {
					itemView = (VoteItemView) getChildAt(i);
				} else {
					itemView = new VoteItemView(context);
					itemView.setVoteReqListener(voteReqListener);
					// 7dp of padding on the top and sides. Bottom padding goes only to a newly
					// created row that is last in the current list, and a reused row keeps
					// whatever padding it was created with.
					itemView.setPadding(marginV, marginV, marginV, i == votes.size()-1 ? marginV : 0);
					itemView.setDetailEntry(detailEntry);
					addView(itemView);
				}
				itemView.bindData(vote,i,this.canVote,hasVoted);
				itemView.setVisibility(View.VISIBLE);
			}
		}

		// hide the children left over from an earlier, longer list
		if (getChildCount() > (votes != null ? votes.size() : 0)) {
			for (int i = votes != null ? votes.size() : 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}



	public void setDetailEntry(PostsDetaiBean detailEntry) {
		this.detailEntry = detailEntry;
	}

	public void setVoteReqListener(PostDetailActionCallback callback){
		voteReqListener = callback;
	}

}
