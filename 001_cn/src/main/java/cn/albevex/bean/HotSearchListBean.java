/*
 * Holds a title and a list of keywords, each paired with a ReportEventBean, with private fields
 * reached only through getters and setters.
 */
package cn.albevex.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;
import java.util.List;

public class HotSearchListBean implements Serializable {

    private List<HotSearchBean> list;

    private String title;

    public List<HotSearchBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<HotSearchBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class HotSearchBean implements Serializable {

        public String keyword;

        /**
         * May be null for any keyword; nothing here supplies a default.
         */
        public ReportEventBean report_event;
    }
}
