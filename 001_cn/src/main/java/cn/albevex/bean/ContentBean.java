/*
 * Serializable holder of seven string fields for one content item; only title, content and pic
 * have getters, and the others are read directly.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ContentBean implements Serializable {
    public String idea;
    public String title;
    public String content;
    public String order_by;
    public String idea_url;
    public String pic;
    public String titletype;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }
}
