package cn.albevex.adsdk.model;

import cn.albevex.adsdk.http.response.MMResponse;

/**
 * 搜索列表（话题、用户、问答、百问）响应
 */
public class SearchTopicsResponse extends MMResponse<SearchTopicsModel> {
}
