/*
 * Holds a forum listing as one serializable object: header values such as forum_name, icon,
 * members and the post counts, the threads list, several side lists (stars, top_star, tag_list,
 * tagList, localInfo), and ad data in two shapes: one AdEntity in ad and a list of VideoADBean in
 * ad_video. Every member is a plain field with a getter and setter, and nothing here computes or
 * checks a value. The three nested types all extend CirclePostListBean, so an ad object is also a
 * post item and can be placed in the same List<CirclePostListBean> as threads.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming a member changes it, and copies serialized before the change can no longer be read
 * back. The same holds for each nested class.
 */
public class CirclePostListAllBean implements Serializable {

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean; the result is null unless the list has been set.
     */
    public List<VideoADBean> getAd_video() {
        return ad_video;
    }

    public void setAd_video(List<VideoADBean> ad_video) {
        this.ad_video = ad_video;
    }

    private String digestSubject;

    /**
     * Kept apart from ad: video ads arrive as a list of VideoADBean, while ad holds a single
     * AdEntity that carries its own list.
     */
    private List<VideoADBean> ad_video; // 视频广告

    private String icon;
    private String members;
    /**
     * ismygroup is an int, so its getter returns 0 when it was never set, and that default cannot
     * be told apart from a real 0.
     */
    private int ismygroup;
    private String forum_name;
    /**
     * total and todayposts are ints while members is a String, so code that adds or compares
     * members has to parse it first.
     */
    private int total;
    private int todayposts;
    private List<StartsBean> stars;
    /**
     * tag_list (EssenceBean) and tagList (RecommendMessageBean) differ only by the underscore and
     * hold different types; check which one a caller reads before changing either.
     */
    private List<EssenceBean> tag_list;

    private AdEntity ad;

    /**
     * Declared as List<CirclePostListBean>, so an element may be one of the nested ad subclasses;
     * a caller that needs ad fields has to test the runtime type with instanceof before casting.
     */
    private List<CirclePostListBean> threads;

    private String digest_link;
    private String digest_nickname;

    private String hall_menu_extend;
    private String digest;

    /**
     * isNewDigest is a String, not a boolean, so any test on it compares text values.
     */
    private String isNewDigest;
    private int star_position;

    private String star_rule_link;

    /**
     * tagList and localInfo are typed as ArrayList rather than List, so their setters accept only
     * an ArrayList, and a caller holding another List must copy it first.
     */
    private ArrayList<RecommendMessageBean> tagList;
    private ArrayList<LocalInfoBean> localInfo;

    public String getDigestSubject() {
        return digestSubject;
    }

    public void setDigestSubject(String digestSubject) {
        this.digestSubject = digestSubject;
    }

    public ArrayList<LocalInfoBean> getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(ArrayList<LocalInfoBean> localInfo) {
        this.localInfo = localInfo;
    }

    public ArrayList<RecommendMessageBean> getTagList() {

        return tagList;
    }

    public void setTagList(ArrayList<RecommendMessageBean> tagList) {
        this.tagList = tagList;
    }

    public String getStar_rule_link() {
        return star_rule_link;
    }

    public void setStar_rule_link(String star_rule_link) {
        this.star_rule_link = star_rule_link;
    }

    public String getIsNewDigest() {
        return isNewDigest;
    }

    public void setIsNewDigest(String isNewDigest) {
        this.isNewDigest = isNewDigest;
    }

