/*
 * A response wrapper whose payload is DelShopRcmdExtendData.
 */
package cn.albevex.module.shopping.detail.bean;

import cn.albevex.http.response.MMResponse;

public class DelShopRcmdExtendResp extends MMResponse<DelShopRcmdExtendData> {
}
