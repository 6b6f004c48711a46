/*
 * A vertical container that rebuilds one VoteProgressView row per vote each time setVotes is
 * called. Each row gets its index, the enabled flag, the vote flag and the current detail entry.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.albevex.bean.VoteBean;
import cn.albevex.post.detail.DetailEntry;

import java.util.List;

public class VoteView extends LinearLayout {

    private Context context;
    List<VoteBean> votes;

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

    private boolean voteEnabled = true;

    /**
     * Old rows are cleared first, so repeated calls do not stack rows. A null or empty list leaves
     * the view empty. The entry is read when each row is created, so setDetailEntry must come
     * before this call for the rows to receive it.
     */
    public void setVotes(List<VoteBean> votes, boolean voteEnabled, boolean voteFlag) {
        this.voteEnabled = voteEnabled;
        this.votes = votes;
        // 清除原来的投票项
        removeAllViews();
        if (this.votes != null && this.votes.size() > 0) {
            for (int i = 0; i < this.votes.size(); i++) {
                VoteBean vote = this.votes.get(i);
                VoteProgressView childView = new VoteProgressView(context);
                childView.setDetailEntry(entry);
                childView.bind(vote, i, this.voteEnabled, voteFlag);
                addView(childView);
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Fills the parent in both directions.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    DetailEntry entry;

    public void setDetailEntry(DetailEntry entry) {
        this.entry = entry;
    }
}
