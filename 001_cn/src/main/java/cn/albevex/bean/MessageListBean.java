/*
 * Plain bean with private fields and paired getters and setters but no logic. Several fields are
 * declared beside their accessors instead of at the top, which changes nothing at run time. Counts
 * and flags such as newnum, pmnum, newpm and hasimg are strings, so a caller that compares or adds
 * them has to parse them and deal with null or non-numeric text itself.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 私信列表
 */
public class MessageListBean implements Serializable {

    private String plid;
    private String authorid;
    private String author;
    private String message;
    /**
     * dateline and dateline_tf are stored independently, and neither setter updates the other.
     */
    private String dateline;
    /**
     * original_authorid is a separate field from authorid and is never derived from it here.
     */
    private String original_authorid;
    /**
     * This is the only int field, so it reads 0 when never set, while every string field reads
     * null.
     */
    private int isofficial;
    private String toicon;
    private String newpm;//是否有未读私信

    /**
     * Returns the raw string with no parsing, so null comes back when the value was never set.
     */
    public String getNewnum() {
        return newnum;
    }

    public void setNewnum(String newnum) {
        this.newnum = newnum;
    }

    private String newnum;//未读消息条数

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    private String tousername;


    public String getDateline_tf() {
        return dateline_tf;
    }

    public void setDateline_tf(String dateline_tf) {
        this.dateline_tf = dateline_tf;
    }

    private String dateline_tf;


    private String hasimg;

    public String getPmtype() {
        return pmtype;
    }

    public void setPmtype(String pmtype) {
        this.pmtype = pmtype;
    }

    private String pmtype;

    public String getPmnum() {
        return pmnum;
    }

    public void setPmnum(String pmnum) {
        this.pmnum = pmnum;
    }

    private String pmnum;//聊天条数



    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    private String touid;//我的好友ID



    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getOriginal_authorid() {
        return original_authorid;
    }

    public void setOriginal_authorid(String original_authorid) {
        this.original_authorid = original_authorid;
    }

    public int getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(int isofficial) {
        this.isofficial = isofficial;
    }

    public String getToicon() {
        return toicon;
    }

    public void setToicon(String toicon) {
        this.toicon = toicon;
    }

    public String getNewpm() {
        return newpm;
    }

    public void setNewpm(String newpm) {
        this.newpm = newpm;
    }

    public String getHasimg() {
        return hasimg;
    }

    public void setHasimg(String hasimg) {
        this.hasimg = hasimg;
    }
}
