/*
 * Serializable holder of an article's id, type and title for the detail screen; the constructor
 * leaves knowledgeFrom null.
 */
package cn.albevex.module.knowledge.bean;

import java.io.Serializable;

/**
 * Description：知识库详情传递对象
 */

public class KnowledgeDetailEntry implements Serializable {

    public String knowledgeType;
    public String id;
    public String title;
    public String knowledgeFrom;

    public KnowledgeDetailEntry(String id, String knowledgeType, String title) {
        this.id = id;
        this.knowledgeType = knowledgeType;
        this.title = title;
    }
}
