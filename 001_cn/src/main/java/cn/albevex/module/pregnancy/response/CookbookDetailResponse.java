/*
 * Typed MMResponse whose payload is a CookbookDetailModel.
 */
package cn.albevex.module.pregnancy.response;

import cn.albevex.http.response.MMResponse;

public class CookbookDetailResponse extends MMResponse<CookbookDetailModel>{

}
