package cn.albevex.activityparts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The categories of events the events list can be filtered by.
 */
public class CategoryBean implements Serializable {

    private List<CategoryListBean> list;

    public List<CategoryListBean> getList() {
        return list;
    }

    /** One category: its id, sent with the list request, and its name. */
    public static class CategoryListBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
