package cn.albevex.module.friends.bean;

import java.io.Serializable;

/**
 * Answer to a cover change: the address of the new cover picture.
 */
public class Cover implements Serializable {

	private String link;

	public String getLink() {
		return link;
	}
}
