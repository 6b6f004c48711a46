/*
 * One vote option of a hot topic: its id, description and vote count as text.
 */
package cn.albevex.home.bean;

import java.io.Serializable;

public class HotTopicVoteBean implements Serializable {
    public String opid;
    public String description;
    public String turnout;//投票数
}
