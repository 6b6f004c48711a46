/*
 * Carries the identifiers and display values of one post detail page, such as thread, forum,
 * author, paging and share fields, most kept as strings. The mode decides which DetailStrategy
 * getStrategy builds, and the constructors keep mode and site in step: one derives the site from a
 * mode, the other derives the mode from a site. It implements Serializable, so all its fields are
 * serialized with it.
 */
package cn.albevex.post.detail;

import java.io.Serializable;

import cn.albevex.post.detail.request.PostDetailRequest;
import cn.albevex.post.detail.request.SitePostDetailRequest;
import cn.albevex.post.detail.request.VotePostDetailRequest;

/**
 * 数据基类
 */

public class DetailEntry implements Serializable {

	protected String thread_type; // 帖子类型
	protected String applink; // app跳转的地址
	protected String page;// 帖子页数
	protected String sendline;// 发表回复的时间
	protected String order;// 帖子内容的顺序
	protected String owner;
	protected String only_pic;// 只看图片

	/**
	 * Several fields are public and also have accessors; both reach the same field, so direct
	 * writes bypass the setters.
	 */
	public String previousFid;

	private String siteid;
	private String nmnid;// 模块分区
	private String share_content;// 分享
	private String closed;
	public String isRemind;

	private String credit;

	private String result;
	private String pic;
	private String link;
	public String pid;
	public String position;

	/**
	 * Counts are held as strings, so any arithmetic on them needs parsing first.
	 */
	public String replies;// 回覆数，日志评论数
	public String views;// 点击量

	public String title;// 帖子标题
	public String type;// 标签
	public String fid;// 版块id
	public String tid;// 帖子id
	public String fname;// 分区名字
	public String authorid;
	public String author;// 用户名
	public String dateline;// 发帖时间
	/**
	 * Set to true by ImpeachListener once the post has been reported.
	 */
	public boolean impeach;
	public String site;

	// 数据模式
	public static final int MODE_MMQ_DETAILS = 0;
	public static final int MODE_CITY_DETAILS = 1;
	public static final int MODE_AGE_DETAILS = 2;
	/**
	 * Vote mode has no branch in getStrategy that returns, so getStrategy throws for it.
	 */
	public static final int MODE_VOTE_DETAILS = 3;

	/**
	 * Defaults to false; only setIsFromSameCity changes it.
	 */
	private boolean isFromSameCity = false;

	protected String currentFid;

	/**
	 * currentFid, fid and previousFid are independent fields; setting one never changes the others
	 * here.
	 */
	public String getCurrentFid() {
		return currentFid;
	}

	public void setCurrentFid(String currentFid) {
		this.currentFid = currentFid;
	}

	public String getThread_type() {
		return thread_type;
	}

	public void setThread_type(String thread_type) {
		this.thread_type = thread_type;
	}

	public String getApplink() {
		return applink;
	}

	public void setApplink(String applink) {
		this.applink = applink;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSiteid() {
		return siteid;
	}
	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	public String getNmnid() {
		return nmnid;
	}
	public void setNmnid(String nmnid) {
		this.nmnid = nmnid;
	}
	public String getShare_content() {
		return share_content;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public String getClosed() {
		return closed;
	}
	public void setClosed(String closed) {
		this.closed = closed;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getOnly_pic() {
		return only_pic;
	}
	public void setOnly_pic(String only_pic) {
		this.only_pic = only_pic;
	}

	public String getSendline() {
		return sendline;
	}

	public void setSendline(String sendline) {
		this.sendline = sendline;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public boolean isFromSameCity() {
		return isFromSameCity;
	}
	public void setIsFromSameCity(boolean isFromSameCity) {
		this.isFromSameCity = isFromSameCity;
	}

	/**
	 * Defaults to 0, which equals MODE_MMQ_DETAILS, when the no-argument constructor is used.
	 */
	private int mode;

	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * Leaves mode at 0 (MODE_MMQ_DETAILS) but does not call setSiteByMode, so site stays null.
	 */
	public DetailEntry() {

	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPreviousFid() {
		return previousFid;
	}

	public void setPreviousFid(String previousFid) {
		this.previousFid = previousFid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}

	public String getFromhl() {
		return fromhl;
	}

	public void setFromhl(String fromhl) {
		this.fromhl = fromhl;
	}

	/**
	 * Declared after its accessors; field order does not matter in Java.
	 */
	public String fromhl;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets site from the mode: MODE_AGE_DETAILS gives "tlq", while city and vote modes leave site
	 * null.
	 */
	public DetailEntry(int mode) {
		this.mode = mode;
		setSiteByMode(this.mode);
	}
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	/**
	 * Derives the mode from the site: "mmq" gives MODE_MMQ_DETAILS, "tlq" gives MODE_AGE_DETAILS,
	 * and any other value, null included, gives MODE_CITY_DETAILS; vote mode is never set here.
	 * The site is stored as passed.
	 */
	public DetailEntry(String site) {
		if ("mmq".equals(site)) {
			this.mode = MODE_MMQ_DETAILS;
		} else if ("tlq".equals(site)) {
			this.mode = MODE_AGE_DETAILS;
		} else {
			this.mode = MODE_CITY_DETAILS;
		}
		setSite(site);
	}
	public String author_pid;
	public String getAuthor_pid() {
		return author_pid;
	}

	public void setAuthor_pid(String author_pid) {
		this.author_pid = author_pid;
	}

	public boolean isImpeach() {
		return impeach;
	}

	public void setImpeach(boolean impeach) {
		this.impeach = impeach;
	}

	/**
	 * 设置是那个站点的
	 */
	public void setSiteByMode(int mode) {
		// Only the MMQ and age modes map to a site; for other modes the current site is kept
		// unchanged.
		switch (mode) {
		case MODE_MMQ_DETAILS:
			setSite("mmq");
			break;
		case MODE_AGE_DETAILS:
			setSite("tlq");
			break;
		}

	}

	/**
	 * Builds a new strategy on each call and passes this entry to it, so the strategy works on the
	 * same instance: MMQ mode gives VotePostDetailRequest, city mode SitePostDetailRequest and age
	 * mode PostDetailRequest.
	 */
	public DetailStrategy getStrategy(DetailActivity activity) {
		switch (getMode()) {
		case DetailEntry.MODE_MMQ_DETAILS:
			return new VotePostDetailRequest(activity, this);
		case DetailEntry.MODE_VOTE_DETAILS:

			// Vote mode breaks out of the switch and reaches the exception below.
			break;
		case DetailEntry.MODE_CITY_DETAILS:
			return new SitePostDetailRequest(activity, this);
		case DetailEntry.MODE_AGE_DETAILS:
			return new PostDetailRequest(activity, this);
		}

		// Thrown for vote mode and for any mode value outside 0 to 2, for example one set through
		// setMode.
		throw new IllegalArgumentException();
	}

}
