/*
 * Fixes MMResponse's type argument to KnowledgeDetailBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class KnowledgeDetailResponse extends MMResponse<KnowledgeDetailBean> {
}
