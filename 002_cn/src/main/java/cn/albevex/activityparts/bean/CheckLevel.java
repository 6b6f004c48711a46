/*
 * Serializable holder for a phone number and a qiniuToken string; openPostParts copies both into
 * the intent that opens the post screen.
 */
package cn.albevex.activityparts.bean;

import java.io.Serializable;

public class CheckLevel implements Serializable {
	private String phone;
	private String qiniuToken;
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getQiniuToken() {
		return qiniuToken;
	}

	public void setQiniuToken(String qiniuToken) {
		this.qiniuToken = qiniuToken;
	}
}
