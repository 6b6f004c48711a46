/*
 * Extends MMResponse with a list of PostsListBean plus public forum fields; the int fields default
 * to 0.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

public class PostsListResponse extends MMResponse<List<PostsListBean>> {
	public int total;
	public int fid;
	public String forum_name;
	public int  isgroup;
	public String icon;
	public int  ismygroup;
	public String members;
	public String todayposts;
	
}
