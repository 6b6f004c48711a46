/*
 * Holds two string settings, each with a setter and getter that pass the value through unchanged;
 * both are null until set.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {
	private String silentmode;
	private String is_midnightnotice;
	public void setSilentmode(String silentmode) {
		this.silentmode = silentmode;
	}
	public void setIs_midnightnotice(String is_midnightnotice) {
		this.is_midnightnotice = is_midnightnotice;
	}
	public String getSilentmode() {
		return silentmode;
	}
	public String getIs_midnightnotice() {
		return is_midnightnotice;
	}
	/**
	 * Explicit no-arg constructor that adds nothing beyond the default.
	 */
	public NoticeBean() {
		super();
	}
	
	
}
