/*
 * Holds one serializable thread entry of a topic list, as stored in NewTopicListBean.threads, and
 * extends BaseSortBean. Each field has a plain getter and setter that store and return the value
 * as given, with no checks or conversion. Identifiers and several numeric-looking values are
 * Strings, while views, replies, displayorder, attachment, group_id and istopad are ints that
 * default to 0.
 */
package cn.albevex.post.postslist.bean;

import cn.albevex.bean.BaseSortBean;

import java.io.Serializable;
import java.util.List;

public class TopicListBean extends BaseSortBean implements Serializable{

    /**
     * A String, unlike the int fid of NewTopicListBean, so matching a thread to its forum needs a
     * conversion.
     */
    private String tid;
    private String fid;
    private String atid;
    private String author;
    private String authorid;
    private String digest;
    private int group_id;
    /**
     * An int flag; it reads 0 when the payload never set it.
     */
    private int istopad;
    /**
     * Views and replies are ints and read 0 when never set.
     */
    private int views;
    private int replies;
    /**
     * Kept as a String, as is heats, so any numeric use needs parsing by the caller.
     */
    private String hot;
    private String message;
    private String ishelp;
    private String sfid;
    private String lastpost;
    /**
     * Typed as Object, so it accepts any value; callers must check the runtime type before casting
     * what getIsbrowsed returns.
     */
    private Object isbrowsed;
    private String group_name;
    private String group_pic;
    private String pic;
    private String heats;
    private String subject;
    /**
     * A String here, while NewTopicListBean.dateline is an int.
     */
    private String dateline;
    private String thread_type;
    private String authorbbinfo;
    /**
     * An int ordering value stored as given; nothing in this class sorts by it.
     */
    private int displayorder;
    private int attachment;
    private String siteflag;
    /**
     * List of image strings; null until setAttachedimages is called, so readers check for null
     * before iterating.
     */
    private List<String> attachedimages;


    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setIstopad(int istopad) {
        this.istopad = istopad;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIshelp(String ishelp) {
        this.ishelp = ishelp;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    /**
     * Stores any object, including null, with no type check.
     */
    public void setIsbrowsed(Object isbrowsed) {
        this.isbrowsed = isbrowsed;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_pic(String group_pic) {
        this.group_pic = group_pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setHeats(String heats) {
        this.heats = heats;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public void setAuthorbbinfo(String authorbbinfo) {
        this.authorbbinfo = authorbbinfo;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public void setSiteflag(String siteflag) {
        this.siteflag = siteflag;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through this bean.
     */
    public void setAttachedimages(List<String> attachedimages) {
        this.attachedimages = attachedimages;
    }

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getAtid() {
        return atid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getDigest() {
        return digest;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getIstopad() {
        return istopad;
    }

    public int getViews() {
        return views;
    }

    public int getReplies() {
        return replies;
    }

    public String getHot() {
        return hot;
    }

    public String getMessage() {
        return message;
    }

    public String getIshelp() {
        return ishelp;
    }

    public String getSfid() {
        return sfid;
    }

    public String getLastpost() {
        return lastpost;
    }

    /**
     * Returns whatever object was stored, or null when none was set.
     */
    public Object getIsbrowsed() {
        return isbrowsed;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_pic() {
        return group_pic;
    }

    public String getPic() {
        return pic;
    }

    public String getHeats() {
        return heats;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateline() {
        return dateline;
    }

    public String getThread_type() {
        return thread_type;
    }

    public String getAuthorbbinfo() {
        return authorbbinfo;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public int getAttachment() {
        return attachment;
    }

    public String getSiteflag() {
        return siteflag;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<String> getAttachedimages() {
        return attachedimages;
    }
}
