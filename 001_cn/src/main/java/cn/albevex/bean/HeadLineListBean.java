package cn.albevex.bean;

import java.io.Serializable;

/**
 * 头条列表的一个帖子：标题、版块、作者、时间与浏览、回复数
 */
public class HeadLineListBean implements Serializable {
	private String title;
	private String fid;
	private String tid;
	private String views;
	private String replies;
	private String authorid;
	private String author;
	private String dateline;

	public String getTitle() {
		return title;
	}

	public String getFid() {
		return fid;
	}

	public String getTid() {
		return tid;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getAuthor() {
		return author;
	}

	public String getDateline() {
		return dateline;
	}
}
