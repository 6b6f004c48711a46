/*
 * Holds one vote coupon's opid, turnout and description as public strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * @Description: 投票优惠劵
 * @Title: VoteBean.java
 */
public class VoteBean implements Serializable {
    public String opid;
    public String turnout;
    public String description;
}
