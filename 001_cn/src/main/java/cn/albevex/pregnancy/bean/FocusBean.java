/*
 * Serializable holder for one attachedimage string, read and written only through its getter and
 * setter.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class FocusBean implements Serializable{
	private String attachedimage;

	public String getAttachedimage() {
		return attachedimage;
	}

	public void setAttachedimage(String attachedimage) {
		this.attachedimage = attachedimage;
	}
}
