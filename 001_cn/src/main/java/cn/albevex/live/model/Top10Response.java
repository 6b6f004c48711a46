package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 排行榜返回结果
 */

public class Top10Response extends MMResponse<Top10Info> {
}
