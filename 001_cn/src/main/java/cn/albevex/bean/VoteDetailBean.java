package cn.albevex.bean;

import cn.albevex.post.bean.GetVoteInfoBean;

public class VoteDetailBean extends GetVoteInfoBean {
    private boolean isVote;

    /**
     * Returns null for null input. Only vote_info and total_turnout are copied, and isVote starts
     * false.
     */
    public static VoteDetailBean copyFrom(GetVoteInfoBean infoBean) {
        if (null == infoBean) {
            return null;
        }
        VoteDetailBean bean = new VoteDetailBean();
        bean.setVote_info(infoBean.getVote_info());
        bean.total_turnout = infoBean.total_turnout;
        return bean;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean isVote) {
        this.isVote = isVote;
    }
}
