/*
 * Names MMResponse parameterized with MyShoppingBean, adding no members of its own.
 */
package cn.albevex.module.activityparts.bean;

import cn.albevex.http.response.MMResponse;

public class MyShoppingResponse extends MMResponse<MyShoppingBean> {
}
