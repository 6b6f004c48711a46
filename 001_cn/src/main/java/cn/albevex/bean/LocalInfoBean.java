package cn.albevex.bean;

import java.io.Serializable;

/**
 * A local-information card of the circle post list ("localInfo"): picture, title and the page it opens.
 */
public class LocalInfoBean implements Serializable {

    private String imgpath;
    private String subject;
    private String url;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
