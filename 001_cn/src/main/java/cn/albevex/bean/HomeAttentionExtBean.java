/*
 * Carries public strings about a user and a site, plus an int attention value.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class HomeAttentionExtBean implements Serializable {
    public String to_uname;
    public String ishelp;
    public String siteflag;
    public String cityname;
    public String fid;
    public String avatar;

    /**
     * An int, so it reads 0 when no value was given.
     */
    public int is_attention;
}
