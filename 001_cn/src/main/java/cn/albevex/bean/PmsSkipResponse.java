/*
 * Binds the generic MMResponse type to a PmsSkipBean payload.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class PmsSkipResponse extends MMResponse<PmsSkipBean> {
}
