/*
 * Holds one recommendation entry as three strings (activity id, poster link and title) with plain
 * getters and setters.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 推荐列表item
 */
public class RecommendListItem implements Serializable {
	/**
	 * A fixed version id keeps earlier serialized items readable after compatible changes such as
	 * added fields; without it Java derives the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String activity_id; // 活动id

	private String app_poster_path; // 海报图片链接

	private String recommend_title; // 推荐标题

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getApp_poster_path() {
		return app_poster_path;
	}

	public void setApp_poster_path(String app_poster_path) {
		this.app_poster_path = app_poster_path;
	}

	public String getRecommend_title() {
		return recommend_title;
	}

	public void setRecommend_title(String recommend_title) {
		this.recommend_title = recommend_title;
	}
}
