package cn.albevex.home.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;
import java.util.List;

/**
 * A special topic (专题) shown in the home feed: its banner, title, hot count and first threads.
 * sid opens it in SubjectListActivity.
 */
public class SpecialSubjectBean implements Serializable {

    public String sid;
    public String subject;
    public String image;
    public String hots;
    /** Feed position the topic row is placed at. */
    public int position;
    public List<RecommendThreadBean> threads;
    public ReportEventBean report_event;
    /** Set once the row was reported as seen. */
    public boolean exposure;
}
