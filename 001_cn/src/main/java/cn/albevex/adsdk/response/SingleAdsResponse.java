package cn.albevex.adsdk.response;

import cn.albevex.adsdk.bean.AdModelBean;
import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 单个广告响应
 */

public class SingleAdsResponse extends MMResponse<AdModelBean> {
}
