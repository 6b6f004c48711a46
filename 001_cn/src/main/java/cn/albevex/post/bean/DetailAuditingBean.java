/*
 * Holds a public list of PostsDetaiBean replies and nothing else.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.PostsDetaiBean;

import java.io.Serializable;
import java.util.List;

public class DetailAuditingBean implements Serializable {
	public List<PostsDetaiBean> replies;
}
