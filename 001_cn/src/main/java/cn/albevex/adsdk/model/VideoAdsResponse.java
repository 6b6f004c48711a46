package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 视频贴片广告响应
 */
public class VideoAdsResponse extends MMResponse<VideoAdsModel> {
}
