/*
 * Typed MMResponse wrapper whose payload is a ReplyListInfo.
 */
package cn.albevex.live.model;

import cn.albevex.http.response.MMResponse;

public class ReplyListResponse extends MMResponse<ReplyListInfo> {
}
