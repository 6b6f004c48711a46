/*
 * Holds a list of CategoryItemBean entries, the CategoryBean categories and an int dateline.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class MasterNewListBean implements Serializable {


    public List<CategoryItemBean>  list;
    public List<CategoryBean> category;

    public int dateline;


    public static class CategoryBean implements Serializable{
        public String category_name;
        public int category_id;
    }
    /**
     * Extends BaseSortBean, so it also carries whatever that class declares. statuses_count is a
     * string, while threads and fans are ints.
     */
    public static class CategoryItemBean extends BaseSortBean{

        public String uid;
        public String username;
        public String introduction;
        public int threads;
        public int dateline;
        public String icon;
        public String avatar;
        public int fans;
        public String statuses_count;

    }
}
