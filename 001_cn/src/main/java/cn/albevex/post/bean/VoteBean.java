package cn.albevex.post.bean;

import cn.albevex.bean.UserInfoBean;

import java.io.Serializable;

/**
 * Not the same as cn.albevex.bean.VoteBean, which other beans reference by full name. This one
 * carries a voter's option and user info.
 */
public class VoteBean implements Serializable {
	public String tid;
	public String opid;
	public String message;
	public String uid;
	public String dateline;
	public UserInfoBean userinfo;
}
