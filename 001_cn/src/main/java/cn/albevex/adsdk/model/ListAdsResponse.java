package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 列表广告响应. trackType sits beside the list; when it is set, only ads of track_type "normal"
 * report their pv urls on load.
 */
public class ListAdsResponse extends MMResponse<ListAdsModel> {
    public String trackType;
}
