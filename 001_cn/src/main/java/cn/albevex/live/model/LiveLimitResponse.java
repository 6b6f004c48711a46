/*
 * Typed MMResponse wrapper whose payload is a LiveLimitInfo.
 */
package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

public class LiveLimitResponse extends MMResponse<LiveLimitInfo> {
}
