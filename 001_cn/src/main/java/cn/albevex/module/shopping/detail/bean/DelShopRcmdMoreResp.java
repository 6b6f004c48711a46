package cn.albevex.module.shopping.detail.bean;

import cn.albevex.http.response.MMResponse;

/**
 * 更多妈妈都在赞
 */
public class DelShopRcmdMoreResp extends MMResponse<DelShopRcmdMoreData> {
}
