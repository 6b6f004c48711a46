package cn.albevex.bean;

import cn.albevex.post.bean.GetVoteInfoBean;

public class VoteDetailBean extends GetVoteInfoBean {
    private boolean isVote;

    /**
     * Returns null for null input. vote_info and total_turnout are copied, and isVote is true while
     * has_vote is not "1" (the caller has not voted yet).
     */
    public static VoteDetailBean copyFrom(GetVoteInfoBean infoBean) {
        if (null == infoBean) {
            return null;
        }
        VoteDetailBean bean = new VoteDetailBean();
        bean.setVote_info(infoBean.getVote_info());
        bean.total_turnout = infoBean.total_turnout;
        bean.setVote(!"1".equals(infoBean.has_vote));
        return bean;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean isVote) {
        this.isVote = isVote;
    }
}
