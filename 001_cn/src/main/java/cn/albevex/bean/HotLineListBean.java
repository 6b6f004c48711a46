package cn.albevex.bean;

import java.io.Serializable;

/**
 * A post of the hot list (the hot tab of the old home): where it lives (site, circle) and what the
 * row and the detail screen show.
 */
public class HotLineListBean implements Serializable {
	private String tid;
	private String fid;
	private String siteflag;
	private String subject;
	private String author;
	private String authorid;
	private String views;
	private String replies;
	private String dateline;

	public String getTid() {
		return tid;
	}

	public String getFid() {
		return fid;
	}

	public String getSiteflag() {
		return siteflag;
	}

	public String getSubject() {
		return subject;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getViews() {
		return views;
	}

	public String getReplies() {
		return replies;
	}

	public String getDateline() {
		return dateline;
	}
}
