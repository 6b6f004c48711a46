/*
 * Response type for a thread's detail: the MMResponse payload is a list of PostsDetaiBean, while
 * the class's own public fields describe the thread itself, such as ids, subject, counts, author,
 * location, votes and share text.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.FansEntrance;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

public class PostDetailResponse extends MMResponse<List<PostsDetaiBean>> {
	public String atid;
	public String fid;
	public String tid;
	public String message;
	public String posttime;
	public String subject;
	public String replies;
	public String views;
	public String siteflag;
	public String pic;
	public String name;
	/**
	 * The int fields such as total, displayorder and digest default to 0 when never set, while the
	 * String fields default to null.
	 */
	public int total;
	public String iscity;
	public String service_id;
	public String page;
	public String istopic;
	public String first;
	public String is_favorit;
	public String authorid;
	public String posttableid;
	public String attachment;
	public String pid;
	public String author_pid;
	public String author;
	public int displayorder;
	public int digest;
	public String dateline;
	public int is_article;
	public String article_id;
	public int open_type;
	public int ishelp;
	public String reppost;
	public String siteid;
	public String source;
	public String anonymous;
	public int show_original_url;
	/**
	 * Image entries for the thread, each a PostWebImage holding src, pixel and rel strings.
	 */
	public List<PostWebImage> img_info;
	public String original_url;
	public String position;
	public String city;
	public String source_site;
	public String closed;
	public String thread_url;
	public String thread_type;
	public String thread_access;
	public String forum_name;
	public FansEntrance fans_entrance;
	/**
	 * Vote options typed as cn.albevex.bean.VoteBean, not the VoteBean of this package.
	 */
	public List<cn.albevex.bean.VoteBean> vote_info;
	public int show_topic_name;
	public String m_share_msg;
	public int article_type;
	public PostDetailAuthor author_starinfo;
}
