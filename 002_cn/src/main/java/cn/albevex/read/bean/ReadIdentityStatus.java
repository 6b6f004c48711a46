/*
 * Serializable bean for the user identity-status reply, holding a change flag, the identity id, a
 * tip title and tip text, and an avatar reference.
 */
package cn.albevex.read.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取用户身份信息
 */
public class ReadIdentityStatus implements Serializable{
    /**
     * The flag is kept as a String, and callers compare it with "1" and "2" through equals, so a
     * null flag matches neither.
     */
    private String ischange;   //0不用更改身份，切换列表请求接口;1更改身份，切换列表请求接口，提示切换;2更改身份，切换列表请求接口，自动弹出身份选择框;
    private String identityid; //身份
    private String tips;  //弹出框的内容
    private String tiptitle; //阿姨说内容

    /**
     * Gson reads the JSON field "pic" into icon, so renaming this field does not change the wire
     * name.
     */
    @SerializedName("pic")
    private String icon;     //头像

    public void setIschange(String ischange){
        this.ischange = ischange;
    }
    public void setIdentityid(String identityid){
        this.identityid = identityid;
    }
    public String getIschange(){
        return this.ischange;
    }
    public String getIdentityid(){
        return this.identityid;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTiptitle() {
        return tiptitle;
    }

    public void setTiptitle(String tiptitle) {
        this.tiptitle = tiptitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
