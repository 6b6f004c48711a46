/*
 * Serializable holder of four public string fields, with no methods.
 */
package cn.albevex.module.friends.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String avatar;
    public String introduction;
    public String uid;
    public String username;
}
