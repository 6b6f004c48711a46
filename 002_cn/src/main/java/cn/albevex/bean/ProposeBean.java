/*
 * Holds one item of text, image and ordering strings, with two constructors and plain accessors.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ProposeBean implements Serializable {
	/**
	 * Fixed at 1L so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Sets only content; title, pic, idea, idea_url, titletype and order_by stay null until their
	 * setters run.
	 */
	public ProposeBean(String content) {
		super();
		this.content = content;
	}
	
	/**
	 * Leaves every field null. Declaring the one-argument constructor removes the implicit
	 * default, so this constructor is what makes new ProposeBean() compile.
	 */
	public ProposeBean() {
		super();
	}
	
	private String title;
	private String content;
	private String pic;
	private String idea;
	private String idea_url;
	private String titletype;
	private String order_by;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIdea() {
		return idea;
	}
	public void setIdea(String idea) {
		this.idea = idea;
	}
	public String getIdea_url() {
		return idea_url;
	}
	public void setIdea_url(String idea_url) {
		this.idea_url = idea_url;
	}
	public String getTitletype() {
		return titletype;
	}
	public void setTitletype(String titletype) {
		this.titletype = titletype;
	}
	public String getOrder_by() {
		return order_by;
	}
	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}
		
	
}
