/*
 * Serializable bundle of posting parameters. The mode selects the kind of post, and the other
 * fields carry forum, sub-forum, thread, site, author, city, title and reply identifiers, along
 * with a same-city flag. getStrategy maps the mode to the writer class for that kind of post,
 * handing it this entry, so the strategy reads these fields live. The mode therefore has to be one
 * of the six constants before getStrategy is called.
 */
package cn.albevex.post;

import cn.albevex.post.write.CityPostPublisher;
import cn.albevex.post.write.FidPostPublisher;
import cn.albevex.post.write.ForumPostPublisher;
import cn.albevex.post.write.ReplyWriter;
import cn.albevex.post.write.SiteReplyWriter;
import cn.albevex.post.write.ThreadWriter;

import java.io.Serializable;

/**
 * 发布的参数
 */
public class PostsEntry implements Serializable {

	public static final int MODE_REPLY_POSTS = 0; // 跟帖
	public static final int MODE_CIRCLE_REPLY_POSTS = 1; // 圈子回复
	public static final int MODE_WRITE_POSTS = 2; // 发帖
	public static final int MODE_CIRCLE_WRITE_POSTS = 3; // 圈子写帖子
	public static final int MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB = 4; // 热门同城其他tab发帖
	public static final int MODE_WRITE_POSTS_4_TLQ = 5; // 发布同龄圈
	/**
	 * Must be between 0 and 5 when getStrategy runs; any other value makes it throw.
	 */
	private int mode;
	private String fid;
	private String fidName;
	private String subfid;
	private String tid;
	private String reppost;
	private String site;
	private String imgUrl;
	private String cityname;
	private String authorid;
	private String author;
	private String title;
	private String replyId;
	private String subfidNames[];
	private String fids[];
	private String fidNames[];
	private String subfids[];
	private boolean isFromSameCity;// 是否是同城

	/**
	 * Only the mode is set here; every other field stays null or false until its setter is called.
	 */
	public PostsEntry(int mode) {
		this.mode = mode;
	}

	/**
	 * Read by PostStrategy.isQiniuUpload, together with the activity's check, to pick the upload
	 * route.
	 */
	public boolean isFromSameCity() {
		return isFromSameCity;
	}

	public void setIsFromSameCity(boolean isFromSameCity) {
		this.isFromSameCity = isFromSameCity;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Changing the mode after getStrategy does not affect a strategy that has already been built.
	 */
	public void setMode(int mode) {
		this.mode = mode;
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

	public String getSubfid() {
		return subfid;
	}

	public void setSubfid(String subfid) {
		this.subfid = subfid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getReppost() {
		return reppost;
	}

	public void setReppost(String reppost) {
		this.reppost = reppost;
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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String[] getFids() {
		return fids;
	}

	public void setFids(String[] fids) {
		this.fids = fids;
	}

	public String[] getFidNames() {
		return fidNames;
	}

	public void setFidNames(String[] fidNames) {
		this.fidNames = fidNames;
	}

	public String[] getSubfids() {
		return subfids;
	}

	public void setSubfids(String[] subfids) {
		this.subfids = subfids;
	}

	public String[] getSubfidNames() {
		return subfidNames;
	}

	public void setSubfidNames(String[] subfidNames) {
		this.subfidNames = subfidNames;
	}

	/**
	 * Builds a new strategy on every call and passes this entry by reference, so later setter
	 * calls are visible to that strategy.
	 */
	public PostStrategy getStrategy(PostsActivity activity) {
		PostStrategy strategy;
		switch (getMode()) {
			case PostsEntry.MODE_REPLY_POSTS:
				strategy = new SiteReplyWriter(activity, this);
				break;
			// Example: mode 1 gives a ReplyWriter, which PhotoSelectCallback checks for before
			// adding uploaded photos to it.
			case PostsEntry.MODE_CIRCLE_REPLY_POSTS:
				strategy = new ReplyWriter(activity, this);
				break;
			case PostsEntry.MODE_WRITE_POSTS:
				strategy = new FidPostPublisher(activity, this);
				break;
			// Mode 3 gives a ThreadWriter, whose help flag ImageToggleListener flips.
			case PostsEntry.MODE_CIRCLE_WRITE_POSTS:
				strategy = new ThreadWriter(activity, this);
				break;
			case PostsEntry.MODE_WRITE_POSTS_4_HOT_CITY_OTHER_TAB:
				strategy = new CityPostPublisher(activity, this);
				break;
			case PostsEntry.MODE_WRITE_POSTS_4_TLQ:
				strategy = new ForumPostPublisher(activity, this);
				break;
			default:
				// Unknown modes throw IllegalArgumentException with no message.
				throw new IllegalArgumentException();
		}
		return strategy;
	}
}
