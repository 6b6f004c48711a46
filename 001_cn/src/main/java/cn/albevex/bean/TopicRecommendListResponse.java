package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 热门兴趣话题的http请求回调
 */
public class TopicRecommendListResponse extends MMResponse<TopicRecommendListBean>{

}
