/*
 * Holds one item's detail record as plain string properties plus a list of title/content pairs,
 * each with a getter and a setter and no logic between them. Values enter only through the setters
 * and leave unchanged through the getters, so nothing here is validated, parsed or defaulted.
 * Numeric-looking fields such as price or like_num are Strings, so any arithmetic or comparison is
 * left to the caller, and a field that was never set reads as null.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class MustBuyDetailBean implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable after compatible field changes; without it
	 * the JVM would derive an ID from the class shape, and any field edit would stop older
	 * serialized data from being read.
	 */
	private static final long serialVersionUID = 1L;
	private String rid;
	private String title;
	private String subtitle;
	private String imgurl;
	/**
	 * Counts and prices are strings, so parse them before comparing; as text, "10" sorts before
	 * "9".
	 */
	private String like_num;
	private String attention_num;
	private String price;
	private String discount_price;
	private String buy_url;
	private String comment_num;
	/**
	 * Null until setContents is called; the setter stores the caller's list by reference, so later
	 * changes to that list show through getContents.
	 */
	private List<Content> contents;
	private String is_like;
	private String wap_url;
	private String activity_type;
	private String meiya_buy_url;
	private String currency;
	private String intro;
	private String seal_img;
	private String new_imgurl;
	private String postage;
	private String from;
	private String buy_price;
	private String activity_status;
	private String buy_path_way;
	private String source_type_id;
	private String source_goods_id;
	private String commision_type;
	public String getBuy_path_way() {
		return buy_path_way;
	}

	public void setBuy_path_way(String buy_path_way) {
		this.buy_path_way = buy_path_way;
	}

	public String getSource_type_id() {
		return source_type_id;
	}

	public void setSource_type_id(String source_type_id) {
		this.source_type_id = source_type_id;
	}

	public String getSource_goods_id() {
		return source_goods_id;
	}

	public void setSource_goods_id(String source_goods_id) {
		this.source_goods_id = source_goods_id;
	}

	public String getCommision_type() {
		return commision_type;
	}

	public void setCommision_type(String commision_type) {
		this.commision_type = commision_type;
	}

	/**
	 * Static accessor for the constant; it returns the same value for every instance and needs no
	 * object.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Non-static inner class: each Content keeps a hidden reference to the MustBuyDetailBean that
	 * created it, so it must be built as outer.new Content(), and serializing a Content also
	 * writes that enclosing bean.
	 */
	public class Content implements Serializable {

		/**
		 * Package-private fields, so classes in cn.albevex.bean can read and write them without
		 * the getters.
		 */
		String title;
		String content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getAttention_num() {
		return attention_num;
	}

	public void setAttention_num(String attention_num) {
		this.attention_num = attention_num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public String getBuy_url() {
		return buy_url;
	}

	public void setBuy_url(String buy_url) {
		this.buy_url = buy_url;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public List<Content> getContents() {
		return contents;
	}

	/**
	 * Stores null or an empty list alike, so code that iterates getContents must check for null
	 * itself.
	 */
	public void setContents(List<Content> contents) {
		this.contents = contents;
	}

	public String getWap_url() {
		return wap_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getMeiya_buy_url() {
		return meiya_buy_url;
	}

	public void setMeiya_buy_url(String meiya_buy_url) {
		this.meiya_buy_url = meiya_buy_url;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getSeal_img() {
		return seal_img;
	}

	public void setSeal_img(String seal_img) {
		this.seal_img = seal_img;
	}

	public String getNew_imgurl() {
		return new_imgurl;
	}

	public void setNew_imgurl(String new_imgurl) {
		this.new_imgurl = new_imgurl;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getActivity_status() {
		return activity_status;
	}

	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}

	public String getBuy_price() {
		return buy_price;
	}

	public void setBuy_price(String buy_price) {
		this.buy_price = buy_price;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

}
