/*
 * Serializable holder for a list of vote entries, read and replaced through its getter and setter.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.VoteBean;

import java.io.Serializable;
import java.util.List;

public class GetVoteInfoBean implements Serializable{
    private List<VoteBean> vote_info;

    public List<VoteBean> getVote_info() {
        return vote_info;
    }

    public void setVote_info(List<VoteBean> vote_info) {
        this.vote_info = vote_info;
    }
}
