/*
 * A response wrapper carrying the article detail as DelShopRcmdData.
 */
package cn.albevex.module.shopping.detail.bean;

import cn.albevex.http.response.MMResponse;

public class DelShopRcmdResp extends MMResponse<DelShopRcmdData> {

}
