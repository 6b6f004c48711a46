/*
 * Holds a same-city board page: board details such as name, icon, members and post counts, plus
 * its thread list. Every field is private and reached through a setter and getter that store and
 * return it unchanged. All values are strings except status, an int that reads 0 until set, and
 * threads, a list.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class SameCityPostsBean implements Serializable {
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
    private int status;
    private String extend_name;
    private String ismygroup;
    /**
     * Text, not a number: compare totals only after parsing, since as strings "10" sorts before
     * "9".
     */
    private String total;
    private String dateline;
    private String forum_name;
    private String members;
    private String icon;
    /**
     * Elements are the nested SameCityPostsListBean type, so a List of CirclePostListBean cannot
     * be assigned here.
     */
    private List<SameCityPostsListBean> threads;
    private String hall_menu_extend;
    private String todayposts;
    private String extend_link;

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    public void setIsmygroup(String ismygroup) {
        this.ismygroup = ismygroup;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setThreads(List<SameCityPostsListBean> threads) {
        this.threads = threads;
    }

    public void setHall_menu_extend(String hall_menu_extend) {
        this.hall_menu_extend = hall_menu_extend;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public void setExtend_link(String extend_link) {
        this.extend_link = extend_link;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public String getTotal() {
        return total;
    }

    public String getDateline() {
        return dateline;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getMembers() {
        return members;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the stored list itself, so adding or removing threads through it changes this bean;
     * null until setThreads is called.
     */
    public List<SameCityPostsListBean> getThreads() {
        return threads;
    }

    public String getHall_menu_extend() {
        return hall_menu_extend;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public String getExtend_link() {
        return extend_link;
    }


    /**
     * Static nested subclass adding nothing to CirclePostListBean; being static it is created
     * without an enclosing bean, e.g. new SameCityPostsBean.SameCityPostsListBean().
     */
    public static class SameCityPostsListBean extends CirclePostListBean {

    }

}
