/*
 * Binds MMResponse's type parameter to NewTopicListBean for topic-list responses.
 */
package cn.albevex.post.postslist.bean;

import cn.albevex.http.response.MMResponse;

public class NewTopicListResponse extends MMResponse<NewTopicListBean> {
}
