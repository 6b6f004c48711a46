/*
 * Holds one list entry of eleven private String values, such as uid, username, name, icon and
 * cityname, each with a getter and setter and no logic.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MasterListBean implements Serializable {

	/**
	 * name and username are separate fields with separate accessors, so setting one does not
	 * change the other.
	 */
	private String icon;
	private String name;
	private String uid;
	private String username;
	/**
	 * is_attention is a String, not a boolean, so callers compare its text; its values are not
	 * checked here.
	 */
	private String is_attention;
	private String pic;
	private String bbinfo;
	private String cityname;
	/**
	 * statuses_count and fans_count are Strings too, so arithmetic or sorting on them needs
	 * parsing; as text, "100" sorts before "20".
	 */
	private String statuses_count;
	private String fans_count;
	private String introduction;

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getStatuses_count() {
		return statuses_count;
	}

	public void setStatuses_count(String statuses_count) {
		this.statuses_count = statuses_count;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getBbinfo() {
		return bbinfo;
	}

	public void setBbinfo(String bbinfo) {
		this.bbinfo = bbinfo;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
