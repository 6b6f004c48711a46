package cn.albevex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An operated (non-SDK) ad placed in the home lists as a thread row (object type 1010). monitor
 * holds the exposure urls, data.click_monitor the click urls.
 */
public class AdEntity extends RecommendThreadBean implements Serializable {

    public DataBean data;
    public List<String> monitor;

    public DataBean getData() {
        return data;
    }

    public List<String> getMonitor() {
        return monitor;
    }

    public static class DataBean implements Serializable {
        public String subject;
        public String brand;
        public int hits;
        public String pic1;
        public String pic2;
        public String pic3;
        public String link;
        public String click_monitor;
        public String siteflag;

        public String getSiteflag() {
            return siteflag;
        }

        public String getSubject() {
            return subject;
        }

        public String getBrand() {
            return brand;
        }

        public int getHits() {
            return hits;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getLink() {
            return link;
        }

        public String getClick_monitor() {
            return click_monitor;
        }
    }
}
