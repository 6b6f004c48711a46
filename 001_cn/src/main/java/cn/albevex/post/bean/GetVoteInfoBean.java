/*
 * Pairs a private list of cn.albevex.bean.VoteBean, read and written only through its getter and
 * setter, with three public string fields.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class GetVoteInfoBean implements Serializable {
	private List<cn.albevex.bean.VoteBean> vote_info;
	public String has_vote;
	public String total_turnout;
	public String tid;

	public List<cn.albevex.bean.VoteBean> getVote_info() {
		return vote_info;
	}

	public void setVote_info(List<cn.albevex.bean.VoteBean> vote_info) {
		this.vote_info = vote_info;
	}
}
