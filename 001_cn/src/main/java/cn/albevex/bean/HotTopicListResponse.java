/*
 * Binds MMResponse's type parameter to HotTopicListBean and adds nothing else.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class HotTopicListResponse extends MMResponse<HotTopicListBean> {
}
