package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * The promoted entry shown above search results: a banner, or a user to follow (with the tag the
 * ad server gave it). pv_code and cb are reported when it shows, click_code when it is tapped.
 */
public class SearchTopicsModel implements Serializable {

    public String luke_tag;
    public BannerBean banner;
    public UserBean user;
    public List<String> pv_code;
    public List<String> cb;
    public List<String> click_code;

    public static class BannerBean implements Serializable {
        public String banner_image;
        public String banner_link;
    }

    public static class UserBean implements Serializable {
        public String uid;
        public String user_name;
        public String icon;
        /** "1" while the current user follows this one. */
        public String is_attention;
    }
}
