/*
 * Holds tag, keyword, total, introduction and dateline values plus a threads list of
 * NewPostsListBean, all as public fields with no accessors.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class CreamDetailBean implements Serializable {
    public String tag;
    public String keyword;
    public String total;
    public String introduction;
    public List<NewPostsListBean> threads;
    public String dateline;

    /**
     * Every field is a public String, including counts such as replies, views and heats and flags
     * such as hasimage and ishelp, so numeric or boolean use needs parsing and a fallback for null
     * or empty text.
     */
    public static class NewPostsListBean implements Serializable {
        public String author;
        public String tid;
        public String sfid;
        public String subject;
        public String hasimage;
        public List<String> attachedimages;
        public String ishelp;
        public String dateline;
        public String digest;
        public String authorbbinfo;
        public String replies;
        public String views;
        public String heats;
        public String pic;
        public String fid;
        public String message;
        public String authorid;
        public String siteflag;
        public String lastpost;
        public String lastposter;
    }
}
