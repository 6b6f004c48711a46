package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 首页返回结果
 */
public class LiveListInfoResponse extends MMResponse<LiveListInfo> {
}
