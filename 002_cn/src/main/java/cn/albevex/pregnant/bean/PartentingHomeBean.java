/*
 * Holds parenting home-screen data in the same plain public-field style as MMHomeBean: one field
 * per block, with a nested Serializable class for the entries of each block. Most nested classes
 * repeat names from MMHomeBean but are separate types, so an MMHomeBean.Baike cannot be assigned
 * to a Baike here. tsquan is the one field that reuses MMHomeBean's class directly.
 */
package cn.albevex.pregnant.bean;

import java.io.Serializable;
import java.util.List;

public class PartentingHomeBean implements Serializable {

	private static final long			serialVersionUID	= -6780260522978320331L;

	public List<Baike>					baike;
	public Entrance						entrance;
	public Food							food;
	public List<Fourpalace>				fourpalace;
	public Grow							grow;
	/**
	 * The knowledge block is typed as a list of CareItem entries, which carry a type and a keyword
	 * alongside the text.
	 */
	public List<CareItem>				knowledge;
	public List<Topic>					mmqtopic;
	public Nourish						nourish;
	public List<Remind>					remind;
	public Teach						teach;
	/**
	 * Shares MMHomeBean.Tsquan, so any change to that class alters this bean's serialized form as
	 * well.
	 */
	public MMHomeBean.Tsquan				tsquan;
	public XSX							xsx;

	/**
	 * Unlike MMHomeBean.Remind, which carries an array of titles, this type carries a single
	 * title.
	 */
	public static class Remind implements Serializable {
		public String	tag;
		public String	title;
	}

	public static class Fourpalace implements Serializable {
		public String	icon;
		public String	title;
		public String	umeng_key;
		public String	opentype;
		public String	type;
		public String	wapurl;
	}

	public static class XSX implements Serializable {
		public String	icon;
		public String	title;
		public String	url;
		public String	content;
	}

	/*
	 * 百科
	 */
	public static class Baike implements Serializable {
		private static final long	serialVersionUID	= -4891947244445433833L;
		public String				url;
		public String				title;
		public String				icon;
	}

	/*
	 * mmq topic
	 */
	public static class Topic implements Serializable {
		private static final long	serialVersionUID	= -4781273416845002714L;
		public String				name;
		public String				subject;
		public String				tid;
		public String				fid;
		public String				siteid;
		public String				siteflag;
		public String				author;
		public String				authorid;
		public String				avatar;
	}

	public static class Nourish implements Serializable {
		public String	title;
		public String	content;
		public String	week;
		public String	id;
		public String	pic;
	}

	public static class Teach implements Serializable {
		private static final long	serialVersionUID	= -4665408130092060566L;
		public String				title;
		public String				content;
		public String				week;
		public String				id;
		public String				pic;
	}

	public static class CareItem implements Serializable {
		public String	title;
		public String	intro;
		public String	days;
		public String	url;
		public String	id;
		public String	keyword;
		public String	type;
	}

	/**
	 * Age, height and weight are Strings and must be parsed by whoever reads them.
	 */
	public static class Grow implements Serializable {
		private static final long	serialVersionUID	= -7863212821879785888L;
		public String				id;
		public String				nickname;
		public String				age;
		public String				height;
		public String				weight;
		public String				avatar;
		public String				period;
		public String				intro;
		public String				url;
		public String				stage;
		public String				week;
	}

	public static class Feed implements Serializable {
		public String	title;
		public String	intro;
		public String	week;
		public String	id;
		public String	pic;
	}

	public static class Eat implements Serializable {
		public String	title;
		public String	intro;
		public String	id;
		public String	pic;
	}

	/**
	 * Pairs one Eat entry with one Feed entry; each stays null until it is set.
	 */
	public static class Food implements Serializable {
		public Eat	eat;
		public Feed	feed;
	}

	/**
	 * Field for field the same as MMHomeBean.Ask, yet a distinct class.
	 */
	public static class Ask implements Serializable {
		public long		end_time;
		public long		start_time;
		public String	name;
		public String	pic;
		public String	icon;
		public String	title;
		public String	url;
		public String	content;
		public String	user_title;

	}

	public static class Entrance implements Serializable {
		public Ask expert;
		public Ask ask;
	}

}
