/*
 * Holds one result: an int status, an Errmsgbean error object, a generic data payload with a total
 * count, and flat fields describing a thread and its forum, such as subject, views, replies,
 * author, page and dateline. Every method is a plain getter or setter with no checks, so fields
 * can be set in any order. Each field reads back null, or 0 for the int fields, until it is set.
 * The two static constants give the values that status is compared against.
 */
package cn.albevex.bean.common;

import cn.albevex.bean.VoteBean;

import java.io.Serializable;
import java.util.List;

/**
 * T is the type of the data payload. Because the class is Serializable, serializing an instance
 * throws NotSerializableException when data, errmsg, the vote_info list or its elements hold an
 * object that is not serializable.
 */
public class ResponseBean<T> implements Serializable {

	/**
	 * status starts at 0, so a bean that was never given a status reads as STATUS_ERR; a caller
	 * must set 1 for it to count as STATUS_OK.
	 */
	public static final int STATUS_OK = 1;
	public static final int STATUS_ERR = 0;
	private String thread_url;
	private String source;
	/**
	 * Counts such as replies and views are kept as text, so a value like "12" must be parsed by
	 * the reader and may hold anything the sender put there.
	 */
	private String replies;// ;评论数
	
	private List<VoteBean> vote_info;
	
	public List<VoteBean> getVote_info() {
		return vote_info;
	}
	public void setVote_info(List<VoteBean> vote_info) {
		this.vote_info = vote_info;
	}
	public String getThread_type() {
		return thread_type;
	}
	public void setThread_type(String thread_type) {
		this.thread_type = thread_type;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	private String thread_type;
	private String pic;// ;大图
	
	private String thread_access;
	private  String posttableid;
	private int digest;
	private String anonymous;
	public String getThread_access() {
		return thread_access;
	}
	public void setThread_access(String thread_access) {
		this.thread_access = thread_access;
	}
	public String getPosttableid() {
		return posttableid;
	}
	public void setPosttableid(String posttableid) {
		this.posttableid = posttableid;
	}
	public int getDigest() {
		return digest;
	}
	public void setDigest(int digest) {
		this.digest = digest;
	}
	public String getAnonymous() {
		return anonymous;
	}
	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}
	/**
	 * The getter sits above the is_favorit field it returns; Java resolves fields anywhere in the
	 * class body, so the order has no effect.
	 */
	public String getIs_favorit() {
		return is_favorit;
	}

	private String source_site;
	public String getSource_site() {
		return source_site;
	}
	public void setSource_site(String source_site) {
		this.source_site = source_site;
	}
	public void setIs_favorit(String is_favorit) {
		this.is_favorit = is_favorit;
	}
	private String is_favorit;// 收藏状态
	private String subject;// ;标题
	private String views;// ;浏览次数
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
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
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getThread_url() {
		return thread_url;
	}
	public void setThread_url(String thread_url) {
		this.thread_url = thread_url;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getClosed() {
		return closed;
	}
	public void setClosed(String closed) {
		this.closed = closed;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	private String authorid;
	private String closed;
	private String page;
	private String position;
	private String dateline;
	
	/**
	 * These static getters return the same values as the public constants and need no instance.
	 */
	public static int getStatusOk() {
		return STATUS_OK;
	}

	public static int getStatusErr() {
		return STATUS_ERR;
	}

	/**
	 * data is null until setData is called; its type is fixed by the type argument chosen for T.
	 */
	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getForum_name() {
		return forum_name;
	}

	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getIsgroup() {
		return isgroup;
	}

	public void setIsgroup(int isgroup) {
		this.isgroup = isgroup;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Errmsgbean getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(Errmsgbean errmsg) {
		this.errmsg = errmsg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}

	public String getAuthor_pid() {
		return author_pid;
	}

	public void setAuthor_pid(String author_pid) {
		this.author_pid = author_pid;
	}

	private String siteid;
	private String author_pid;
	private String name;
	private Errmsgbean errmsg;
	private int status;
	private int isgroup;
	private int fid;
	private String forum_name;// ;板块名字
	private int total;
	private T data;

}
