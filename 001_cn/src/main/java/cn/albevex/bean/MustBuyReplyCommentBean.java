package cn.albevex.bean;

import java.io.Serializable;

/**
 * One comment under a must-buy item with its replies: the item title, the comment's author, time and
 * text, the total number of replies (a decimal string) and one page of them in data.
 */
public class MustBuyReplyCommentBean<T> implements Serializable {
	private String title;
	private String total;
	private String uid;
	private String username;
	private String avatar;
	private String dateline;
	private String content;
	private T data;

	public String getTitle() {
		return title;
	}

	public String getTotal() {
		return total;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public String getContent() {
		return content;
	}

	public T getData() {
		return data;
	}
}
