/*
 * Holds startup settings: an AbTestBean, a list of report properties, app menu icon data and a
 * list of strings. Every field is private with a getter and setter that pass the reference through
 * unchanged, so a list returned by a getter is the stored list itself. The two nested types are
 * non-static inner classes, so each one needs an enclosing Init3 to be created, and serializing
 * one also writes that enclosing object through its hidden outer reference.
 */
package cn.albevex.bean;

import cn.albevex.exposure.bean.ReportEventBean;

import java.io.Serializable;
import java.util.List;

public class Init3 implements Serializable {
    /**
     * null if never set; getAbtest does not create a default.
     */
    private AbTestBean abtest;
    private List<Report_Property> report_property;
    private AppIcon app_icons;
    /**
     * A list of plain strings that setQiniu_city_upload replaces as a whole.
     */
    private List<String> qiniu_city_upload;

    public AbTestBean getAbtest() {
        return abtest;
    }

    public List<Report_Property> getReport_property() {
        return report_property;
    }

    public AppIcon getApp_icons() {
        return app_icons;
    }

    public List<String> getQiniu_city_upload() {
        return qiniu_city_upload;
    }

    /**
     * final on these parameters only stops reassignment inside the setter; callers see no
     * difference.
     */
    public void setQiniu_city_upload(final List<String> qiniu_city_upload) {
        this.qiniu_city_upload = qiniu_city_upload;
    }

    public void setAbtest(final AbTestBean abtest) {
        this.abtest = abtest;
    }

    public void setReport_property(final List<Report_Property> report_property) {
        this.report_property = report_property;
    }

    public void setApp_icons(final AppIcon app_icons) {
        this.app_icons = app_icons;
    }

    /**
     * Non-static inner class holding one menu icon and name pair, reached through getApp_icons.
     */
    public class AppIcon implements Serializable {
        private String menu_icon4;
        private String menu_name4;

        public String getMenu_icon4() {
            return menu_icon4;
        }

        public String getMenu_name4() {
            return menu_name4;
        }

        public void setMenu_icon4(final String menu_icon4) {
            this.menu_icon4 = menu_icon4;
        }

        public void setMenu_name4(final String menu_name4) {
            this.menu_name4 = menu_name4;
        }
    }

    /**
     * Non-static inner class pairing a name with a ReportEventBean; each list entry is one such
     * pair.
     */
    public class Report_Property implements Serializable {
        private String name;
        private ReportEventBean report_event;

        public String getName() {
            return name;
        }

        public ReportEventBean getReport_event() {
            return report_event;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setReport_event(final ReportEventBean report_event) {
            this.report_event = report_event;
        }
    }
}
