/*
 * Response type whose payload is one MMQSearchThreadListBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class MMQSearchThreadListResponse extends MMResponse<MMQSearchThreadListBean> {
}
