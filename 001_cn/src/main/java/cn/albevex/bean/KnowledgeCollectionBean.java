/*
 * Holds a list of KnowledgeInfo entries whose article id and type are ints. createEntryBean turns
 * them into strings with String.valueOf, so 42 becomes "42" and an unset field becomes "0", while
 * title passes through as it is.
 */
package cn.albevex.bean;

import cn.albevex.module.knowledge.bean.KnowledgeDetailEntry;
import cn.albevex.module.knowledge.bean.KnowledgeEntryProvider;

import java.io.Serializable;
import java.util.List;

public class KnowledgeCollectionBean implements Serializable {

    public List<KnowledgeInfo> list;


    public static class KnowledgeInfo implements Serializable, KnowledgeEntryProvider {

        public String title;
        public String tag;
        public String dateline;
        public int article_type;
        public int article_id;

        @Override
        public KnowledgeDetailEntry createEntryBean() {
            return new KnowledgeDetailEntry(String.valueOf(article_id), String.valueOf(article_type), title);
        }
    }
}
