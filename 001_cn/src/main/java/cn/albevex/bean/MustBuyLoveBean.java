/*
 * Serializable holder for a like flag and like count, kept as unparsed strings, an int position
 * defaulting to 0, and an rid string; the accessors only store and return these values.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MustBuyLoveBean implements Serializable{

	private String is_like;
	private String like_num;
	private int position;
	private String rid;
	public String getIs_like() {
		return is_like;
	}
	public String getLike_num() {
		return like_num;
	}
	public int getPosition() {
		return position;
	}
	public String getRid() {
		return rid;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	
}
