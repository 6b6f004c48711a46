package cn.albevex.bean;

import java.io.Serializable;

/**
 * One pushed message. type selects where a tap leads (detail, list, city, ad, subject_list …); _k is
 * its track key, _t its send time. Type "110" carries a home-list message tip in extra.
 */
public class PushDataBean implements Serializable {

    private String _k;
    private String _t;
    private String type;
    private String title;
    private String fid;
    private String tid;
    private String siteflag;
    private String fname;
    private String adurl;
    private String rid;
    private String sid;
    private String group;
    private String room;
    private String host;
    public Extra extra;

    public String get_k() {
        return _k;
    }

    public String get_t() {
        return _t;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFid() {
        return fid;
    }

    public String getTid() {
        return tid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getFname() {
        return fname;
    }

    public String getAdurl() {
        return adurl;
    }

    public String getRid() {
        return rid;
    }

    public String getSid() {
        return sid;
    }

    public String getGroup() {
        return group;
    }

    public String getRoom() {
        return room;
    }

    public String getHost() {
        return host;
    }

    /** The message tip of a type "110" push: a picture and a line of text. */
    public static class Extra implements Serializable {
        public String msg;
        public String pic;
    }
}
