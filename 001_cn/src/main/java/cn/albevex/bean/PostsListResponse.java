/*
 * Extends the generic response with a list of posts and adds forum-level fields and one optional
 * NewTagAdBean. Only dateline is private with accessors, and the rest are public.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 帖子列表数据
 */
public class PostsListResponse extends MMResponse<List<PostsListBean>> {
    private String dateline;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int total;
    public int fid;
    public String forum_name;
    public int isgroup;
    public int ismygroup;
    public String icon;
    public String todayposts;
    public String members;
    public NewTagAdBean ad;

    /**
     * This is an inner, non-static class, so it can only be created through an enclosing
     * PostsListResponse.
     */
    public class NewTagAdBean extends PostsListBean {
        public String uptime;//更新时间
        public String pushtime;
        public String brand;
        public List<String> pic_list;
        public String link;
        public String icon;//新标签
        public int position;//位置
    }
}
