package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 退出直播间时返回的数据
 */

public class LiveQuitResponse extends MMResponse<LiveQuit> {

}
