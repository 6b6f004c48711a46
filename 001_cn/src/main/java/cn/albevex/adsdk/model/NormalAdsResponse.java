package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 信息流（普通）广告响应
 */
public class NormalAdsResponse extends MMResponse<ListNormalAdsModel> {
}