    public int getTopNum() {
        return topNum;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    /**
     * topNum, like top_star, dateline, extend_link and extend_name, is declared below its
     * accessors rather than with the other fields; it is still an ordinary instance field.
     */
    private int topNum;

    public int getStar_position() {
        return star_position;
    }

    public void setStar_position(int star_position) {
        this.star_position = star_position;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public List<EssenceBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<EssenceBean> tag_list) {
        this.tag_list = tag_list;
    }

    public List<StartsBean> getStars() {
        return stars;
    }

    public void setStars(List<StartsBean> stars) {
        this.stars = stars;
    }

    public String getDigest_nickname() {
        return digest_nickname;
    }

    public void setDigest_nickname(String digest_nickname) {
        this.digest_nickname = digest_nickname;
    }

    public String getDigest_link() {
        return digest_link;
    }

    public void setDigest_link(String digest_link) {
        this.digest_link = digest_link;
    }

    public AdEntity getAd() {
        return ad;
    }

    public void setAd(AdEntity ad) {
        this.ad = ad;
    }

    public List<HRIcoBean> getTop_star() {
        return top_star;
    }

    public void setTop_star(List<HRIcoBean> top_star) {
        this.top_star = top_star;
    }

    private List<HRIcoBean> top_star;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    private String dateline;


    public String getExtend_link() {
        return extend_link;
    }

    public void setExtend_link(String extend_link) {
        this.extend_link = extend_link;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    private String extend_link;  //扩展链接


    private String extend_name; //扩展链接的名字


    public void setTotal(int total) {
        this.total = total;
    }

    public void setIsmygroup(int ismygroup) {
        this.ismygroup = ismygroup;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setThreads(List<CirclePostListBean> threads) {
        this.threads = threads;
    }

    public void setHall_menu_extend(String hall_menu_extend) {
        this.hall_menu_extend = hall_menu_extend;
    }

    public void setTodayposts(int todayposts) {
        this.todayposts = todayposts;
    }


    public int getTotal() {
        return total;
    }

    public int getIsmygroup() {
        return ismygroup;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getMembers() {
        return members;
    }

    public String getIcon() {
        return icon;
    }

    public List<CirclePostListBean> getThreads() {
        return threads;
    }

    public String getHall_menu_extend() {
        return hall_menu_extend;
    }

    public int getTodayposts() {
        return todayposts;
    }

    /**
     * Extends CirclePostListBean, so besides its own list and two position ints it carries every
     * field of a post item. Nothing in this class reads position_spacing or min_position, so how
     * they are used is left to the caller.
     */
    public static class AdEntity extends CirclePostListBean implements Serializable {

        private int position_spacing;
        private int min_position;

        /**
         * Entries of this ad block. The getter returns this same list object, and it stays null
         * until setList is called.
         */
        private List<DataEntity> list;

        public List<DataEntity> getList() {
            return list;
        }

        public void setList(List<DataEntity> list) {
            this.list = list;
        }

        public int getMin_position() {
            return min_position;
        }

        public void setMin_position(int min_position) {
            this.min_position = min_position;
        }

        public int getPosition_spacing() {
            return position_spacing;
        }

        public void setPosition_spacing(int position_spacing) {
            this.position_spacing = position_spacing;
        }

        /**
         * One ad entry made of fourteen String fields and two lists of String, each with a plain
         * accessor. starttime, endtime and pushtime are kept as raw Strings, with no parsing or
         * range check here, so comparing them as times is the caller's job.
         */
        public static class DataEntity extends CirclePostListBean implements Serializable {

            private String adid;
            private String brand;
            private String icon;
            private String link;
            private String click_monitor_ios;
            private String endtime;
            private String click_monitor;
            private String subheading;  // 内容
            private String pushtime;
            private String pic1;
            private String pic2;
            private String pic3;
            private String starttime;
            private String tag;

            /**
             * These four overrides only call the parent method, so fid and subject behave exactly
             * as in CirclePostListBean, and removing them changes nothing at runtime.
             */
            @Override
            public String getFid() {
                return super.getFid();
            }

            @Override
            public void setFid(String fid) {
                super.setFid(fid);
            }

            @Override
            public String getSubject() {
                return super.getSubject();
            }

            @Override
            public void setSubject(String subject) {
                super.setSubject(subject);
            }

            /**
             * monitor_ios is typed List and monitor is typed ArrayList, so setMonitor accepts only
             * an ArrayList while setMonitor_ios takes any List.
             */
            private List<String> monitor_ios;
            private ArrayList<String> monitor;


            public void setMonitor_ios(List<String> monitor_ios) {
                this.monitor_ios = monitor_ios;
            }


            public void setLink(String link) {
                this.link = link;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setClick_monitor_ios(String click_monitor_ios) {
                this.click_monitor_ios = click_monitor_ios;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setMonitor(ArrayList<String> monitor) {
                this.monitor = monitor;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public void setPushtime(String pushtime) {
                this.pushtime = pushtime;
            }

            public void setClick_monitor(String click_monitor) {
                this.click_monitor = click_monitor;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public void setSubheading(String subheading) {
                this.subheading = subheading;
            }

            public List<String> getMonitor_ios() {
                return monitor_ios;
            }

            public String getLink() {
                return link;
            }

            public String getIcon() {
                return icon;
            }

            public String getClick_monitor_ios() {
                return click_monitor_ios;
            }

            public String getEndtime() {
                return endtime;
            }

            public ArrayList<String> getMonitor() {
                return monitor;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getPushtime() {
                return pushtime;
            }

            public String getClick_monitor() {
                return click_monitor;
            }

            public String getPic1() {
                return pic1;
            }

            public String getAdid() {
                return adid;
            }

            public String getTag() {
                return tag;
            }

            public String getPic2() {
                return pic2;
            }

            public String getBrand() {
                return brand;
            }

            public String getPic3() {
                return pic3;
            }

            public String getSubheading() {
                return subheading;
            }


        }
    }

    /**
     * Video ad entry whose fields are public and are read and set directly, without accessors;
     * adid and position are ints, so they read 0 when unset.
     */
    public static class VideoADBean extends CirclePostListBean {
        public int adid;
        public String type;
        public String thumbnail;
        public String link;
        public String icon;
        public String brand;
        public int position;

        /**
         * The three overrides delegate to the parent unchanged, so subject, dateline and fid
         * return whatever CirclePostListBean's getters return.
         */
        @Override
        public String getSubject() {
            return super.getSubject();
        }

        @Override
        public String getDateline() {
            return super.getDateline();
        }

        @Override
        public String getFid() {
            return super.getFid();
        }

    }
}
