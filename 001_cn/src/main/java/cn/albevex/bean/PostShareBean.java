package cn.albevex.bean;

import java.io.Serializable;

/**
 * What sharing a post sends: its page address, title, text, picture and site.
 */
public class PostShareBean implements Serializable {
    private String url;
    private String title;
    private String content;
    private String imgUrl;
    private String site;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
