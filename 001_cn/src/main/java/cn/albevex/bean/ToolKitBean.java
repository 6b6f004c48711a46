/*
 * Describes one toolkit entry: name, ids, icon, link, type, ordering and status as strings, plus
 * nested extra parameters and a list of user types. localType distinguishes network data, which
 * keeps 0, from entries marked with LOCAL_TYPE_MORE. The nested classes are static, keep private
 * string fields, and have accessors that only read or assign.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ToolKitBean implements Serializable{
    /**
     * This is the only named non-zero value for localType; entries never assigned a localType keep
     * the default 0.
     */
    public static final int LOCAL_TYPE_MORE = 1;

    public int localType;//0：不是本地数据 是网络数据
    public String findid;
    public String cid;
    public String name;
    public String id;//工具包网站上的ID
    public String status;
    public String appicon;
    public String mark;
    /**
     * displayorder is a string, so sorting it as text puts "10" before "9"; numeric ordering needs
     * parsing first.
     */
    public String displayorder;//移动端后台排序地方
    public String link;
    public String type;                       //工具包的类型
    public Extra_param extra_param;
    /**
     * This field shares its name with the nested class UserTypes. In expression context Java
     * resolves that name to the field, so static use of the class there needs
     * ToolKitBean.UserTypes.
     */
    public ArrayList<UserTypes> UserTypes;
    /**
     * home and iconResId are public ints that read 0 unless assigned.
     */
    public int home=0;
    public int iconResId;


    /**
     * Every value here is a string, including iscity and istopic, so checks on them compare text
     * rather than booleans.
     */
    public static class Extra_param implements Serializable {
        private String iscity;
        private String fid;
        private String istopic;
        private String forumname;
        private String siteflag;

        public String getIscity() {
            return iscity;
        }

        public void setIscity(String iscity) {
            this.iscity = iscity;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getIstopic() {
            return istopic;
        }

        public void setIstopic(String istopic) {
            this.istopic = istopic;
        }

        public String getForumname() {
            return forumname;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public String getSiteflag() {
            return siteflag;
        }

        public void setSiteflag(String siteflag) {
            this.siteflag = siteflag;
        }

    }
    /**
     * One user type entry with ids, order and title as strings; orderby is text, so numeric
     * ordering needs parsing.
     */
    public static class UserTypes implements Serializable{

        private String app_tid;
        private String orderby;
        private String title;
        private String user_tid;

        public String getApp_tid() {
            return app_tid;
        }

        public void setApp_tid(String app_tid) {
            this.app_tid = app_tid;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_tid() {
            return user_tid;
        }

        public void setUser_tid(String user_tid) {
            this.user_tid = user_tid;
        }
    }
    }
