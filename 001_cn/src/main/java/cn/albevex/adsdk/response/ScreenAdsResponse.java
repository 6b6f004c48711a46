package cn.albevex.adsdk.response;

import cn.albevex.adsdk.bean.ScreenAdsBean;
import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 闪屏广告数据
 */

public class ScreenAdsResponse extends MMResponse<ScreenAdsBean> {
}
