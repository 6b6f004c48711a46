/*
 * Plain Serializable bean with five string fields describing an identity change: identityid,
 * ischange, tiptitle, tips and icon.
 */
package cn.albevex.module.read.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 更换身份组
 */
public class ReadIdentityStatus implements Serializable {

    private String identityid;
    private String ischange;
    private String tiptitle;
    private String tips;
    /**
     * Gson reads and writes this field under the JSON key "pic", so renaming the Java field leaves
     * the JSON name unchanged. It is exposed through getIcon.
     */
    @SerializedName("pic")
    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getIdentityid() {
        return identityid;
    }

    /**
     * ischange is a String flag, so compare its text.
     */
    public String getIschange() {
        return ischange;
    }

    public String getTips() {
        return tips;
    }

    public String getTiptitle() {
        return tiptitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdentityid(String identityid) {
        this.identityid = identityid;
    }

    public void setIschange(String ischange) {
        this.ischange = ischange;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTiptitle(String tiptitle) {
        this.tiptitle = tiptitle;
    }
}
