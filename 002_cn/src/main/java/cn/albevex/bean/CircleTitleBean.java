/*
 * Holds one category title: cid and cname, plus displayorder and siteflag, all Strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 圈子首页分类标题实体
 */
public class CircleTitleBean implements Serializable {

	/**
	 * cid and cname are public and also have accessors, so code may read them either way; the
	 * other two fields are reachable only through accessors.
	 */
	public String cid;
	public String cname;
	/**
	 * Held as a String, so when sorted as text "10" comes before "9".
	 */
	private String displayorder;
	private String siteflag;

	public CircleTitleBean() {

	}

	public CircleTitleBean(String cid, String cname, String displayorder, String siteflag) {
		this.cid = cid;
		this.cname = cname;
		this.displayorder = displayorder;
		this.siteflag = siteflag;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	public String getSiteflag() {
		return siteflag;
	}

	public void setSiteflag(String siteflag) {
		this.siteflag = siteflag;
	}

}
