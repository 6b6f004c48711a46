/*
 * Holds the four share values (url, title, image and description), each private behind a getter
 * and setter that only read or assign. All four are null until set, and the class has only string
 * fields, so the whole object can go through Java serialization.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class Share implements Serializable {
	private String mshareUrl;
	private String mshareTitle;
	private String mshareImg;
	private String mshareDesc;

	public String getMshareDesc() {
		return mshareDesc;
	}

	public String getMshareImg() {
		return mshareImg;
	}

	public String getMshareTitle() {
		return mshareTitle;
	}

	public String getMshareUrl() {
		return mshareUrl;
	}

	public void setMshareDesc(String mshareDesc) {
		this.mshareDesc = mshareDesc;
	}

	public void setMshareImg(String mshareImg) {
		this.mshareImg = mshareImg;
	}

	public void setMshareTitle(String mshareTitle) {
		this.mshareTitle = mshareTitle;
	}

	public void setMshareUrl(String mshareUrl) {
		this.mshareUrl = mshareUrl;
	}

}
