package cn.albevex.adsdk.response;

import cn.albevex.adsdk.bean.ListAdsModel;
import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 分类广告响应
 */

public class ListAdsResponse extends MMResponse<ListAdsModel> {
}
