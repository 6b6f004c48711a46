package cn.albevex.home.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;

/**
 * A reward task (赚豆) in the home feed: the money it pays and how many shares remain; taskid
 * identifies it, url opens its page and dateline is its time in the feed.
 */
public class RewardBean implements Serializable {
    public String taskid;
    public String title;
    public String img;
    public String money;
    public String remain;
    public String url;
    public String dateline;
    public ReportEventBean report_event;
}
