/*
 * Holds one user's profile data: counts, texts and icon links as strings, a list of
 * MedalUserInfoBean entries, one int flag, and two public fields without accessors. The accessors
 * only store and return values, so no field is parsed or checked. The counts are strings, so the
 * caller has to parse them before using them as numbers.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class OnesInfoBean implements Serializable{
	
	private String uid;
	private String username;
	private String avatar;
	/**
	 * follow_count, fans_count and statuses_count are strings; compared as text, "100" sorts
	 * before "99", so parse them before ordering.
	 */
	private String follow_count;
	private String fans_count;
	private String statuses_count;
	private String bb_message;
	private String cityname;
	private String admin_icon;
	/**
	 * description and introduction are separate fields with separate accessors, and setting one
	 * does not touch the other.
	 */
	private String description;
	private String introduction;
	private String cover;
	private String is_attention;
	private String star_icon;
	private String credit_icon;
	/**
	 * List of MedalUserInfoBean, stored by reference and null until setRank_icon is called.
	 */
	private List<MedalUserInfoBean> rank_icon;
	private String t;
	/**
	 * is_banned is a String like the other flags here, unlike is_show_interest just below.
	 */
	private String is_banned;
	/**
	 * The only int field, so it reads 0 rather than null when never set, and callers cannot tell
	 * an unset value from an explicit 0.
	 */
	private int is_show_interest;
	public int getIs_show_interest() {
		return is_show_interest;
	}

	public void setIs_show_interest(int is_show_interest) {
		this.is_show_interest = is_show_interest;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIs_banned() {
		return is_banned;
	}

	public void setIs_banned(String is_banned) {
		this.is_banned = is_banned;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getFollow_count() {
		return follow_count;
	}
	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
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
	public String getBb_message() {
		return bb_message;
	}
	public void setBb_message(String bb_message) {
		this.bb_message = bb_message;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getAdmin_icon() {
		return admin_icon;
	}
	public void setAdmin_icon(String admin_icon) {
		this.admin_icon = admin_icon;
	}
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getIs_attention() {
		return is_attention;
	}
	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}
	public String getT() {
		return t;
	}
	public void setT(String t) {
		this.t = t;
	}
	public String getStar_icon() {
		return star_icon;
	}
	public void setStar_icon(String star_icon) {
		this.star_icon = star_icon;
	}
	public String getCredit_icon() {
		return credit_icon;
	}
	public void setCredit_icon(String credit_icon) {
		this.credit_icon = credit_icon;

	}

	public List<MedalUserInfoBean> getRank_icon() {
		return rank_icon;
	}

	public void setRank_icon(List<MedalUserInfoBean> rank_icon) {
		this.rank_icon = rank_icon;
	}

	/**
	 * Public fields with no getters or setters: code reads and writes them directly, and both
	 * start null.
	 */
	public String brand_zone_link;
	public String brand_cert_pic;
}
