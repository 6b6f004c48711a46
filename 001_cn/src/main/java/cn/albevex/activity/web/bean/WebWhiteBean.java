/*
 * Serializable record pairing a package_name with a url.
 */
package cn.albevex.activity.web.bean;

import java.io.Serializable;

/**
 *<p>description: 白名单</p>
 */
public class WebWhiteBean implements Serializable{
    public String package_name;
    public String url;
}
