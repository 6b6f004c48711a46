package cn.albevex.bean;

import java.io.Serializable;

/**
 * One reply under a must-buy item: who wrote it, when, its text, how many replies and "useful"
 * votes it has and whether the current user voted it useful (is_useful "1").
 */
public class MustBuyReplyBean implements Serializable {
	private String id;
	private String uid;
	private String username;
	private String avatar;
	private String dateline;
	private String content;
	private String reply_num;
	private String useful_num;
	private String is_useful;
	/** Set on the device right after the user's own vote, so only that row plays the animation. */
	private boolean zan;

	public String getId() {
		return id;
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

	public String getReply_num() {
		return reply_num;
	}

	public String getUseful_num() {
		return useful_num;
	}

	public String getIs_useful() {
		return is_useful;
	}

	public boolean isZan() {
		return zan;
	}

	public void setUseful_num(String useful_num) {
		this.useful_num = useful_num;
	}

	public void setIs_useful(String is_useful) {
		this.is_useful = is_useful;
	}

	public void setZan(boolean zan) {
		this.zan = zan;
	}
}
