/*
 * Splits circles into two public PostCircleBean lists, joined and noJoined.
 */
package cn.albevex.post.bean;

import java.io.Serializable;
import java.util.List;

public class PostCircleGroupBean implements Serializable {
	public List<PostCircleBean> joined;
	public List<PostCircleBean> noJoined;
}
