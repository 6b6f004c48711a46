package cn.albevex.bean;

/**
 * 网页形式的分享内容：标题、摘要、链接和配图地址；stype 标明分享来源（"1" 帖子，"2" 应用）。
 */
public class ShareContentWebpage extends ShareContent {

	private String title;
	private String content;
	private String url;
	private String picUrl;
	private String stype;

	public ShareContentWebpage(String title, String content, String url, String picUrl) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.picUrl = picUrl;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public int getPicResource() {
		return -1;
	}

	@Override
	public String getPicUrl() {
		return picUrl;
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public String stype() {
		return stype;
	}

	@Override
	public int getShareWay() {
		return SHARE_WAY_WEBPAGE;
	}
}
