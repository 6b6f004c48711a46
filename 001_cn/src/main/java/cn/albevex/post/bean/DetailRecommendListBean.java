/*
 * Wraps one public list of DetailRecommendBean entries, each holding only public string fields for
 * a thread and its author.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendListBean implements Serializable {
	public List<DetailRecommendBean> list;

	/**
	 * An inner, non-static class, so Java code that creates one needs an enclosing
	 * DetailRecommendListBean instance.
	 */
	public class DetailRecommendBean implements Serializable {
		public String fid;
		public String replies;
		public String subject;
		public String author;
		public String tid;
		public String authorid;
		public String siteflag;
	}
}
