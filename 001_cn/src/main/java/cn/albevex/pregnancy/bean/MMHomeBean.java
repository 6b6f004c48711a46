/*
 * Serializable model of the pregnancy home page: each top-level public field holds one block,
 * either a single nested object or a list, and each nested static class lists one block's public
 * fields. Most values are Strings; the few ints and longs read as 0 when absent, while unset
 * objects and lists stay null. The TYPE_ constants number block kinds, and getBlock maps a list
 * position to one of them.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 孕期首页
 */
public class MMHomeBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable while the fields stay
	 * compatible; nested classes without one get a value computed from their structure, which
	 * changes when their fields change.
	 */
	private static final long serialVersionUID = -6780260522978310331L;
	
	/**
	 * Block kind codes 1 to 4; getBlock only ever returns TYPE_CONTENT, TYPE_PROPOSE or 0.
	 */
	public static final int TYPE_BABY = 1;  
	public static final int TYPE_CONTENT = 2; 
	public static final int TYPE_ARTICLE = 3;  
	public static final int TYPE_PROPOSE = 4;  
	
	public Baby baby;
	public Focus focus;
	public Change change;
	public String tingting;
	public String goodnews;
	public List<Mmq> mmq;
    public List<Remind> remind;
    public List<Topic> mmqtopic;
    public List<Task> task;
    public List<Content> content;
    public Propose propose;
    public Article article;
    public Tsquan tsquan;
    public Entrance entrance;
    public List<Talk> talk;
    public List<Fourpalace> fourpalace;
    public List<Baike> baike;
    public Mmqshow mmqshownew;
    public Mamasee mamasee;
    public Koalad koalad;
    public XSX xsx;
	
	/**
	 * A separate class with the same fields is declared in PartentingHomeBean, so objects of the
	 * two cannot be assigned to each other's fields.
	 */
	public static class Fourpalace implements Serializable{
        public String icon;
        public String title;
        public String opentype;
        public String wapurl;
        public String umeng_key;
        public String type;
    }
    
    public static class Mamasee implements Serializable {
        public String id;
        public String title;
        public String url;
        public String icon;
        public String dt;
        public String thumb;
        /**
         * view is an int count; every other Mamasee field is a String.
         */
        public int view;
        public String tag;
        public String adType;
        public String columnId;
        public String exposureLink;
    }
    
    public static class XSX implements Serializable {
        public String title;
        public String url;
        public String icon;
        public String content;
    }
	
	public static class Talk implements Serializable {
        /**
         * Talk and Baike declare the same serialVersionUID, as do Task and Article; this does not
         * clash, since the value is only compared between versions of the same class.
         */
        private static final long serialVersionUID = -4891947244445433833L;
        public String title;
        public String url;
    }
    
    public static class Mmqshow implements Serializable {
        private static final long serialVersionUID = -4891447244445433833L;
        public String title;
        public String url;
        public String return_wap;
    }
    
    public static class Mmq implements Serializable{
    	public String title;
        public String url;
    }
    
    public static class Tsquan implements Serializable{
    	public String forum_name;
        public String fid;
        public String icon;
        public String siteflag;
        public String description;
        public String today_threads;
    }
    
	public static class Baby implements Serializable{
		private static final long serialVersionUID = -7863242821879785888L;
		public String id;
		public String bb_height;
		public String days;
		public String bb_desc;
		public String video_url;
		public String img_small_width;
		public String img_small_height;
		public String img_small_url;
		public String bb_origin_weight;
		public String video_title;
		public String bb_weight;
	}

	public static class Focus implements Serializable{
		private static final long serialVersionUID = 7116558964307420318L;
		public String pic;
		/**
		 * days is an int here, while Baby.days is a String.
		 */
		public int days;
		public String text;
	}
	
	public static class Change implements Serializable{
		private static final long serialVersionUID = -4891947244445473833L;
		public String keyword;
		public String content;
	}
	
	public static class Remind implements Serializable{
		/**
		 * arr_title holds several titles per reminder; the PartentingHomeBean version has a single
		 * title string instead.
		 */
		public String[] arr_title;
		public String tag;
	}
	
	public static class Propose implements Serializable {
		private static final long serialVersionUID = 4881588860827344178L;
		public String title;
		public String content;
        public String pic;
        public String idea;
        public String idea_url;
        public String titletype;
        public String order_by;
	}
	
	public static class Topic implements Serializable {
        private static final long serialVersionUID = -4891947244445473863L;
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
	 * Task.id is an int, unlike the String ids in Baby and Mamasee.
	 */
	public static class Task implements Serializable {
		private static final long serialVersionUID = -4781773416845002714L;
		public int id;
        public String title;
    }
	
	public static class Article implements Serializable {
        private static final long serialVersionUID = -4781773416845002714L;
        public String title;
        public String content;
    }
	
	public static class Content implements Serializable {
		private static final long serialVersionUID = -4665408730092060566L;
        /**
         * Content.titletype is an int, while Propose.titletype has the same name as a String.
         */
        public int titletype;
        public String title;
        public String content;
        public String order_by;
        public String pic;
        public String idea;
        public String idea_url;
	}
	
	/**
	 * ask and expert share the Ask type, so both entry points carry the same fields.
	 */
	public static class Entrance implements Serializable{
        public Ask ask;
        public Ask expert;
    }
    
    public static class Ask implements Serializable{
        public String content;
        public String icon;
        public String title;
        public String url;
        public String pic;
        public String user_title;
        public String name;
        /**
         * start_time and end_time are longs rather than Strings and read as 0 when absent.
         */
        public long start_time;
        public long end_time;
    }
    
    /**
     * Groups four objects named after the change, focus, remind and tingting fields above, each
     * class having the same title, url and img_url fields.
     */
    public static class Koalad implements Serializable {
        private static final long serialVersionUID = -4891447244445433833L;
        public KoaladChange koalad_change;
        public KoaladFocus koalad_focus;
        public KoaladRemind koalad_remind;
        public KoaladTingting koalad_tingting;
    }
    
    public static class KoaladChange implements Serializable {
        private static final long serialVersionUID = -4891447324445433833L;
        public String title;
        public String url;
        public String img_url;
    }
    
    public static class KoaladFocus implements Serializable {
        private static final long serialVersionUID = -4891432244445433833L;
        public String title;
        public String url;
        public String img_url;
    }
    
    public static class KoaladRemind implements Serializable {
        private static final long serialVersionUID = -4891447244445433873L;
        public String title;
        public String url;
        public String img_url;
    }
    
    public static class KoaladTingting implements Serializable {
        private static final long serialVersionUID = -4891447244465433833L;
        public String title;
        public String url;
        public String img_url;
    }
	
	public static class Baike implements Serializable {
        private static final long serialVersionUID = -4891947244445433833L;
        public String title;
        public String icon;
        public String url;
    }
	
	/**
	 * The result depends only on position, not on any field: 0 gives TYPE_CONTENT (2), 1 gives
	 * TYPE_PROPOSE (4), and any other value, such as 2 or -1, gives 0.
	 */
	public int getBlock(int position){
		int type = 0;
		switch (position) {
		case 0:
			type = TYPE_CONTENT;
			break;
		case 1:
			type = TYPE_PROPOSE;
		default:
			break;
		}
		return type;
	}
	
}
