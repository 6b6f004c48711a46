/*
 * Serializable holder for one forum entry's text fields plus two lists, one of LocalInfoBean and
 * one of RecommendMessageBean. Every accessor only stores or returns the field; counts such as
 * members and todayposts stay strings and are never parsed here, so callers must convert them.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostsNewBean implements Serializable{

	private String fid;
	private String forum_name;
	private String digestSubject;
	private String members;
	private String icon;
	private String todayposts;
	private String isNewDigest;
	private String ismygroup;
	private String extend_name;
	private String extend_link;
	private String hall_menu_extend;
	/**
	 * Standard Java serialization of this bean succeeds only if every element in both lists is
	 * itself serializable; a null list is written as null.
	 */
	private ArrayList<LocalInfoBean> localInfo;
	private ArrayList<RecommendMessageBean> tagList;
	public String getDigestSubject() {
		return digestSubject;
	}
	public String getExtend_link() {
		return extend_link;
	}
	public String getExtend_name() {
		return extend_name;
	}
	public String getFid() {
		return fid;
	}
	public String getForum_name() {
		return forum_name;
	}
	public String getHall_menu_extend() {
		return hall_menu_extend;
	}
	public String getIcon() {
		return icon;
	}
	public String getIsNewDigest() {
		return isNewDigest;
	}
	public String getIsmygroup() {
		return ismygroup;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
	 * this bean and by anyone else holding it.
	 */
	public ArrayList<LocalInfoBean> getLocalInfo() {
		return localInfo;
	}
	public String getMembers() {
		return members;
	}

	public ArrayList<RecommendMessageBean> getTagList() {
		return tagList;
	}
	public String getTodayposts() {
		return todayposts;
	}
	public void setDigestSubject(String digestSubject) {
		this.digestSubject = digestSubject;
	}
	public void setExtend_link(String extend_link) {
		this.extend_link = extend_link;
	}
	public void setExtend_name(String extend_name) {
		this.extend_name = extend_name;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}
	public void setHall_menu_extend(String hall_menu_extend) {
		this.hall_menu_extend = hall_menu_extend;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIsNewDigest(String isNewDigest) {
		this.isNewDigest = isNewDigest;
	}
	public void setIsmygroup(String ismygroup) {
		this.ismygroup = ismygroup;
	}
	/**
	 * Keeps the caller's list reference; later edits to that list show through the getter.
	 */
	public void setLocalInfo(ArrayList<LocalInfoBean> localInfo) {
		this.localInfo = localInfo;
	}
	public void setMembers(String members) {
		this.members = members;
	}
	public void setTagList(ArrayList<RecommendMessageBean> tagList) {
		this.tagList = tagList;
	}
	public void setTodayposts(String todayposts) {
		this.todayposts = todayposts;
	}
	
}
