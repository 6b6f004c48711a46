/*
 * Result of the vote query, which decides whether voting is offered.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class QueryVoteBean implements Serializable
{
    //是否支持投票
    public boolean voteSwitch;
    public boolean hasPostedVote;
}
