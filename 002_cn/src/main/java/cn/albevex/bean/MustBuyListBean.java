/*
 * Holds one entry of a list of items as string properties, each with a plain getter and setter and
 * no computation. Most fields repeat those of MustBuyDetailBean under the same names. width and
 * height appear only here, while subtitle, comment_num, contents, wap_url, activity_type and
 * meiya_buy_url exist only in the detail form. The two classes share no type, so copying between
 * them has to go field by field.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MustBuyListBean implements Serializable{
	
	/**
	 * Explicit 1L keeps the serialized form stable across compatible edits, the same choice
	 * MustBuyDetailBean makes.
	 */
	private static final long serialVersionUID = 1L;
	private String rid;
	private String title;
	private String intro;
	private String imgurl;
	private String like_num;
	private String attention_num;
	private String price;
	private String discount_price;
	/**
	 * Like every field here, is_like is a String, not a boolean, and this class does not check
	 * which values it holds.
	 */
	private String is_like;
	/**
	 * width and height are strings, so using them as numbers means parsing first, e.g.
	 * Integer.parseInt("640"); a null or non-numeric value throws NumberFormatException there.
	 */
	private String width;
	private String height;
	private String buy_url;
	private String currency;
	private String seal_img;
	private String new_imgurl;
	private String postage;
	private String from;
	private String buy_price;
	/**
	 * activity_status is only stored; no accessor here reacts to its value.
	 */
	private String activity_status;
	private String buy_path_way;
	private String source_type_id;
	private String source_goods_id;
	private String commision_type;
	
	/**
	 * Setters store the argument as given, including null or empty strings, and getters return it
	 * unchanged.
	 */
	public String getBuy_url() {
		return buy_url;
	}
	public void setBuy_url(String buy_url) {
		this.buy_url = buy_url;
	}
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
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getIs_like() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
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
	
	

}
