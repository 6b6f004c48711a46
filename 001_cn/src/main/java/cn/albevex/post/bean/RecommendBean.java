/*
 * Wraps one public list of PostCircleBean entries.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
	public List<PostCircleBean> list;
}
