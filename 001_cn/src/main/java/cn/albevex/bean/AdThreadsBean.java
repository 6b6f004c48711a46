package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ad shown as the footer of the circle list: an icon, a title and a line of text, the page it
 * opens, the url reported when it is tapped and the urls reported when it is shown.
 */
public class AdThreadsBean implements Serializable {
    public String icon;
    public String title;
    public String desc;
    public String link;
    public String click_monitor;
    public List<String> monitor;
}
