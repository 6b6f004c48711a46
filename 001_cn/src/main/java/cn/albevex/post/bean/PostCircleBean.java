/*
 * Plain record of public string fields for one circle, with no checks.
 */
package cn.albevex.post.bean;

import java.io.Serializable;

public class PostCircleBean implements Serializable {
	public String siteid;
	public String fid;
	public String name;
	public String siteflag;
	public String iscity;
	public String istopic;
}
