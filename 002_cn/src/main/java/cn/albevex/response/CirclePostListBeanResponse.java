/*
 * Response wrapper for a list of CirclePostListBean posts, plus an integer total.
 */
package cn.albevex.response;

import cn.albevex.bean.CirclePostListBean;
import cn.albevex.http.response.MMResponse;

import java.util.List;

/**
 * 圈子帖子列表请求响应
 */
public class CirclePostListBeanResponse extends MMResponse<List<CirclePostListBean>>{
	public int total;
}
