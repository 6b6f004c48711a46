/*
 * Response type whose MMResponse payload is a RecommendBean; it adds no members.
 */
package cn.albevex.post.bean;

import cn.albevex.http.response.MMResponse;

public class RecommendResponse extends MMResponse<RecommendBean> {
}
