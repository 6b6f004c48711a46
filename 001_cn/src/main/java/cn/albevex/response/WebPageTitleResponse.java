/*
 * Response whose data is a list of WebPageTitleBean, with two integer fields, tagIndex and
 * openinfo, alongside it.
 */
package cn.albevex.response;

import cn.albevex.activity.web.bean.WebPageTitleBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 用于映射web界面标题
 */
public class WebPageTitleResponse extends MMResponse<List<WebPageTitleBean>> {
	public int tagIndex;
	public int openinfo;
}
