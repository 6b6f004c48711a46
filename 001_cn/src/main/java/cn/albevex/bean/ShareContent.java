/*
 * Abstract contract for shareable content: subclasses supply a title, text, a picture as a
 * resource id or a URL, a link, stype, and an int share way for which the codes 1, 2 and 3 are
 * defined here.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 新版分享的文章数据格式
 * 
 */
public abstract class ShareContent implements Serializable {
	
	/**
	 * 分享方式：文本
	 */
	public static final int SHARE_WAY_TEXT = 1;
	/**
	 * 分享方式：图片
	 */
	public static final int SHARE_WAY_PIC = 2;
	/**
	 * 分享方式：网页
	 */
	public static final int SHARE_WAY_WEBPAGE = 3;
	
	public abstract String getTitle();
	
	public abstract String getContent();
	
	public abstract int getPicResource();
	
	public abstract String getPicUrl();
	
	public abstract String getURL();
	
	public abstract String stype();
	
	public abstract int getShareWay();
}
