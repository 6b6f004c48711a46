/*
 * Describes one micro class entry: its id, title, thumbnail, links, type labels and statistics
 * data, plus the expert in the nested ExpertBean, which is Serializable like the outer class.
 */
package cn.albevex.home.bean;

import cn.albevex.bean.BaseSortBean;
import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;

public class HomeMicroClassBean extends BaseSortBean implements Serializable{

    public String classid;
    public String title;
    public String detail_url;
    public String information_type;
    public ReportEventBean report_event;//统计
    public String thumbnail;
    public ExpertBean expert;
    public String type;
    public String content_type_name;
    public String bxk_home_url;

    public static class ExpertBean implements Serializable{
        public String name;
        public String uid;
        public String user_title;
        public String avatar;
    }

}
