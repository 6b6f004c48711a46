/*
 * Serializable row of the article list, filled from the tag content response; createEntryBean
 * passes articleid, article_type and title to KnowledgeDetailEntry in that constructor's id, type,
 * title order.
 */
package cn.albevex.module.knowledge.bean;

import java.io.Serializable;

/**
 * Description：知识库文章列表
 */

public class KnowledgeTagContentBean implements Serializable, KnowledgeEntryProvider {

    public String articleid;
    public String title;
    public String body_summary;
    public String views;
    public String pic;
    public String url;
    public String tag_name;
    public String mode;
    public String article_type;

    @Override
    public KnowledgeDetailEntry createEntryBean() {
        return new KnowledgeDetailEntry(articleid, article_type, title);
    }

}
