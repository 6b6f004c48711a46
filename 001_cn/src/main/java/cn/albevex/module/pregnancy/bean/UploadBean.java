/*
 * Holds an uploaded item's identifiers, URL and user id as private strings behind plain getters
 * and setters. Nothing is validated, and unset fields read as null.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class UploadBean implements Serializable {
    private String unid;
    private String pic_id;
    private String url;
    private String uid;

    public String getPic_id() {
        return pic_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUnid() {
        return unid;
    }

    public String getUrl() {
        return url;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
