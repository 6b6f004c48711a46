/*
 * Groups per-post state for the viewer: attention and favorite flags, a like object, a vote flag,
 * access info, two ad beans and share info. has_vote is private, and article_shared_info is public
 * with no accessors. Every other field has a getter and setter pair. Thread_Access and
 * ArticleShareBean are inner, non-static classes, so each instance holds a reference to an
 * enclosing PostLikeBean and can only be created through one, as in postLike.new Thread_Access().
 */
package cn.albevex.bean;

import java.io.Serializable;

public class PostLikeBean implements Serializable {


    /**
     * Fields with no modifier are package-private. Outside cn.albevex.bean, reach them only through
     * the accessors.
     */
    String is_attention;
    String is_favorit;
    LikeBean like;
    private String has_vote;
    Thread_Access thread_access;
    /**
     * banner and native_ad share the same ad bean type, and their getters return the stored
     * objects, or null when none was set.
     */
    PostDetailBannerADBean banner;//广告
    PostDetailBannerADBean native_ad;//原生广告
    public ArticleShareBean article_shared_info;

    public PostDetailBannerADBean getBanner() {
        return banner;
    }

    public void setBanner(PostDetailBannerADBean banner) {
        this.banner = banner;
    }

    public PostDetailBannerADBean getNative_ad() {
        return native_ad;
    }

    public void setNative_ad(PostDetailBannerADBean native_ad) {
        this.native_ad = native_ad;
    }

    public class Thread_Access implements Serializable {
        /**
         * Both values are primitive ints, so a missing value reads as 0.
         */
        private int access_status;


        private int posttableid;

        public void setAccess_status(int access_status) {
            this.access_status = access_status;
        }

        public int getAccess_status() {
            return this.access_status;
        }

        public void setPosttableid(int posttableid) {
            this.posttableid = posttableid;
        }

        public int getPosttableid() {
            return this.posttableid;
        }
    }

    public Thread_Access getThread_access() {
        return thread_access;
    }

    public void setThread_access(Thread_Access thread_access) {
        this.thread_access = thread_access;
    }

    public String getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(String has_vote) {
        this.has_vote = has_vote;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getIs_favorit() {
        return is_favorit;
    }

    public void setIs_favorit(String is_favorit) {
        this.is_favorit = is_favorit;
    }


    public LikeBean getLike() {
        return like;
    }

    public void setLike(LikeBean like) {
        this.like = like;
    }


    /**
     * Java serialization of an instance of this inner class also writes the enclosing PostLikeBean
     * it refers to.
     */
    public class ArticleShareBean implements Serializable {
        public String mshareTitle;
        public String mshareUrl;
        public String mshareDesc;
        public String mshareImage;
    }
}
