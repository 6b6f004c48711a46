package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One week of the baby growth screen (HappyChild), the "data" object of the pregnancy data
 * request: the photo, the week the server chose (offset), the growth articles, the two link grids
 * ("you should know" and the questions) and the boy/girl height and weight.
 */
public class PregnancyBean implements Serializable {
	private String imgurl;
	private String bb_birth;
	private String offset;
	private List<ContentBean> content;
	private List<Relevant> relevant;
	private List<Relevant> aq;
	private List<BabyState> height_weight;

	public String getImgurl() {
		return imgurl;
	}

	public String getBb_birth() {
		return bb_birth;
	}

	public String getOffset() {
		return offset;
	}

	public List<ContentBean> getContent() {
		return content;
	}

	public List<Relevant> getRelevant() {
		return relevant;
	}

	public List<Relevant> getAq() {
		return aq;
	}

	public List<BabyState> getHeight_weight() {
		return height_weight;
	}

	/** A link of the footer grids. */
	public static class Relevant implements Serializable {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	/** Height and weight of a boy (first entry) or a girl (second entry) of this week. */
	public static class BabyState implements Serializable {
		private String height;
		private String weight;

		public String getHeight() {
			return height;
		}

		public String getWeight() {
			return weight;
		}
	}
}
