package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 版块搜索
 *
 * @see CircleListSearchBeen
 *
 */
public class CircleListSearchResponse extends MMResponse<CircleListSearchBeen> {
}
