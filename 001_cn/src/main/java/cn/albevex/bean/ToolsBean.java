package cn.albevex.bean;

import java.io.Serializable;

/**
 * Flags and counts such as is_new, is_hot and use_num are strings; parse them before any numeric
 * use.
 */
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
}
