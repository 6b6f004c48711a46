/*
 * Response whose payload is a list of post detail beans, with thread-level fields alongside it.
 * Most counts and flags arrive as strings, while fid, digest, isgroup and total are ints.
 * author_starinfo reuses the author profile record, and vote_info carries the thread's vote
 * entries.
 */
package cn.albevex.post.bean;

import cn.albevex.bean.PostsDetaiBean;
import cn.albevex.bean.VoteBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

public class PostDetailResponse extends MMResponse<List<PostsDetaiBean>> {

    public String page;
    public String authorid;
    public String forum_name;
    public int fid;
    public String posttableid;
    public String is_favorit;
    public String author_pid;
    public String subject;
    public String pic;
    public String views;
    public String closed;
    public int digest;
    public String dateline;
    public String position;
    public int isgroup;
    public String name;
    public String thread_access;
    public PostDetailAuthor author_starinfo;
    public String anonymous;
    public String thread_type;
    public String source;
    public String source_site;
    public String siteid;
    public String replies;
    public int total;
    public String thread_url;

    public List<VoteBean> vote_info;
}
