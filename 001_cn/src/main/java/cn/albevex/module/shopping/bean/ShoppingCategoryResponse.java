/*
 * Binds the generic MMResponse wrapper to a ShoppingCategoryListBean payload.
 */
package cn.albevex.module.shopping.bean;

import cn.albevex.http.response.MMResponse;

public class ShoppingCategoryResponse extends MMResponse<ShoppingCategoryListBean> {
}
