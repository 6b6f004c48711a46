/*
 * Binds MMResponse's type argument to a single TopicDetailAdsModel and adds no members.
 */
package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

public class TopicDetailAdResponse  extends MMResponse<TopicDetailAdsModel> {
}
