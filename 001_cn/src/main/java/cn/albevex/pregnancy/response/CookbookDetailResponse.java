/*
 * Binds MMResponse to a CookbookDetailModel payload for cookbook detail requests.
 */
package cn.albevex.pregnancy.response;

import cn.albevex.http.response.MMResponse;
import cn.albevex.module.pregnancy.response.CookbookDetailModel;

public class CookbookDetailResponse extends MMResponse<CookbookDetailModel> {
}
