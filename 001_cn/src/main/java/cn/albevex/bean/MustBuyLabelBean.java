package cn.albevex.bean;

import java.io.Serializable;

/**
 * One label of the must-buy list: its title and picture, the link it opens, whether that link
 * opens alone (is_alone) and the click_code sent with the click statistics.
 */
public class MustBuyLabelBean implements Serializable {

    private String title;
    private String img;
    private String link;
    private String is_alone;
    private String click_code;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getIs_alone() {
        return is_alone;
    }

    public String getClick_code() {
        return click_code;
    }
}
