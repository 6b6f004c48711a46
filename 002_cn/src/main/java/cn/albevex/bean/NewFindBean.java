/*
 * Models a response with a status flag, a total, and three groups of Item entries: top and middle
 * are flat lists and lower is a list of lists. Each Item carries display and link strings plus a
 * list of UserTypes, so the nesting runs from the bean to Item to UserTypes. All three types are
 * passive holders: setters store references as given and getters return the same objects. None of
 * them declares a serialVersionUID, so the JVM derives one from each class's shape, and any field
 * change alters it.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewFindBean implements Serializable {

    /**
     * Primitive boolean, so it reads false until setStatus(true) is called.
     */
    private boolean status;
    /**
     * total is a String, not a count; parse it before doing arithmetic.
     */
    private String total;

    private List<Item> top;

    private List<Item> middle;
    /**
     * Two-level list where each inner list is one row, so lower.get(1).get(0) is the first Item of
     * the second row; either level may be null or empty.
     */
    private List<List<Item>> lower;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Item> getTop() {
        return top;
    }

    public void setTop(List<Item> top) {
        this.top = top;
    }

    public List<Item> getMiddle() {
        return middle;
    }

    public void setMiddle(List<Item> middle) {
        this.middle = middle;
    }

    public List<List<Item>> getLower() {
        return lower;
    }

    public void setLower(List<List<Item>> lower) {
        this.lower = lower;
    }

    /**
     * Static nested, so it can be created and serialized without a NewFindBean instance.
     */
    public static class UserTypes implements Serializable{

        private String app_tid;
        private String orderby;
        private String title;
        private String user_tid;

        public String getApp_tid() {
            return app_tid;
        }

        public void setApp_tid(String app_tid) {
            this.app_tid = app_tid;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_tid() {
            return user_tid;
        }

        public void setUser_tid(String user_tid) {
            this.user_tid = user_tid;
        }
    }

    /**
     * Static nested like UserTypes. Its fields are declared in several places, with show_ad and
     * findId after the accessors; declaration order has no effect here, so all of them are
     * ordinary instance fields.
     */
    public static class Item implements Serializable{
        private String title;
        private String type;
        private String imgurl;
        private String open_mode;

        private String download_url;
        private String packagename;
        private String siteflag;

        private String badge;

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        /**
         * Typed as ArrayList rather than List, so setUserTypes accepts only ArrayList instances or
         * null.
         */
        private ArrayList<UserTypes> userTypes;

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public void setOpen_mode(String open_mode) {
            this.open_mode = open_mode;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getSiteflag() {
            return siteflag;
        }

        public void setSiteflag(String siteflag) {
            this.siteflag = siteflag;
        }

        public ArrayList<UserTypes> getUserTypes() {
            return userTypes;
        }

        public void setUserTypes(ArrayList<UserTypes> userTypes) {
            this.userTypes = userTypes;
        }

        public String getShow_ad() {
            return show_ad;
        }

        public void setShow_ad(String show_ad) {
            this.show_ad = show_ad;
        }

        private String show_ad;
        private String findId;

        public String getFindId() {
            return findId;
        }

        public void setFindId(String findId) {
            this.findId = findId;
        }
    }
}
