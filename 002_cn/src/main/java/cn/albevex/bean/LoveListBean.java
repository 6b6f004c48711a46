package cn.albevex.bean;

import java.io.Serializable;

/**
 * One user who liked a must-buy item, as the love list returns it: the like's id, the user's uid,
 * name and avatar url.
 */
public class LoveListBean implements Serializable {
	private String id;
	private String uid;
	private String username;
	private String avatar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}
}
