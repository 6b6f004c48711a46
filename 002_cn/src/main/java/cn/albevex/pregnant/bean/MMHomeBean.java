/*
 * Holds home-screen data as a tree of plain public-field objects. MMHomeBean keeps one field or
 * list per block, and each nested static class describes the entries of one block. Fields stay
 * null or 0 until something assigns them. The only behaviour is getBlock, which maps a row
 * position to a TYPE_ constant. Every nested type implements Serializable because serializing
 * MMHomeBean walks into all these fields. A field type that did not implement it would make
 * writeObject throw NotSerializableException, and each list field must hold a serializable List
 * such as ArrayList.
 */
package cn.albevex.pregnant.bean;

import java.io.Serializable;
import java.util.List;

public class MMHomeBean implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible class changes; without it
	 * the JVM derives a value from the class shape.
	 */
	private static final long serialVersionUID = -6780260522978310331L;
	public  Tsquan tsquan;
	 public  XSX xsx;

	public List<Baike> baike;
	public Mmqshow mmqshownew;
	public List<Mmq> mmq;
	public List<Topic> mmqtopic;
	public List<Remind> remind;
	public Change change;
	public Baby baby;
	public Propose propose;
	public Article article;
	public List<Task> task;
	public Focus focus;
	public Entrance entrance;
	public List<Content> content;
	public String goodnews;
	public Koalad koalad;
	public Mamasee mamasee;
	public String tingting;
	public List<Talk> talk;
	public List<Fourpalace> fourpalace;

	/**
	 * Block type codes. TYPE_BABY is 1 and the others count up from it, giving CONTENT 2, ARTICLE
	 * 3 and PROPOSE 4.
	 */
	public static final int TYPE_BABY = 1;
	public static final int TYPE_CONTENT = TYPE_BABY + 1;
	public static final int TYPE_ARTICLE = TYPE_BABY + 2;
	public static final int TYPE_PROPOSE = TYPE_BABY + 3;

	/**
	 * Only two positions have a type. Position 0 returns TYPE_CONTENT (2) and position 1 returns
	 * TYPE_PROPOSE (4). Any other position, including a negative one, falls to default and returns
	 * 0, which matches none of the TYPE_ constants.
	 */
	public int getBlock(int position) {
		int type = 0;
		switch (position) {
		case 0:
			type = TYPE_CONTENT;
			break;
		case 1:
			type = TYPE_PROPOSE;
			break;
		default:

			break;
		}
		return type;
	}

	/**
	 * Nested types without a serialVersionUID get one computed from their structure. Adding or
	 * removing a field then makes earlier serialized data fail with InvalidClassException.
	 */
	public static class Remind implements Serializable {
		public String tag;
		public String[] arr_title;
	}

	public static class Fourpalace implements Serializable {
		public String icon;
		public String title;
		public String umeng_key;
		public String opentype;
		public String type;
		public String wapurl;
	}

	public static class XSX implements Serializable {
		public String icon;
		public String title;
		public String url;
		public String content;
	}

	public static class KoaladRemind implements Serializable {
		private static final long serialVersionUID = -4891447244445433873L;
		public String title;
		public String img_url;
		public String url;
	}

	public static class KoaladTingting implements Serializable {
		private static final long serialVersionUID = -4891447244465433833L;
		public String title;
		public String img_url;
		public String url;
	}

	public static class KoaladFocus implements Serializable {
		private static final long serialVersionUID = -4891432244445433833L;
		public String title;
		public String img_url;
		public String url;
	}

	public static class KoaladChange implements Serializable {
		private static final long serialVersionUID = -4891447324445433833L;
		public String title;
		public String img_url;
		public String url;
	}

	/**
	 * Groups four entries of identical shape. Each entry keeps its own class, so the four cannot
	 * be assigned to one another.
	 */
	public static class Koalad implements Serializable {
		private static final long serialVersionUID = -4891447244445433833L;
		public KoaladRemind koalad_remind;
		public KoaladFocus koalad_focus;
		public KoaladChange koalad_change;
		public KoaladTingting koalad_tingting;
	}
	
	public static class Mmqshow implements Serializable {
		/**
		 * This value equals the one in Koalad. A serialVersionUID is checked only against its own
		 * class, so repeated values across nested classes do not interact.
		 */
		private static final long serialVersionUID = -4891447244445433833L;
		public String url;
		public String title;
		public String return_wap;
	}

	public static class Talk implements Serializable {
		private static final long serialVersionUID = -4891947244445433833L;
		public String title;
		public String url;
	}

	/*
	 * 百科
	 */
	public static class Baike implements Serializable {
		private static final long serialVersionUID = -4891947244445433833L;
		public String url;
		public String title;
		public String icon;
	}

	public static class Change implements Serializable {
		private static final long serialVersionUID = -4891947244445473833L;
		public String keyword;
		public String content;
	}

	public static class Mamasee implements Serializable {
		public int														view;
		public String													dt;
		public String													id;
		public String													title;
		public String													columnId;
		public String													thumb;
		public String													url;
		public String													tag;
		public String 													adType;
		public String   											  	icon;
		public String 													exposureLink;
	}

	public static class Tsquan implements Serializable {
		public String fid;
		public String icon;
		public String forum_name;
		public String description;
		public String today_threads;
		public String siteflag;
	}

	public static class Mmq implements Serializable {
		public String url;
		public String title;
	}

	/*
	 * mmq topic
	 */
	public static class Topic implements Serializable {
		private static final long serialVersionUID = -4891947244445473863L;
		public String name;
		public String subject;
		public String tid;
		public String fid;
		public String siteid;
		public String siteflag;
		public String author;
		public String authorid;
		public String avatar;
	}

	public static class Propose implements Serializable {
		private static final long serialVersionUID = 4881588860827344178L;
		public String title;
		public String content;
		public String idea;
		public String idea_url;
		public String order_by;
		public String titletype;
		public String pic;
	}

	/*
	 * TASK
	 */
	public static class Task implements Serializable {
		private static final long serialVersionUID = -4781773416845002714L;

		public String title;
		public int id;
	}

	public static class Article implements Serializable {
		private static final long serialVersionUID = -4781773416845002714L;

		public String title;
		public String content;
	}

	public static class Content implements Serializable {
		private static final long serialVersionUID = -4665408730092060566L;
		/**
		 * This is an int, while Propose.titletype is a String, so values cannot move between the
		 * two without conversion.
		 */
		public int titletype;
		public String title;
		public String content;
		public String pic;
		public String idea;
		public String idea_url;
		public String order_by;
	}

	public static class Ask implements Serializable {
		public long end_time;
		public long start_time;
		public String name;
		public String pic;
		public String icon;
		public String title;
		public String url;
		public String content;
		public String user_title;

	}

	public static class Entrance implements Serializable {
		public Ask expert;
		public Ask ask;
	}

	public static class Focus implements Serializable {
		private static final long serialVersionUID = 7116558964307420318L;
		public String text;
		public String pic;
		public int days;
	}

	public static class Baby implements Serializable {
		private static final long serialVersionUID = -7863242821879785888L;
		public String id;
		public String bb_desc;
		/**
		 * Days, sizes and weights in Baby are all Strings. Any arithmetic needs parsing first,
		 * which throws NumberFormatException on an empty or non-numeric value.
		 */
		public String days;
		public String img_small_url;
		public String img_small_width;
		public String img_small_height;
		public String bb_weight;
		public String bb_height;
		public String bb_origin_weight;
		public String video_title;
		public String video_url;
	}
}
