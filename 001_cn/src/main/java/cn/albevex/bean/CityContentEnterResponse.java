/*
 * Binds MMResponse's type parameter to CityContentEnterModel and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class CityContentEnterResponse extends MMResponse<CityContentEnterModel> {
}
