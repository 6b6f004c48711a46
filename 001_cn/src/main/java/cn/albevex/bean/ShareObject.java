/*
 * Serializable holder for four share values, a title, description, image and URL, all strings; the
 * accessors store and return them as given, so any null or empty value reaches whoever reads this
 * object unchanged.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ShareObject implements Serializable{

	private String mshareTitle;
	private String mshareDesc;
	private String mshareImage;
	private String mshareUrl;
	
	
	
	public String getMshareDesc() {
		return mshareDesc;
	}
	public String getMshareImage() {
		return mshareImage;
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
	public void setMshareImage(String mshareImage) {
		this.mshareImage = mshareImage;
	}
	public void setMshareTitle(String mshareTitle) {
		this.mshareTitle = mshareTitle;
	}
	public void setMshareUrl(String mshareUrl) {
		this.mshareUrl = mshareUrl;
	}
	
}
