/*
 * Holds a total count and a list of entries, each a set of public strings for id, link, title,
 * city, image, display order and block type or category.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityContentEnterModel implements Serializable {
    /**
     * Kept apart from list and never checked against list.size().
     */
    public int total;
    public ArrayList<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public String linkurl;
        public String title;
        public String city;
        public String imgurl;
        public String displayorder;
        public String block_type;
        public String block_category;
    }
}
