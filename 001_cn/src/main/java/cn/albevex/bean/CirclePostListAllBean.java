/*
 * Holds one page of a post list as deserialized data: header values for the board (counts, icon,
 * digest, links, names), the list of threads, and several ad, star and tag lists kept beside it.
 * No method computes or checks anything, so each getter returns exactly what was last set or
 * deserialized, or null (0 for ints) if nothing was. The nested ad types all extend
 * CirclePostListBean, which lets them sit in the same List<CirclePostListBean> as ordinary threads
 * while carrying their own extra fields. Serializable is declared on the outer class and on most
 * nested types so the page can be passed as one object.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CirclePostListAllBean implements Serializable {

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getDateline and setDateline; both paths touch the same field.
     */
    public String dateline;
    /**
     * digest, digest_link and digest_nickname, like digestSubject and isNewDigest below, are
     * independent strings; setting one never updates the others.
     */
    private String digest;
    private String digest_link;
    private String digest_nickname;
    private String extend_link;
    private String icon;
    /**
     * Declared as ArrayList rather than List, so setLocalInfo accepts only an ArrayList and
     * getLocalInfo hands one back.
     */
    private ArrayList<LocalInfoBean> localInfo;
    /**
     * CirclePostListBean is also the supertype of PostsListAdBean, VideoADBean, AdEntity and
     * DataEntity, so any of those can be placed in this list without a cast.
     */
    private List<CirclePostListBean> threads;
    private List<HRIcoBean> top_star;

    /**
     * members, todayposts, total and topNum are kept as text exactly as received; any arithmetic
     * on them needs a parse, which throws NumberFormatException on null, empty or non-numeric
     * values.
     */
    private String members;
    private String todayposts;
    private String total;
    private String topNum;
    private String star_rule_link;
    /**
     * Flags are held as strings rather than booleans, so callers compare text; null means the
     * value was never set.
     */
    private String isNewDigest;
    private String ismygroup;
    private String digestSubject;
    private String extend_name;
    private String forum_name;
    private String hall_menu_extend;
    private List<VideoADBean> ad_video;


    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * CirclePostListAllBean and must be created through one; serializing it also writes that outer
     * object. Inside this body, its icon field hides the outer class's icon.
     */
    public class PostsListAdBean extends CirclePostListBean implements Serializable {
        public List<String> pic_list;
        public String brand;
        public String uptime;
        public String pushtime;
        public String link;
        public String icon;
        /**
         * An int, so it reads 0 when no value was given.
         */
        public int position;
    }

    private PostsListAdBean ad;


    /**
     * tag_list (EssenceBean items) and tagList (RecommendMessageBean items) are two separate
     * fields with different element types; getTag_list and getTagList never share data.
     */
    private List<EssenceBean> tag_list;

    /**
     * Defaults to 0 when unset, which cannot be told apart from an explicit 0.
     */
    private int star_position;
    private List<StartsBean> stars;

    /**
     * Returns the field declared further down; in Java, where a field is declared in the class
     * body does not change how the class behaves.
     */
    public ArrayList<RecommendMessageBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<RecommendMessageBean> tagList) {
        this.tagList = tagList;
    }

    private ArrayList<RecommendMessageBean> tagList;

    public PostsListAdBean getAd() {
        return ad;
    }

    public void setAd(PostsListAdBean ad) {
        this.ad = ad;
    }

    public List<StartsBean> getStars() {
        return stars;
    }

    public void setStars(List<StartsBean> stars) {
        this.stars = stars;
    }

    public String getDigestSubject() {
        return digestSubject;
    }

    public void setDigestSubject(String digestSubject) {
        this.digestSubject = digestSubject;
    }

    public String getStar_rule_link() {
        return star_rule_link;
    }

    public void setStar_rule_link(String star_rule_link) {
        this.star_rule_link = star_rule_link;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public List<EssenceBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<EssenceBean> tag_list) {
        this.tag_list = tag_list;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }



    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDigest_link() {
        return digest_link;
    }

    public void setDigest_link(String digest_link) {
        this.digest_link = digest_link;
    }

    public String getDigest_nickname() {
        return digest_nickname;
    }

    public void setDigest_nickname(String digest_nickname) {
        this.digest_nickname = digest_nickname;
    }

    public String getExtend_link() {
        return extend_link;
    }

    public void setExtend_link(String extend_link) {
        this.extend_link = extend_link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<LocalInfoBean> getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(ArrayList<LocalInfoBean> localInfo) {
        this.localInfo = localInfo;
    }

    /**
     * Returns the stored reference itself, so adding or removing items through the result changes
     * this bean's list.
     */
    public List<CirclePostListBean> getThreads() {
        return threads;
    }

    public void setThreads(List<CirclePostListBean> threads) {
        this.threads = threads;
    }

    public List<HRIcoBean> getTop_star() {
        return top_star;
    }

    public void setTop_star(List<HRIcoBean> top_star) {
        this.top_star = top_star;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public void setTodayposts(String todayposts) {
        this.todayposts = todayposts;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    public String getIsNewDigest() {
        return isNewDigest;
    }

    public void setIsNewDigest(String isNewDigest) {
        this.isNewDigest = isNewDigest;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public void setIsmygroup(String ismygroup) {
        this.ismygroup = ismygroup;
    }

    public List<VideoADBean> getAd_video() {
        return ad_video;
    }

    public void setAd_video(List<VideoADBean> ad_video) {
        this.ad_video = ad_video;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getHall_menu_extend() {
        return hall_menu_extend;
    }

    public void setHall_menu_extend(String hall_menu_extend) {
        this.hall_menu_extend = hall_menu_extend;
    }

    public int getStar_position() {
        return star_position;
    }

    public void setStar_position(int star_position) {
        this.star_position = star_position;
    }

    /**
     * A static nested class, so it needs no outer instance. position and adid are ints that
     * default to 0.
     */
    public static class VideoADBean extends CirclePostListBean {
        public String thumbnail;
        public String link;
        public String brand;
        public String icon;
        public int position;
        public int adid;

        /**
         * The three overrides only call super and return its value unchanged, so they behave
         * exactly like the inherited methods.
         */
        @Override
        public String getDateline() {
            return super.getDateline();
        }

        @Override
        public String getSubject() {
            return super.getSubject();
        }

        @Override
        public String getFid() {
            return super.getFid();
        }
    }
    /**
     * Groups a list of DataEntity items with two placement ints; min_position and position_spacing
     * default to 0 and are not read anywhere in this class.
     */
    public static class AdEntity extends CirclePostListBean implements Serializable {


        /**
         * Nested in AdEntity but extends CirclePostListBean, not AdEntity, so it does not inherit
         * min_position, position_spacing or list.
         */
        public static class DataEntity extends CirclePostListBean implements Serializable {
            private String brand;
            private String icon;
            private String adid;
            /**
             * monitor is typed ArrayList while monitor_ios is a List, so their setters accept
             * different types.
             */
            private ArrayList<String> monitor;
            private String pushtime;
            private String starttime;
            private String endtime;
            private String link;
            private String subheading;
            /**
             * Each platform has one click_monitor string and a separate list of monitor strings;
             * the iOS pair lives in its own fields.
             */
            private String click_monitor;
            /**
             * Three separate picture fields rather than a list; an unused slot stays null.
             */
            private String pic3;
            private String pic2;
            private String pic1;
            private String tag;
            private String click_monitor_ios;
            private List<String> monitor_ios;
            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public ArrayList<String> getMonitor() {
                return monitor;
            }

            public void setMonitor(ArrayList<String> monitor) {
                this.monitor = monitor;
            }

            public String getPushtime() {
                return pushtime;
            }

            public void setPushtime(String pushtime) {
                this.pushtime = pushtime;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getSubheading() {
                return subheading;
            }

            public void setSubheading(String subheading) {
                this.subheading = subheading;
            }

            public String getClick_monitor() {
                return click_monitor;
            }

            public void setClick_monitor(String click_monitor) {
                this.click_monitor = click_monitor;
            }

            public String getPic3() {
                return pic3;
            }

            public void setPic3(String pic3) {
                this.pic3 = pic3;
            }

            public String getPic2() {
                return pic2;
            }

            public void setPic2(String pic2) {
                this.pic2 = pic2;
            }

            public String getPic1() {
                return pic1;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getClick_monitor_ios() {
                return click_monitor_ios;
            }

            /**
             * final on a parameter only stops reassignment inside the method and has no effect on
             * callers.
             */
            public void setClick_monitor_ios(final String click_monitor_ios) {
                this.click_monitor_ios = click_monitor_ios;
            }

            public List<String> getMonitor_ios() {
                return monitor_ios;
            }

            public void setMonitor_ios(final List<String> monitor_ios) {
                this.monitor_ios = monitor_ios;
            }

            /**
             * These four overrides only delegate to super, so subject and fid are stored in and
             * read from the parent class.
             */
            @Override
            public String getSubject() {
                return super.getSubject();
            }

            @Override
            public String getFid() {
                return super.getFid();
            }

            @Override
            public void setSubject(final String subject) {
                super.setSubject(subject);
            }

            @Override
            public void setFid(final String fid) {
                super.setFid(fid);
            }
        }

        private int min_position;
        private int position_spacing;
        /**
         * Each getter and setter here passes the same list reference in or out, with no copying.
         */
        private List<DataEntity> list;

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

        public List<DataEntity> getList() {
            return list;
        }

        public void setList(List<DataEntity> list) {
            this.list = list;
        }
    }
}
