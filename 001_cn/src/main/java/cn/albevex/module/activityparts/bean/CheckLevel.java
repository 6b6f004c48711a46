/*
 * Serializable holder for a phone string and a qiniuToken string, read and written only through
 * its getters and setters.
 */
package cn.albevex.module.activityparts.bean;

import java.io.Serializable;

public class CheckLevel implements Serializable {
    private String phone;
    private String qiniuToken;

    public String getPhone() {
        return phone;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
