package cn.albevex.bean;

import java.io.Serializable;

/**
 * 版块：fid、名称、图标与帖子数、主题数、今日帖数，随 Intent 的 "moduleBean" 传给帖子列表与写帖页
 */
public class ModuleBean implements Serializable {
	private String fid;
	private String name;
	private String icon;
	private String posts;
	private String threads;
	private String todayposts;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

	public String getTodayposts() {
		return todayposts;
	}

	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}
}
