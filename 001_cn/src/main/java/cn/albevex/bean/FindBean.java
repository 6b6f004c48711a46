package cn.albevex.bean;

import cn.albevex.pregnancy.bean.BaByInfortionBean;

import java.io.Serializable;

/**
 * The "find" page head ("data" of the find request): the user's baby or pregnancy entry and the
 * entries of the find rows (buy, local activity, treasure box, parent-child game and education).
 */
public class FindBean implements Serializable {
	private Breed breed;
	private Buy buy;
	private Buy activity;
	private Parents treasure_box;
	private Parents parent_child_game;
	private Parents parent_child_edu;
	private String avatar;
	private String title;
	private String intro;
	private BaByInfortionBean info;

	public Breed getBreed() {
		return breed;
	}

	public Buy getBuy() {
		return buy;
	}

	public Buy getActivity() {
		return activity;
	}

	public Parents getTreasure_box() {
		return treasure_box;
	}

	public Parents getParent_child_game() {
		return parent_child_game;
	}

	public Parents getParent_child_edu() {
		return parent_child_edu;
	}

	/** The baby entry of the home circle header: picture, age line, text and the baby's details. */
	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public BaByInfortionBean getInfo() {
		return info;
	}

	/** The baby (bb_type "3") or pregnancy ("2") entry: picture, text, age and the day offset. */
	public static class Breed implements Serializable {
		private String imgurl;
		private String title;
		private String bb_type;
		private String bb_birthday_str;
		private String offset;

		public String getImgurl() {
			return imgurl;
		}

		public String getTitle() {
			return title;
		}

		public String getBb_type() {
			return bb_type;
		}

		public String getBb_birthday_str() {
			return bb_birthday_str;
		}

		public String getOffset() {
			return offset;
		}
	}

	/** A row with a line of text. */
	public static class Buy implements Serializable {
		private String desc;

		public String getDesc() {
			return desc;
		}
	}

	/** A row with a count of new items. */
	public static class Parents implements Serializable {
		private int num;

		public int getNum() {
			return num;
		}
	}
}
