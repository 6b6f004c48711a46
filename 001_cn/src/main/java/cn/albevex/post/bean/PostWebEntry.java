/*
 * Gathers the fields needed to open a post or article into one serializable value: ids, site flag,
 * title, url path, service id and open type. Each static copyFrom overload takes one kind of list
 * or detail bean, builds a new entry and copies the matching fields across, so every source ends
 * up in the same shape. The entry keeps no reference to its argument. A null argument throws
 * NullPointerException at the first field read.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.bean.HomeAttentionListBean;
import cn.albevex.bean.MyCollectListBean;
import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.PostsListBean;
import cn.albevex.bean.PublishPostsBean;
import cn.albevex.bean.RemindListBean;
import cn.albevex.home.bean.ArticleBean;
import cn.albevex.module.welromex.bean.WelroMexListBean;
import cn.albevex.module.friends.bean.FriendDynamic;
import cn.albevex.util.StringUtil;

import java.io.Serializable;

public class PostWebEntry implements Serializable {
	/**
	 * Stays 0 unless a copyFrom overload sets it; the ArticleBean overload can leave it at 0.
	 */
	public int open_type;
	public String service_id;
	public String siteflag;
	public String tid;
	public String article_id;
	public String fid;
	public String title;
	public String urlpath;
	public String authorid;

	/**
	 * Title comes from subject and urlpath from original_url; the overloads below follow the same
	 * mapping unless a comment says otherwise.
	 */
	public static PostWebEntry copyFrom(WelroMexListBean.Article article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.tid;
		entry.fid = article.fid;
		entry.authorid = article.authorid;
		entry.siteflag = article.siteflag;
		entry.title = article.subject;
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(RemindListBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.tid;
		entry.fid = article.fid;
		entry.authorid = article.authorid;
		entry.siteflag = article.siteflag;
		// The title is set to an empty string rather than copied, so this entry's title is "" and
		// never null.
		entry.title = "";
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(HomeAttentionListBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.tid;
		entry.fid = article.fid;
		// This source names its author field author_id. Its content, not a subject, fills the
		// title.
		entry.authorid = article.author_id;
		entry.siteflag = article.siteflag;
		entry.title = article.content;
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	/**
	 * Mixes getters for tid, fid, authorid and subject with direct reads of the public fields for
	 * the rest.
	 */
	public static PostWebEntry copyFrom(PostsListBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getTid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.siteflag;
		entry.title = article.getSubject();
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(CirclePostListBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getTid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getSubject();
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(PublishPostsBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getTid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getSubject();
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(MyCollectListBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getTid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getSubject();
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	public static PostWebEntry copyFrom(PostsDetaiBean article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getTid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getSubject();
		entry.urlpath = article.original_url;
		entry.service_id = article.service_id;
		entry.article_id = article.article_id;
		entry.open_type = article.open_type;
		return entry;
	}

	/**
	 * All values come through getters. The atid fills tid and the content fills title.
	 */
	public static PostWebEntry copyFrom(FriendDynamic article) {
		PostWebEntry entry = new PostWebEntry();
		entry.tid = article.getAtid();
		entry.fid = article.getFid();
		entry.authorid = article.getAuthor_id();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getContent();
		entry.urlpath = article.getOriginal_url();
		entry.service_id = article.getService_id();
		entry.article_id = article.getArticle_id();
		entry.open_type = article.getOpen_type();
		return entry;
	}

	/**
	 * The one overload that converts a value instead of copying it straight across.
	 */
	public static PostWebEntry copyFrom(ArticleBean article) {
		PostWebEntry entry = new PostWebEntry();
		// tid comes from the public atid field, while the rest come through getters.
		entry.tid = article.atid;
		entry.fid = article.getFid();
		entry.authorid = article.getAuthorid();
		entry.siteflag = article.getSiteflag();
		entry.title = article.getSubject();
		entry.urlpath = article.getOriginal_url();
		entry.service_id = article.getService_id();
		entry.article_id = article.getArticle_id();
		// open_type arrives as a string and is parsed only when StringUtil.isEmpty reports it
		// non-empty; otherwise the field keeps 0.
		if (!StringUtil.isEmpty(article.getOpen_type())) {
			try {
				// Integer.valueOf parses and then unboxes: "3" gives 3, while "abc" or "3.0"
				// throws NumberFormatException, which the catch below takes.
				entry.open_type = Integer.valueOf(article.getOpen_type());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entry;
	}
}
