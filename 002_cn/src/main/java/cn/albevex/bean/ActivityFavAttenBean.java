package cn.albevex.bean;

import java.io.Serializable;

/**
 * Whether the signed-in user collected the event (is_collect) and follows its organiser
 * (is_attention); "1" means yes.
 */
public class ActivityFavAttenBean implements Serializable {

    private String is_collect;
    private String is_attention;

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
