/*
 * Response wrapper for a list of PraisePostBean entries, with the total carried as a string rather
 * than a number.
 */
package cn.albevex.response;

import cn.albevex.bean.PraisePostBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 点赞请求响应Bean
 */
public class PraisePostResponse extends MMResponse<List<PraisePostBean>> {
	public String total;
}
