/*
 * Holds two lists of Subscription entries, subscribe and notsubscribe, each entry carrying
 * category, id and displayorder strings. ReadSubscribe reuses Subscription for its own list.
 */
package cn.albevex.module.read.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入编辑条目
 */
public class ReadEditItem implements Serializable{

    /**
     * Either list may be null when absent, and the getters hand back the stored lists without
     * copying.
     */
    private List<Subscription> subscribe;
    private List<Subscription> notsubscribe;

    public List<Subscription> getNotsubscribe() {
        return notsubscribe;
    }

    public List<Subscription> getSubscribe() {
        return subscribe;
    }

    public void setNotsubscribe(List<Subscription> notsubscribe) {
        this.notsubscribe = notsubscribe;
    }

    public void setSubscribe(List<Subscription> subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * displayorder is a String here, unlike the int displayorder of ReadList.ReadListItem. Sorting
     * it as text puts "10" before "9", so parse it before any numeric ordering.
     */
    public static class Subscription implements Serializable {

        private String category;
        private String id;
        private String displayorder;

        public String getCategory() {
            return category;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getId() {
            return id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
