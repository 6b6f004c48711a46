package cn.albevex.bean;

import java.io.Serializable;

/**
 * 圈子：fid、名称、图标，是否我加入的（ismygroup 为 "1"）、分站标识，以及帖子数、主题数、今日帖数
 */
public class CricleBean implements Serializable {
	private String fid;
	private String name;
	private String icon;
	private String ismygroup;
	private String siteflag;
	private String posts;
	private String threads;
	private String todayposts;

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getIsmygroup() {
		return ismygroup;
	}

	public void setIsmygroup(String ismygroup) {
		this.ismygroup = ismygroup;
	}

	public String getSiteflag() {
		return siteflag;
	}

	public String getPosts() {
		return posts;
	}

	public String getThreads() {
		return threads;
	}

	public String getTodayposts() {
		return todayposts;
	}

	/** 滚轮上显示圈子名称 */
	@Override
	public String toString() {
		return name;
	}
}
