/*
 * Stores three strings, cover, original and size, each private and reached only through its own
 * getter and setter, which store and return the reference as given.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class Gif_Info implements Serializable {
	private String cover;
	private String original;
	private String size;

	public String getCover() {
		return cover;
	}

	public String getOriginal() {
		return original;
	}

	public String getSize() {
		return size;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public void setSize(String size) {
		this.size = size;
	}

}
