package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ad row placed in the "my circles" list: a name, its picture, the count of new items, three
 * lines of text, the link it opens and the urls reported when it is tapped and when it is shown.
 */
public class CirecleAdBean implements Serializable {
    private String name;
    private String pic;
    private int newcount;
    private String contenta;
    private String contentb;
    private String contentc;
    private String link;
    private List<String> click_monitor;
    private List<String> pv_monitor;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getNewcount() {
        return newcount;
    }

    public String getContenta() {
        return contenta;
    }

    public String getContentb() {
        return contentb;
    }

    public String getContentc() {
        return contentc;
    }

    public String getLink() {
        return link;
    }

    public List<String> getClick_monitor() {
        return click_monitor;
    }

    public List<String> getPv_monitor() {
        return pv_monitor;
    }
}
