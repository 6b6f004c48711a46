/*
 * Fixes MMResponse's type argument to KnowledgeExpLibBean; it adds no members.
 */
package cn.albevex.bean;

import cn.albevex.http.response.MMResponse;

public class KnowledgeExpLibResponse extends MMResponse<KnowledgeExpLibBean>{
}
