/*
 * Binds the generic MMResponse wrapper to a ShoppingExperListBean payload.
 */
package cn.albevex.module.shopping.bean;

import cn.albevex.http.response.MMResponse;

public class ShoppingExperListResponse extends MMResponse<ShoppingExperListBean> {
}
