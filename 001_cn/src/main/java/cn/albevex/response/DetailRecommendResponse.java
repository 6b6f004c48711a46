package cn.albevex.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.post.bean.DetailRecommendListBean;

/**
 * 用于映射详情页面推荐列表
 */
public class DetailRecommendResponse extends MMResponse<DetailRecommendListBean> {
}
