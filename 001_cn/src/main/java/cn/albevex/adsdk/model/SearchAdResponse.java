package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 搜索结果页广告响应
 */
public class SearchAdResponse extends MMResponse<SearchAdMode> {
}
