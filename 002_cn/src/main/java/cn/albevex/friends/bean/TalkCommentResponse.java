/*
 * Typed response that binds the generic MMResponse payload to TalkComment.
 */
package cn.albevex.friends.bean;

import cn.albevex.http.response.MMResponse;

public class TalkCommentResponse extends MMResponse<TalkComment> {

}
