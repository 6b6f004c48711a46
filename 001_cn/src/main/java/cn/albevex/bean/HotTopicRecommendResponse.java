/*
 * Binds MMResponse's type parameter to HotTopicRecommendBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HotTopicRecommendResponse extends MMResponse<HotTopicRecommendBean> {
}
