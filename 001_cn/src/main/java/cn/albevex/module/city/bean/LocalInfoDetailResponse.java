/*
 * Binds the generic MMResponse to a LocalInfoDetailBean payload.
 */
package cn.albevex.module.city.bean;

import cn.albevex.http.response.MMResponse;

public class LocalInfoDetailResponse extends MMResponse<LocalInfoDetailBean> {
}
