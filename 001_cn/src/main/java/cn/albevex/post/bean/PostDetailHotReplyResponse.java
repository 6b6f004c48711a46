/*
 * Response type whose MMResponse payload is a PostDetailHotReplyBean; it adds no members.
 */
package cn.albevex.post.bean;

import cn.albevex.http.response.MMResponse;

public class PostDetailHotReplyResponse extends MMResponse<PostDetailHotReplyBean> {
}
