/*
 * Binds MMResponse to a CookbookTitleModel payload for cookbook title requests.
 */
package cn.albevex.pregnancy.response;

import cn.albevex.http.response.MMResponse;

public class CookbookTitleResponse extends MMResponse<CookbookTitleModel> {

}
