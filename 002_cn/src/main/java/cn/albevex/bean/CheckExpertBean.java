/*
 * Server answer about expert status: a flag, a url and the uid.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 判断当前用户身份是专家
 */
public class CheckExpertBean implements Serializable {
    public boolean is_expert;
    public String url;
    public String uid;
}
