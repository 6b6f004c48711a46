/*
 * Typed MMResponse wrapper whose payload is a SpareUrl.
 */
package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

public class SpareUrlResponse extends MMResponse<SpareUrl> {
}
