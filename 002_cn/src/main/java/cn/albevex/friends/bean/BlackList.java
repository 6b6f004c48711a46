/*
 * Serializable bean for one blacklisted user, holding the name, id and avatar and a flag that says
 * whether the user is still blacklisted.
 */
package cn.albevex.friends.bean;

import java.io.Serializable;

public class BlackList implements Serializable {

	private String black_uname;

	private String black_uid;

	private String avatar;
	
	/**
	 * Starts as true, so a new entry counts as blacklisted until setBlacklist(false) is called.
	 */
	private boolean isBlacklist = true;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}



	public boolean isBlacklist() {
		return isBlacklist;
	}

	public void setBlacklist(boolean isBlacklist) {
		this.isBlacklist = isBlacklist;
	}

	public String getBlack_uid() {
		return black_uid;
	}

	public void setBlack_uid(String black_uid) {
		this.black_uid = black_uid;
	}

	public String getBlack_uname() {
		return black_uname;
	}

	public void setBlack_uname(String black_uname) {
		this.black_uname = black_uname;
	}
}
