/*
 * Typed MMResponse whose payload is a CookbookTitleModel.
 */
package cn.albevex.module.pregnancy.response;

import cn.albevex.http.response.MMResponse;

public class CookbookTitleResponse extends MMResponse<CookbookTitleModel>{

}
