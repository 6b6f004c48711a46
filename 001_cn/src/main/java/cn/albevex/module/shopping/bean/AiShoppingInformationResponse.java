/*
 * Binds the generic MMResponse wrapper to an AiShoppingInformationBean payload.
 */
package cn.albevex.module.shopping.bean;

import cn.albevex.http.response.MMResponse;

public class AiShoppingInformationResponse extends MMResponse<AiShoppingInformationBean> {
}
