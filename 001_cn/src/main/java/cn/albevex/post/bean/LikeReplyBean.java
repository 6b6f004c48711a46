/*
 * Records a reply's pid with its like flag and like count, all set by one constructor.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class LikeReplyBean implements Serializable {
	public int is_like;
	public int like_count;
	public String pid;

	/**
	 * Because this constructor is declared, Java supplies no no-argument constructor.
	 */
	public LikeReplyBean(int is_like, int like_count, String pid) {
		this.is_like = is_like;
		this.like_count = like_count;
		this.pid = pid;
	}
}
