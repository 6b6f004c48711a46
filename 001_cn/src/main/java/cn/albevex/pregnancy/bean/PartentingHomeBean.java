/*
 * Serializable model of the parenting home page, laid out like MMHomeBean: public fields hold
 * single blocks or lists of nested static classes. Several nested classes repeat MMHomeBean's
 * shapes as separate types, so an object of one cannot be assigned to the other's field. Only
 * tsquan reuses an MMHomeBean type directly.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 孕期养育首页
 */
public class PartentingHomeBean implements Serializable{
    private static final long serialVersionUID = -6780260522978320331L;
    public Grow grow;
    public List<CareItem> knowledge;
    public Food food;
    public Nourish nourish;
    public Teach teach;

	public List<Baike> baike;
	public Entrance entrance;
    public List<Fourpalace> fourpalace;
	public XSX xsx;
	public List<Remind> remind;
	/**
	 * Shares MMHomeBean.Tsquan, so a change to that class also changes this field's serialized
	 * form.
	 */
	public MMHomeBean.Tsquan tsquan;
	public List<Topic> mmqtopic;

    /**
     * One knowledge item; days and the other fields are Strings, so ordering items by day needs
     * parsing.
     */
    public static class CareItem implements Serializable{
        public String title;
        public String id;
        public String days;
        public String url;
        public String type;
        public String keyword;
        public String intro;
    }

    /**
     * week, age, height and weight are Strings, so any comparison or arithmetic needs parsing
     * first; unset values are null.
     */
    public static class Grow implements Serializable{
        private static final long serialVersionUID = -7863212821879785888L;

        public String intro;
        public String week;
        public String age;
        public String height;
        public String weight;
        public String stage;
        public String period;
        public String nickname;
        public String avatar;
        public String id;
        public String url;
    }
    /**
     * Food only groups a Feed and an Eat; Feed also carries a week, Eat does not.
     */
    public static class Food implements Serializable{
        public Feed feed;
        public Eat eat;
    }
    public static class Feed implements Serializable{
        public String title;
        public String week;
        public String intro;
        public String pic;
        public String id;
    }
    public static class Eat implements Serializable{
        public String title;
        public String intro;
        public String pic;
        public String id;
    }

    public static class Nourish implements Serializable{
        public String content;
        public String week;
        public String title;
        public String pic;
        public String id;
    }

    public static class Teach implements Serializable {
        private static final long serialVersionUID = -4665408130092060566L;
        public String title;
        public String content;
        public String week;
        public String id;
        public String pic;
    }

    public static class Topic implements Serializable {
        private static final long serialVersionUID = -4781273416845002714L;
        public String tid;
        public String fid;
        public String siteid;
        public String authorid;
        public String avatar;
        public String author;
        public String name;
        public String subject;
        public String siteflag;
    }


    /**
     * Unlike MMHomeBean.Remind, which holds an arr_title array, this one has a single title
     * string.
     */
    public static class Remind implements Serializable{
        public String title;
        public String tag;
    }

    public static class Entrance implements Serializable{
        public Ask ask;
        public Ask expert;
    }

    public static class Fourpalace implements Serializable{
        public String icon;
        public String title;
        public String opentype;
        public String wapurl;
        public String umeng_key;
        public String type;
    }

    public static class XSX implements Serializable {
        public String title;
        public String url;
        public String icon;
        public String content;
    }
    /**
     * Reuses the serialVersionUID value of MMHomeBean.Baike; they are different classes, so the
     * values do not interact.
     */
    public static class Baike implements Serializable {
        private static final long serialVersionUID = -4891947244445433833L;
        public String title;
        public String icon;
        public String url;
    }

    /**
     * Same fields as MMHomeBean.Ask, including long start_time and end_time, but a distinct type.
     */
    public static class Ask implements Serializable{
        public String content;
        public String icon;
        public String title;
        public String url;
        public String pic;
        public String user_title;
        public String name;
        public long start_time;
        public long end_time;
    }
}
