/*
 * Holds one post entry from a list, adding group, forum, attachment, baby birthday and ad fields
 * (is_ad, pv_url, click_url) to what PublishPostsBean already carries. Most fields are plain data
 * that can be reached directly as public fields or through getters and setters that only read or
 * assign. Its one piece of behavior is createEntryBean. That method turns the post into a
 * LocalInfoDetailEntry built from lid plus the inherited site flag and subject, so those values
 * need to be set before it is called if the entry is to carry them.
 */
package cn.albevex.bean;

import android.content.Context;

import cn.albevex.module.city.bean.LocalInfoDetailEntry;
import cn.albevex.module.city.bean.LocalInfoEntryFactory;

import java.io.Serializable;
import java.util.List;

public class SameCityPostListBean extends PublishPostsBean implements
		Serializable, LocalInfoEntryFactory {
	/**
	 * Two consecutive public int codes, 1800 and 1801; nothing in this class reads them.
	 */
	public static final int SAME_LIST_LOCAL_MSG = 1800;
	public static final int SAME_LIST_AD = 1801;
	/**
	 * 帖子所对应的群组ID
	 */
	public String group_id;
	/**
	 * lid is the first argument that createEntryBean passes to LocalInfoDetailEntry; if it is
	 * never set, the entry receives null.
	 */
	public String lid;
	public String luke_tag;
	/**
	 * lastpost is private, so outside code reaches it only through getLastpost and setLastpost.
	 */
	private String lastpost;
	public String thread_type;
	/**
	 * 帖子所对应的群组名称/版块名
	 */
	public String group_name;
	/**
	 * 帖子链接
	 */
	private String url;
	private String message;
	public String digest;
	/**
	 * 宝宝出生日期
	 */
	public String bb_birthday;
	public String attachment;
	public String forum_name;
	private String itemid;
	public String type;
	private int showType;
	public String hot;

	/**
	 * is_ad is kept as an int rather than a boolean and reads 0 when never assigned.
	 */
	private int is_ad;
	private String pv_url;
	private String click_url;

	public String heats;

	public String getHeats() {
		return heats;
	}

	public void setHeats(String heats) {
		this.heats = heats;
	}

	public String getForum_name() {
		return forum_name;
	}

	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getBb_birthday() {
		return bb_birthday;
	}

	public void setBb_birthday(String bb_birthday) {
		this.bb_birthday = bb_birthday;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public int getIs_ad() {
		return is_ad;
	}

	public void setIs_ad(int is_ad) {
		this.is_ad = is_ad;
	}

	public String getPv_url() {
		return pv_url;
	}

	public void setPv_url(String pv_url) {
		this.pv_url = pv_url;
	}

	public String getClick_url() {
		return click_url;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	/**
	 * attachedimages is not declared here; these accessors read and replace the field inherited
	 * from PublishPostsBean, and the setter keeps the caller's list reference itself.
	 */
	public List<String> getAttachedimages() {
		return attachedimages;
	}

	public void setAttachedimages(List<String> attachedimages) {
		this.attachedimages = attachedimages;
	}

	/**
	 * A new LocalInfoDetailEntry is built on every call and nothing is cached, so later changes to
	 * lid, site flag or subject show up in the next entry.
	 */
	@Override
	public LocalInfoDetailEntry createEntryBean(Context context) {
		return new LocalInfoDetailEntry(lid, this.getSiteflag(), this.getSubject());
	}

}
