/*
 * Holds one tool listing in which every value is a public string with a getter, including the
 * flags is_new and is_hot and the count use_num. There are no setters, but the fields can be
 * assigned directly. Code that checks the flags compares text, and code that uses use_num as a
 * number must parse it first.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ToolsBean implements Serializable {

    public String appid;
    public String is_new;
    public String use_num;
    public String packagename;
    public String title;
    public String intro;
    public String open_mode;
    public String download_url;
    public String imgurl;
    public String is_hot;

    public String getAppid() { return appid; }
    public String getIs_new() { return is_new; }
    public String getUse_num() { return use_num; }
    public String getPackagename() { return packagename; }
    public String getTitle() { return title; }
    public String getIntro() { return intro; }
    public String getOpen_mode() { return open_mode; }
    public String getDownload_url() { return download_url; }
    public String getImgurl() { return imgurl; }
    public String getIs_hot() { return is_hot; }
}
