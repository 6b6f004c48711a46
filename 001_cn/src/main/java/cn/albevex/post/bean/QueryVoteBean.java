/*
 * Holds recommended topics as PostCircleBean entries plus two vote flags that default to false.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class QueryVoteBean implements Serializable {
	public List<PostCircleBean> recommend_topic;
	public boolean voteSwitch;
	public boolean hasPostedVote;
}
