package cn.albevex.bean;

import java.io.Serializable;

/**
 * The account the old register page gets back ("data" of its answer): uid, name, login hash, avatar.
 */
public class RegisterUserBean implements Serializable {

	private String uid;
	private String username;
	private String hash;
	private String pic;

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getHash() {
		return hash;
	}

	public String getPic() {
		return pic;
	}
}
