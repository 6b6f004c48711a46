/*
 * Holds an image's src, pixel and rel as private strings, each exposed through a getter and setter
 * that store and return the reference unchanged.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class PostWebImage implements Serializable {
	private String src;
	private String pixel;
	private String rel;

	public String getPixel() {
		return pixel;
	}

	public String getRel() {
		return rel;
	}

	public String getSrc() {
		return src;
	}

	public void setPixel(String pixel) {
		this.pixel = pixel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
