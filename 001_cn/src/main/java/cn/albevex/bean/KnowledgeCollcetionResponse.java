/*
 * Fixes MMResponse's type argument to KnowledgeCollectionBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class KnowledgeCollcetionResponse extends MMResponse<KnowledgeCollectionBean> {

}
