package cn.albevex.bean;

import java.io.Serializable;

/**
 * 头条轮播图的一张：图片、标题，点开是帖子（is_jump 为 "0"，按 tid）或外链（to_url）
 */
public class HeadLineImgBean implements Serializable {
	private String pic_url;
	private String title;
	private String to_url;
	private String is_jump;
	private String tid;

	public String getPic_url() {
		return pic_url;
	}

	public String getTitle() {
		return title;
	}

	public String getTo_url() {
		return to_url;
	}

	public String getIs_jump() {
		return is_jump;
	}

	public String getTid() {
		return tid;
	}
}
