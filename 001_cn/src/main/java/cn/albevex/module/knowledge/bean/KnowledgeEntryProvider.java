/*
 * Lets list item types turn themselves into a KnowledgeDetailEntry.
 */
package cn.albevex.module.knowledge.bean;

/**
 * Description：知识库文章列表项转换为详情传递对象
 */

public interface KnowledgeEntryProvider {

    KnowledgeDetailEntry createEntryBean();

}
