/*
 * Vertical list of vote options. setVotes clears the layout and adds one VoteItemView per
 * VoteBean, passing each item its index, the current entry and the canvote and voteEnabled flags.
 * setDetailEntry must be called before setVotes, because each item receives entry when it is
 * created.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.albevex.bean.VoteBean;
import cn.albevex.post.detail.DetailEntry;

import java.util.List;

public class VoteView extends LinearLayout{
	DetailEntry entry;
	List<VoteBean> votes;
	private boolean expanded = true;
	private Context context;

	public VoteView(Context context) {
		super(context);
		initView(context);
	}

	public VoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setDetailEntry(DetailEntry entry) {
		this.entry = entry;
	}

	public void setVotes(List<VoteBean> data,boolean canvote,boolean voteEnabled) {
		// canvote is kept as expanded. A null or empty list leaves the view empty after
		// removeAllViews, e.g. setVotes(null, true, true) shows no rows.
		expanded = canvote;
		this.votes = data;
		removeAllViews();
		if(data!=null&&data.size()>0){
			for (int i = 0; i < data.size(); i++) {
				VoteBean mb=data.get(i);
				 VoteItemView mVoteView=new VoteItemView(context);
				mVoteView.setDetailEntry(entry);
				mVoteView.setVote(mb, i, expanded,voteEnabled);
				 addView(mVoteView);
			}
		}
	}
	private void initView(Context context) {
		this.context=context;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

}
