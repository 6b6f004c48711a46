package cn.albevex.bean;

import java.io.Serializable;

/**
 * One tag (tab) of the must-buy screen. A tag with use_wap "1" is a web page at wap_url; any other
 * tag is a list of items keyed by its id. img and select_img are the tab pictures.
 */
public class MustBuyTagListBean implements Serializable {
	private String id;
	private String type;
	private String img;
	private String select_img;
	private String use_wap;
	private String wap_url;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getImg() {
		return img;
	}

	public String getSelect_img() {
		return select_img;
	}

	public String getUse_wap() {
		return use_wap;
	}

	public String getWap_url() {
		return wap_url;
	}
}
