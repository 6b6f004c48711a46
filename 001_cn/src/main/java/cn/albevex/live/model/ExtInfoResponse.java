package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 直播拓展信息
 */
public class ExtInfoResponse extends MMResponse<ExtInfo> {
}
