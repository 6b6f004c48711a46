/*
 * Wraps a private list of FavoriteBean entries behind a getter and setter. The getter returns the
 * stored list itself, so changes made through it change the bean.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class MyFavoriteBean implements Serializable {

    private List<FavoriteBean> favorite;

    public List<FavoriteBean> getFavorite() {
        return favorite;
    }

    public void setFavorite(List<FavoriteBean> favorite) {
        this.favorite = favorite;
    }

    /**
     * A non-static inner class, so each FavoriteBean needs an enclosing MyFavoriteBean instance to
     * be created.
     */
    public class FavoriteBean implements Serializable {

        private String fav_time;
        private String sid;
        private String subject;

        public String getFav_time() {
            return fav_time;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }


    }


}
