package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

/**
 * 服务器发送鲜花返回值
 */

public class SendFlowerResponse extends MMResponse<SendFlower> {

}
