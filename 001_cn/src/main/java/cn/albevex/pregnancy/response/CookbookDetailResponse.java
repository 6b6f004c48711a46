package cn.albevex.pregnancy.response;

import cn.albevex.http.response.MMResponse;

/**
 * Binds MMResponse to a CookbookDetailModel payload for cookbook detail requests.
 */
public class CookbookDetailResponse extends MMResponse<CookbookDetailModel> {
}
