/*
 * Binds MMResponse's type parameter to TopicFirstEnterBean for first-entry responses.
 */
package cn.albevex.post.postslist.bean;

import cn.albevex.http.response.MMResponse;

public class TopicFristEnterResponse extends MMResponse<TopicFirstEnterBean>{
}
