/*
 * Holds a list of same-city threads together with list-level values such as status, total,
 * dateline, extend link and name, icon, ismygroup, todayposts, members, forum name and
 * hall_menu_extend. Every field is private and reached through a getter/setter pair that reads or
 * assigns with no checks. Thread items use the nested SameCityPostsListBean, which adds nothing to
 * CirclePostListBean, so each thread has exactly the fields of a circle post.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class SameCityPostsBean implements Serializable {
    /**
     * The setter keeps the caller's list reference; the field is null until set, so any code
     * iterating it has to check for null first.
     */
    private List<SameCityPostsListBean> threads;
    /**
     * status is the only int field and defaults to 0 when never set; every other field defaults to
     * null.
     */
    private int status;
    /**
     * total, todayposts and members are strings, so any arithmetic on them needs parsing first and
     * has to cope with null or non-numeric text.
     */
    private String total;
    private String dateline;
    private String extend_link;
    private String extend_name;
    private String icon;
    private String ismygroup;
    private String todayposts;
    private String members;
    private String forum_name;
    private String hall_menu_extend;

    public List<SameCityPostsListBean> getThreads() {
        return threads;
    }

    public void setThreads(List<SameCityPostsListBean> threads) {
        this.threads = threads;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getExtend_link() {
        return extend_link;
    }

    public void setExtend_link(String extend_link) {
        this.extend_link = extend_link;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public void setIsmygroup(String ismygroup) {
        this.ismygroup = ismygroup;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getHall_menu_extend() {
        return hall_menu_extend;
    }

    public void setHall_menu_extend(String hall_menu_extend) {
        this.hall_menu_extend = hall_menu_extend;
    }

    /**
     * This empty subclass gives thread items their own type while inheriting every field and
     * method of CirclePostListBean; because it is a static nested class, it holds no reference to
     * the enclosing bean.
     */
    public static class SameCityPostsListBean extends CirclePostListBean {

    }
}
