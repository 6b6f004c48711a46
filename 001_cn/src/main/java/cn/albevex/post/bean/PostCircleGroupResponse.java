/*
 * Response type whose MMResponse payload is a PostCircleGroupBean; it adds no members.
 */
package cn.albevex.post.bean;

import cn.albevex.http.response.MMResponse;

public class PostCircleGroupResponse extends MMResponse<PostCircleGroupBean> {
}
