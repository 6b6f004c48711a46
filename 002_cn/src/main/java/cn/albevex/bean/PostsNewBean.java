/*
 * Holds one forum's page data: string fields for the forum and its extras, plus three ArrayList
 * payloads of LocalInfoBean, RecommendMessageBean and CirclePostListBean. The accessors store and
 * return values directly, with no checks. Unlike PostsListResponse, ismygroup, members and
 * todayposts are strings here, so moving values between the two needs parsing or formatting.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PostsNewBean implements Serializable {
    private String fid;
    private String forum_name;
    /**
     * todayposts and members are strings, so parse them before comparing; as text, "9" sorts after
     * "10".
     */
    private String todayposts;
    private String members;
    /**
     * ismygroup and isNewDigest are strings, not booleans, and this class does not interpret them.
     */
    private String ismygroup;
    private String icon;
    private String isNewDigest;
    private String extend_name;
    private String extend_link;
    public String getDigest_count() {
		return digest_count;
	}
	public void setDigest_count(String digest_count) {
		this.digest_count = digest_count;
	}

	/**
	 * Declared after its accessors above; field order has no effect, and it starts null like every
	 * field here.
	 */
	private String digest_count;
	/**
	 * hall_menu_extend is kept as an opaque string, and nothing here reads its contents.
	 */
	private String hall_menu_extend;

    public ArrayList<CirclePostListBean> getThreads() {
		return threads;
	}
	public void setThreads(ArrayList<CirclePostListBean> threads) {
		this.threads = threads;
	}

	private String digestSubject;
    private ArrayList<LocalInfoBean> localInfo;
    private ArrayList<RecommendMessageBean> tagList;
    /**
     * Lists are typed as ArrayList, so the setters accept only ArrayList or null, and each list is
     * stored by reference.
     */
    private ArrayList<CirclePostListBean> threads;
    
    
    public String getExtend_link() {
		return extend_link;
	}
	public void setExtend_link(String extend_link) {
		this.extend_link = extend_link;
	}
	public String getExtend_name() {
		return extend_name;
	}
	public void setExtend_name(String extend_name) {
		this.extend_name = extend_name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIsmygroup() {
		return ismygroup;
	}
	public void setIsmygroup(String ismygroup) {
		this.ismygroup = ismygroup;
	}
	public String getHall_menu_extend() {
		return hall_menu_extend;
	}
	public void setHall_menu_extend(String hall_menu_extend) {
		this.hall_menu_extend = hall_menu_extend;
	}
	public String getMembers() {
		return members;
	}
	public void setMembers(String members) {
		this.members = members;
	}
    public String getIsNewDigest() {
		return isNewDigest;
	}
	public void setIsNewDigest(String isNewDigest) {
		this.isNewDigest = isNewDigest;
	}
	public String getDigestSubject() {
		return digestSubject;
	}
	public void setDigestSubject(String digestSubject) {
		this.digestSubject = digestSubject;
	}
	public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public ArrayList<LocalInfoBean> getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(ArrayList<LocalInfoBean> localInfo) {
        this.localInfo = localInfo;
    }

    public ArrayList<RecommendMessageBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<RecommendMessageBean> tagList) {
        this.tagList = tagList;
    }

}
