/*
 * Holds hot replies, a post like count, a reply status and LikeReplyBean entries; HotReply extends
 * PostsDetaiBean with two extra int fields.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.PostsDetaiBean;

import java.io.Serializable;
import java.util.List;

public class PostDetailHotReplyBean implements Serializable {
	public List<HotReply> hotReply;
	public int post_like;
	public int reply_status;
	public List<LikeReplyBean> likes;

	public static class HotReply extends PostsDetaiBean implements Serializable {
		public int source;
		public int shieldtime;
	}

}
