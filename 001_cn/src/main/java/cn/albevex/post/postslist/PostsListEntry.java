/*
 * Holds the parameters of one posts-list query as plain fields: list mode, forum, user, thread,
 * tag and city filters, page number, banner slot names and view flags. Each getter and setter
 * reads or writes one field, and only getPostsListStrategy has logic of its own. That method turns
 * a mode code into a new strategy object bound to the calling PostsListActivity. It uses its
 * dataModel argument rather than this object's model field, so callers choose which value drives
 * the choice.
 */
package cn.albevex.post.postslist;

import cn.albevex.activity.PostsListActivity;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so default Java serialization covers the whole state
 * with no custom hooks.
 */
public class PostsListEntry implements Serializable{
	/**
	 * The no-argument constructor keeps this default of MODE_MMQ_CIRCLE, and the int constructor
	 * overwrites it.
	 */
	private int model = MODE_MMQ_CIRCLE; /*0 是妈妈圈  圈子贴子列表页   1是同龄宝宝*/
	public static final int MODE_MMQ_CIRCLE = 0;
	public static final int MODE_SAME_AGE = 1;
	/**
	 * type, top and digest store numeric codes as Strings ("1", "0", "0" by default), so callers
	 * compare them as text rather than as numbers.
	 */
	private String type = "1";
	private String top = "0"; /* 0 默认 1查询置顶贴子*/
	private String digest = "0";
	private String hash;
	/**
	 * These filter fields start as "" rather than null, so reading them before any setter runs
	 * gives an empty string. hash, titleName, applink, imgUrl and the other fields without
	 * initialisers start as null.
	 */
	private String fid = "";
	private String uid = "";
	private String tid = "";
	private String fidName="";
	private String site = "";
	private String isMyGroup = "";
	/**
	 * Paging starts at 1, so the first page is 1, not 0.
	 */
	private int pageNow = 1;
	private boolean isRefresh;
	/**
	 * The two banner slot names default to "list_top" and "list_bottom" until a setter changes
	 * them.
	 */
	private String position1 = "list_top";
	private String position2 = "list_bottom";
	private String titleName;
	private String applink;
	private int checkType;
	private String imgUrl;
	private String bb_birthday;
	private String daystr;
	private String tagid;
	private String cityid;
	private String flag;//0 全部   1 回复 2 标签
	private boolean isFromAll;
	/**
	 * isChange has package access, unlike the private fields, so classes in
	 * cn.albevex.post.postslist can read or write it without the accessors.
	 */
	boolean isChange = false;
	private String bb_type = "";
	private String dateline = "";//用户帖子发布时间
	private boolean isShowbbView;

	public PostsListEntry() {

	}

	public PostsListEntry(int model) {
		super();
		this.model = model;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public String getApplink() {
		return applink;
	}

	public void setApplink(String applink) {
		this.applink = applink;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public int getPageNow() {
		return pageNow;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public int getCheckType() {
		return checkType;
	}

	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}
	public String getBb_birthday() {
		return bb_birthday;
	}

	public void setBb_birthday(String bb_birthday) {
		this.bb_birthday = bb_birthday;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public boolean isFromAll() {
		return isFromAll;
	}

	public void setFromAll(boolean isFromAll) {
		this.isFromAll = isFromAll;
	}


	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFidName() {
		return fidName;
	}

	public void setFidName(String fidName) {
		this.fidName = fidName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getIsMyGroup() {
		return isMyGroup;
	}

	public void setIsMyGroup(String isMyGroup) {
		this.isMyGroup = isMyGroup;
	}

	public String getPosition1() {
		return position1;
	}

	public void setPosition1(String position1) {
		this.position1 = position1;
	}

	public String getPosition2() {
		return position2;
	}

	public void setPosition2(String position2) {
		this.position2 = position2;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}

	public String getBb_type() {
		return bb_type;
	}

	public void setBb_type(String bb_type) {
		this.bb_type = bb_type;
	}

	public String getDaystr() {
		return daystr;
	}

	public void setDaystr(String daystr) {
		this.daystr = daystr;
	}
	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}


	public boolean isShowbbView() {
		return isShowbbView;
	}

	public void setShowbbView(boolean isShowbbView) {
		this.isShowbbView = isShowbbView;
	}

	/**
	 * Builds a new strategy on every call: MODE_SAME_AGE (1) gives a SameAgeStrategy, and
	 * MODE_MMQ_CIRCLE (0) or any other value, such as 5, gives a CacheablePostsListStrategy. The
	 * value comes only from the dataModel argument.
	 */
	public PostsListStrategy getPostsListStrategy(int dataModel,
                                                  PostsListActivity context) {
		PostsListStrategy strategy;

		switch (dataModel) {
			case MODE_MMQ_CIRCLE:
				strategy = new CacheablePostsListStrategy<PostsListEntry>(context);
				break;
			case MODE_SAME_AGE:
				strategy = new SameAgeStrategy<PostsListEntry>(context);
				break;
			default:
				strategy = new CacheablePostsListStrategy<PostsListEntry>(context);
				break;
		}
		return strategy;
	}

}
