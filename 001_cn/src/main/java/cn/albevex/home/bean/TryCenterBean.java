package cn.albevex.home.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;

/**
 * A free-trial activity (试用中心) in the home feed; act_id identifies it, url opens its page and
 * dateline is its time in the feed.
 */
public class TryCenterBean implements Serializable {
    public String act_id;
    public String title;
    public String image;
    public String apply_nums;
    public String url;
    public String dateline;
    public ReportEventBean report_event;
}
