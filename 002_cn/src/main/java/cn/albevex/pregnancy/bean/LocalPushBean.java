package cn.albevex.pregnancy.bean;

import java.io.Serializable;

/**
 * A daily tip shown by the local reminder: its text, the baby's day and week (1-based), the
 * birthday it was counted from and the push type; kept as JSON by LocalPushDao and handed to the
 * home screen with the notification.
 */
public class LocalPushBean implements Serializable {
	private String content;
	private String days;
	private String week;
	private String flag;
	private String bb_birthday;
	private String type;

	public void setContent(String content) {
		this.content = content;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setBb_birthday(String bb_birthday) {
		this.bb_birthday = bb_birthday;
	}

	public void setType(String type) {
		this.type = type;
	}
}
