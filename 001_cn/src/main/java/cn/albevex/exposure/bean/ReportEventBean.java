/*
 * Serializable report event made of an isExposure flag and one nested PropertiesBean, plus three
 * string key constants. The flag starts false and properties starts null until set. PropertiesBean
 * holds five strings whose setters skip null or empty input, so once a value is stored it can be
 * replaced but never cleared.
 */
package cn.albevex.exposure.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ReportEventBean implements Serializable {
    public static final String REPORT_EVENT = "report_event";
    public static final String REPORT_KEY = "report_key";
    public static final String REPORT_TYPE = "report_type";
    private boolean isExposure;

    public PropertiesBean getProperties() {
        return properties;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setExposure(boolean isExposure) {
        this.isExposure = isExposure;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    /**
     * Stored by reference, so later changes made through the PropertiesBean passed to
     * setProperties are seen through this event.
     */
    private PropertiesBean properties;

    /**
     * Also the superclass of Properties, which reaches these private fields only through the
     * accessors below.
     */
    public static class PropertiesBean implements Serializable {
        private String item_mark;
        private String item_type;
        private String itemid;
        private String position;
        private String sessionid;

        public String getItem_mark() {
            return item_mark;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getItemid() {
            return itemid;
        }

        public String getPosition() {
            return position;
        }

        public String getSessionid() {
            return sessionid;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so setItem_mark("a") followed by
         * setItem_mark("") leaves "a"; the four setters below follow the same rule.
         */
        public void setItem_mark(final String item_mark) {
            if (!TextUtils.isEmpty(item_mark)) {
                this.item_mark = item_mark;
            }
        }

        public void setItem_type(final String item_type) {
            if (!TextUtils.isEmpty(item_type)) {
                this.item_type = item_type;
            }
        }

        public void setItemid(final String itemid) {
            if (!TextUtils.isEmpty(itemid)) {
                this.itemid = itemid;
            }
        }

        public void setPosition(final String position) {
            if (!TextUtils.isEmpty(position)) {
                this.position = position;
            }
        }

        public void setSessionid(final String sessionid) {
            if (!TextUtils.isEmpty(sessionid)) {
                this.sessionid = sessionid;
            }
        }
    }
}
