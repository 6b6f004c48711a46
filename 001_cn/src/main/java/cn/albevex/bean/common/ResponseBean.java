/*
 * Generic serializable envelope that pairs a payload of type T in data with thread and forum
 * metadata, an Errmsg object and an optional list of VoteBean entries. Callers read status and
 * compare it with STATUS_OK (1) or STATUS_ERR (0). Each field is reached through a plain getter
 * and setter with no validation or copying, and the public no-argument constructor leaves every
 * field at its Java default.
 */
package cn.albevex.bean.common;

import cn.albevex.bean.Errmsg;
import cn.albevex.bean.VoteBean;

import java.io.Serializable;
import java.util.List;

public class ResponseBean<T> implements Serializable {

    /**
     * These are compile-time constants, so code that reads STATUS_OK or STATUS_ERR directly gets
     * the value inlined when that code is compiled; changing them means recompiling those callers
     * too.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_ERR = 0;

    private String subject;
    private String name;
    private String siteid;
    private int fid;
    /**
     * An int, so an instance whose status was never set reads 0, which equals STATUS_ERR; an unset
     * response therefore compares as an error, not as success.
     */
    private int status;
    private String views;
    private String replies;
    private String dateline;
    private int digest;
    private int isgroup;
    private String authorid;
    private String closed;
    private String thread_access;
    private String is_favorit;
    private String forum_name;
    /**
     * fid, digest, isgroup and total are ints that read 0 when unset, while counters such as
     * views, replies and page are strings that read null, so an absent value looks different
     * depending on the field.
     */
    private int total;
    private String pic;
    private String page;
    private List<VoteBean> vote_info;
    private Errmsg errmsg;
    private String thread_url;
    /**
     * The payload slot; serializing this bean also serializes data, so the concrete T must be
     * serializable at runtime, or writing throws NotSerializableException.
     */
    private T data;
    private String source;
    private String source_site;
    private String anonymous;
    private String posttableid;
    private String position;
    private String author_pid;
    private String thread_type;

    public ResponseBean() {
    }

    //=============================================get方法
    public String getSubject() {
        return subject;
    }

    public String getName() {
        return name;
    }

    public String getSiteid() {
        return siteid;
    }

    public int getFid() {
        return fid;
    }

    public int getStatus() {
        return status;
    }

    public String getViews() {
        return views;
    }


    public String getReplies() {
        return replies;
    }


    public String getDateline() {
        return dateline;
    }


    public int getDigest() {
        return digest;
    }


    public int getIsgroup() {
        return isgroup;
    }


    public String getAuthorid() {
        return authorid;
    }


    public String getClosed() {
        return closed;
    }


    public String getThread_access() {
        return thread_access;
    }


    public String getIs_favorit() {
        return is_favorit;
    }


    public String getForum_name() {
        return forum_name;
    }


    public int getTotal() {
        return total;
    }


    public String getPic() {
        return pic;
    }


    public String getPage() {
        return page;
    }


    /**
     * Returns the stored list reference, so changes made through it affect this bean.
     */
    public List<VoteBean> getVote_info() {
        return vote_info;
    }


    public Errmsg getErrmsg() {
        return errmsg;
    }

    public String getThread_url() {
        return thread_url;
    }

    /**
     * Returns data as T with no runtime check; the generic type is erased, so a payload of another
     * type only fails with ClassCastException where the caller uses the value.
     */
    public T getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    public String getSource_site() {
        return source_site;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public String getPosttableid() {
        return posttableid;
    }

    public String getThread_type() {
        return thread_type;
    }


    //==================================================set


    public void setSubject(String subject) {
        this.subject = subject;
    }


    public void setPosttableid(String posttableid) {
        this.posttableid = posttableid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }


    public void setDigest(int digest) {
        this.digest = digest;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }


    public void setClosed(String closed) {
        this.closed = closed;
    }

    public void setThread_access(String thread_access) {
        this.thread_access = thread_access;
    }


    public void setIs_favorit(String is_favorit) {
        this.is_favorit = is_favorit;
    }


    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }


    public void setTotal(int total) {
        this.total = total;
    }


    public void setPic(String pic) {
        this.pic = pic;
    }


    public void setPage(String page) {
        this.page = page;
    }


    public void setVote_info(List<VoteBean> vote_info) {
        this.vote_info = vote_info;
    }


    public void setErrmsg(Errmsg errmsg) {
        this.errmsg = errmsg;
    }

    public void setThread_url(String thread_url) {
        this.thread_url = thread_url;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_site(String source_site) {
        this.source_site = source_site;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setAuthor_pid(String author_pid) {
        this.author_pid = author_pid;
    }

    public String getAuthor_pid() {
        return author_pid;
    }

    /**
     * Static accessors that simply return the two constants, for callers that prefer a method over
     * the field.
     */
    public static int getStatusOk() {
        return STATUS_OK;
    }

    public static int getStatusErr() {
        return STATUS_ERR;
    }

}
