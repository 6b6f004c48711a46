package cn.albevex.activity.web.bean;

/** A tab that a page puts above itself: its title and the link it loads. */
public class WebPageTitleBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
