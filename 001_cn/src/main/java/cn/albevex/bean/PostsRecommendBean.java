/*
 * Serializable pair of an id string and a list of recommend strings; the getter hands back the
 * stored list, not a copy.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class PostsRecommendBean implements Serializable{

	private String id;
	private List<String> recommend;
	public String getId() {
		return id;
	}
	public List<String> getRecommend() {
		return recommend;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRecommend(List<String> recommend) {
		this.recommend = recommend;
	}
	
}
