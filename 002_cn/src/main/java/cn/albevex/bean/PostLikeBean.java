/*
 * Groups the state for one post: attention, favorite and vote flags as strings, a LikeBean, a
 * PostDetailBannerADBean banner, and a Thread_Access holding two ints.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class PostLikeBean implements Serializable{
    /**
     * Package-private fields that classes in cn.albevex.bean can read directly; has_vote is the
     * only private one.
     */
    String is_attention;
	LikeBean like;
	String is_favorit;
	PostDetailBannerADBean banner;
	Thread_Access thread_access;
	public String getIs_attention() {
		return is_attention;
	}
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
	private String has_vote;
	public String getHas_vote() {
		return has_vote;
	}
	public void setHas_vote(String has_vote) {
		this.has_vote = has_vote;
	}
	public Thread_Access getThread_access() {
		return thread_access;
	}
	public void setThread_access(Thread_Access thread_access) {
		this.thread_access = thread_access;
	}
	public PostDetailBannerADBean getBanner() {
		return banner;
	}
	public void setBanner(PostDetailBannerADBean banner) {
		this.banner = banner;
	}
	public String getIs_favorit() {
		return is_favorit;
	}
	public void setIs_favorit(String is_favorit) {
		this.is_favorit = is_favorit;
	}
	public LikeBean getLike() {
		return like;
	}
	public void setLike(LikeBean like) {
		this.like = like;
	}
	/**
	 * Non-static inner class, so each instance needs an enclosing PostLikeBean (outer.new
	 * Thread_Access()), and serializing it writes that enclosing object too.
	 */
	public class Thread_Access implements Serializable{
		/**
		 * Both fields are int and read 0 when never set.
		 */
		private int access_status;
		private int  posttableid;
		public int getPosttableid() {
			return posttableid;
		}
		public void setPosttableid(int posttableid) {
			this.posttableid = posttableid;
		}
		public int getAccess_status() {
			return access_status;
		}
		public void setAccess_status(int access_status) {
			this.access_status = access_status;
		}
		
	}
}
