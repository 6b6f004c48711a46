/*
 * Holds a channel name, a default link, and a list of tab name and link pairs.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTabWebBean implements Serializable {
    public String channel_name;
    /**
     * Held apart from list, so it is not kept in step with any tab_link.
     */
    public String default_Link;
    public List<WebLinkBean> list;

    public static class WebLinkBean implements Serializable {
        public String tab_name;
        public String tab_link;
    }

}
