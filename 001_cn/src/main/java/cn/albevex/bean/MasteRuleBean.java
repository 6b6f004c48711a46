package cn.albevex.bean;

import java.io.Serializable;

/**
 * One rule of the master ranking: its heading and its text.
 */
public class MasteRuleBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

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
